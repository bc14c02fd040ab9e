/*
 * Shows the order basket as an expandable list. Each BalanceAccountData is a group headed by its
 * meal time, and its children are its set meals followed by its sub set meals, all drawn with one
 * row layout. Data starts as the list returned by the BookDinnerCar singleton and can be swapped
 * through setContentList. Each child row's delete, subtract and add icons forward the group
 * position and the combined child position to listeners registered by the caller. The adapter
 * itself never changes counts or lists.
 */
package com.ixtevia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixtevia.entity.BalanceAccountData;
import com.ixtevia.entity.SetMeal;
import com.ixtevia.entity.SubSetMeal;
import com.ixtevia.home.bookdinner.BookDinnerCar;
import com.ixtevia.offline.main.R;
import com.ixtevia.utils.ImageLoaderConfig;
import com.ixtevia.utils.StringUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class BalanceAccountsAdapter extends BaseExpandableListAdapter {
    private Context context;
    private List<BalanceAccountData> balanceAccountDatas;

    private OnDeleteSubBookDeleteListener mOnDeleteSubBookDeleteListener;
    private OnSubBookAddORSubtractListener mOnSubBookAddORSubtractListener;

    public BalanceAccountsAdapter(Context context) {
        this.context = context;
        // Takes the starting data from the BookDinnerCar singleton, so the basket shows up without
        // the caller passing a list; setContentList can replace it later.
        balanceAccountDatas = BookDinnerCar.getInstance().getAccountDatas();
    }

    @Override
    public int getGroupCount() {
        return balanceAccountDatas == null ? 0 : balanceAccountDatas.size();
    }

    @Override
    public int getChildrenCount(int i) {
        // The child count is the sum of both lists. For example, 2 set meals and 3 sub set meals
        // give 5 child rows, and getChildView splits the index back in the same order.
        return balanceAccountDatas == null ? 0 : balanceAccountDatas.get(i).getSetMeals().size() + balanceAccountDatas.get(i).getSubSetMeals().size();
    }

    @Override
    public Object getGroup(int i) {
        return null;
    }

    @Override
    public Object getChild(int i, int i1) {
        return null;
    }

    @Override
    public long getGroupId(int i) {
        return 0;
    }

    @Override
    public long getChildId(int i, int i1) {
        return 0;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean b, View view, ViewGroup viewGroup) {
        GroupViewHolder holder;
        // A new group row caches its text view in a tagged holder; recycled rows reuse that
        // holder.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.balanceaccounts_item1, null);
            holder = new GroupViewHolder();
            holder.tv_mealtime = (TextView) view.findViewById(R.id.tv_mealtime);
            view.setTag(holder);
        } else {
            holder = (GroupViewHolder) view.getTag();
        }
        BalanceAccountData balanceAccountData = balanceAccountDatas.get(groupPosition);
        holder.tv_mealtime.setText(balanceAccountData.getMealTime());
        return view;
    }

    @Override
    public View getChildView(final int groupPosition, final int i1, boolean b, View view, ViewGroup viewGroup) {
        ChildViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.home_bookdinner_fmfood_item2, null);
            holder = new ChildViewHolder();
            holder.tv_name = (TextView) view.findViewById(R.id.tv_name);
            holder.tv_goods_number = (TextView) view.findViewById(R.id.tv_goods_number);
            holder.tv_price = (TextView) view.findViewById(R.id.tv_price);
            holder.tv_price_decimal = (TextView) view.findViewById(R.id.tv_price_decimal);
            holder.iv_photo = (ImageView) view.findViewById(R.id.iv_photo);
            holder.iv_delete = (ImageView) view.findViewById(R.id.iv_delete);
            holder.iv_subtract = (ImageView) view.findViewById(R.id.iv_subtract);
            holder.iv_add = (ImageView) view.findViewById(R.id.iv_add);
            view.setTag(holder);
        } else {
            holder = (ChildViewHolder) view.getTag();
        }
        // Children are ordered with set meals first. An index below setMealsize picks a set meal;
        // otherwise the index minus setMealsize picks a sub set meal. With 2 set meals, child 3
        // maps to sub set meal 1.
        int setMealsize = balanceAccountDatas.get(groupPosition).getSetMeals().size();
        if (i1 < setMealsize) {
            SetMeal setMeal = (SetMeal) balanceAccountDatas.get(groupPosition).getSetMeals().get(i1);
            holder.tv_name.setText(setMeal.getSetMealName());
            holder.tv_goods_number.setText(setMeal.getCount() + "");

            // The price string is split at its first dot so the integer and fractional parts can
            // be styled in separate views: "12.50" shows "12" and ".50".
            String price = StringUtils.getString(setMeal.getPrice());
            if (price.contains(".")) {
                holder.tv_price.setText(price.substring(0, price.indexOf(".")));
                holder.tv_price_decimal.setText(price.substring(price.indexOf(".")));
            } else {
                holder.tv_price.setText(price);
                // Clearing the decimal view matters because a recycled row could still show the
                // fraction from its previous item.
                holder.tv_price_decimal.setText("");
            }

            String path = StringUtils.getString(setMeal.getSetMealImage());
            // Starts an asynchronous image load into the reused ImageView, with display options
            // built around the food_img_big drawable.
            ImageLoader.getInstance().displayImage(path, holder.iv_photo, ImageLoaderConfig.initDisplayOptions3(true, R.drawable.food_img_big));
        } else {
            SubSetMeal subSetMeal = (SubSetMeal) balanceAccountDatas.get(groupPosition).getSubSetMeals().get(i1 - setMealsize);
            // Sub set meal rows show the name with the BlsFlag value appended after a hyphen.
            holder.tv_name.setText(subSetMeal.getSubSetMealName() + "-" + subSetMeal.getBlsFlag());
            holder.tv_goods_number.setText(subSetMeal.getCount() + "");

            String price = StringUtils.getString(subSetMeal.getPrice());
            if (price.contains(".")) {
                holder.tv_price.setText(price.substring(0, price.indexOf(".")));
                holder.tv_price_decimal.setText(price.substring(price.indexOf(".")));
            } else {
                holder.tv_price.setText(price);
                holder.tv_price_decimal.setText("");
            }

            String path = StringUtils.getString(subSetMeal.getSubSetMealImage());
            ImageLoader.getInstance().displayImage(path, holder.iv_photo, ImageLoaderConfig.initDisplayOptions3(true, R.drawable.food_img_big));
        }
        // Click listeners are rebound on every call, not only when a row is inflated, because a
        // recycled row may now stand for a different group or child. The position handed on is the
        // combined child index, so receivers must apply the same set-meal-first split.
        iv_delete_OnClickListener(holder.iv_delete, groupPosition, i1);
        iv_subtract_OnClickListener(holder.iv_subtract, groupPosition, i1);
        iv_add_OnClickListener(holder.iv_add, groupPosition, i1);
        return view;
    }

    @Override
    public boolean isChildSelectable(int i, int i1) {
        // Rows are not selectable; user input comes only through the icon click listeners.
        return false;
    }

    class GroupViewHolder {
        public TextView tv_mealtime;
    }

    class ChildViewHolder {
        public TextView tv_name;
        public TextView tv_goods_number;
        public TextView tv_price;
        public TextView tv_price_decimal;
        public ImageView iv_photo;
        public ImageView iv_delete;
        public ImageView iv_subtract;
        public ImageView iv_add;
    }

    /**
     * Add reports type 1 and subtract reports type 0 through the same callback. If no listener is
     * registered, the click does nothing.
     */
    private void iv_add_OnClickListener(ImageView iv_add, final int groupPosition, final int childPosition) {
        iv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnSubBookAddORSubtractListener != null) {
                    mOnSubBookAddORSubtractListener.SubBookAddORSubtractListener(groupPosition, childPosition, 1);
                }
            }
        });
    }

    private void iv_subtract_OnClickListener(ImageView iv_subtract, final int groupPosition, final int childPosition) {
        iv_subtract.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnSubBookAddORSubtractListener != null) {
                    mOnSubBookAddORSubtractListener.SubBookAddORSubtractListener(groupPosition, childPosition, 0);
                }
            }
        });
    }

    /**
     * Delete has its own listener and reports only the two positions. It is ignored while no
     * listener is set.
     */
    private void iv_delete_OnClickListener(ImageView iv_delete, final int groupPosition, final int childPosition) {
        iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnDeleteSubBookDeleteListener != null) {
                    mOnDeleteSubBookDeleteListener.DeleteSubBookDeleteListener(groupPosition, childPosition);
                }
            }
        });
    }

    /**
     * 详细套餐删除监听
     */
    public interface OnDeleteSubBookDeleteListener {
        /**
         * Receives the group index and the combined child index of the tapped row.
         */
        void DeleteSubBookDeleteListener(int groupPosition, int childPosition);
    }

    public void setOnDeleteSubBookDeleteListener(OnDeleteSubBookDeleteListener listener) {
        mOnDeleteSubBookDeleteListener = listener;
    }

    /**
     * 详细套餐增加或减少数量监听
     */
    public interface OnSubBookAddORSubtractListener {
        /**
         * type is 1 for the add icon and 0 for the subtract icon.
         */
        void SubBookAddORSubtractListener(int groupPosition, int childPosition, int type);
    }

    public void setOnSubBookAddORSubtractListener(OnSubBookAddORSubtractListener listener) {
        mOnSubBookAddORSubtractListener = listener;
    }

    /**
     * Replaces the backing list and notifies attached views to redraw; a null list makes every
     * group count zero.
     */
    public void setContentList(List<BalanceAccountData> list) {
        this.balanceAccountDatas = list;
        notifyDataSetChanged();
    }
}
