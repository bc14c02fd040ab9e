/*
 * Lists a booking's set meals as rows showing name, count, a price split into integer and decimal
 * parts, and a photo loaded asynchronously. Each row's delete, subtract and add icons call back
 * with the row position. Add and subtract share one callback and pass a type of 1 or 0. The
 * adapter changes no data itself; new data reaches the view only through setContentList, which
 * notifies the list to redraw.
 */
package com.ixtevia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixtevia.entity.SetMeal;
import com.ixtevia.offline.main.R;
import com.ixtevia.utils.ImageLoaderConfig;
import com.ixtevia.utils.StringUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class BalanceAccountsAdapter1 extends BaseAdapter {
    private Context context;
    private List<SetMeal> setMeals;
    private onDeleteBookDeleteListener deleteListener;
    private onBookAddORSubtractListener addOrSubtractListener;

    public BalanceAccountsAdapter1(Context context, List<SetMeal> setMeals) {
        this.context = context;
        this.setMeals = setMeals;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so nothing is drawn until data is supplied.
        return setMeals == null ? 0 : setMeals.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // Inflation and the view lookups happen only for new rows. Recycled rows read their views
        // back from the holder stored as the tag, which holds only because every row here is
        // inflated by this method.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.home_bookdinner_fmfood_item2, null);
            holder = new ViewHolder();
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
            holder = (ViewHolder) view.getTag();
        }
        SetMeal setMeal = setMeals.get(position);
        holder.tv_name.setText(setMeal.getSetMealName());
        holder.tv_goods_number.setText(setMeal.getCount() + "");

        // Splits the price string at its first dot: "8.5" fills the integer view with "8" and the
        // decimal view with ".5". A price with no dot fills only the integer view and clears the
        // decimal one, so a reused row shows no stale fraction.
        String price = StringUtils.getString(setMeal.getPrice());
        if (price.contains(".")) {
            holder.tv_price.setText(price.substring(0, price.indexOf(".")));
            holder.tv_price_decimal.setText(price.substring(price.indexOf(".")));
        } else {
            holder.tv_price.setText(price);
            holder.tv_price_decimal.setText("");
        }

        String path = StringUtils.getString(setMeal.getSetMealImage());
        // Starts an image load for the set meal's image path into the reused ImageView, with
        // display options built around the food_img_big drawable.
        ImageLoader.getInstance().displayImage(path, holder.iv_photo, ImageLoaderConfig.initDisplayOptions3(true, R.drawable.food_img_big));

        // Listeners are set again on every getView, so a recycled row always reports the position
        // it currently shows rather than the one it was created for.
        iv_delete_OnClickListener(holder.iv_delete, position);
        iv_subtract_OnClickListener(holder.iv_subtract, position);
        iv_add_OnClickListener(holder.iv_add, position);
        return view;
    }

    /**
     * The add icon sends type 1 and the subtract icon sends type 0 through the same callback. Both
     * do nothing if no listener has been set.
     */
    private void iv_add_OnClickListener(ImageView iv_add, final int position) {
        iv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (addOrSubtractListener != null) {
                    addOrSubtractListener.BookAddORSubtractListener(position, 1);
                }
            }
        });
    }

    private void iv_subtract_OnClickListener(ImageView iv_subtract, final int position) {
        iv_subtract.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (addOrSubtractListener != null) {
                    addOrSubtractListener.BookAddORSubtractListener(position, 0);
                }
            }
        });
    }

    /**
     * Delete passes only the row position, and the click is ignored when no delete listener is
     * registered.
     */
    private void iv_delete_OnClickListener(ImageView iv_delete, final int position) {
        iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (deleteListener != null) {
                    deleteListener.DeleteBookDeleteListener(position);
                }
            }
        });
    }

    class ViewHolder {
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
     * 套餐删除监听
     */
    public interface onDeleteBookDeleteListener {
        /**
         * position is the index into the list most recently given to this adapter.
         */
        void DeleteBookDeleteListener(int position);
    }

    public void setonDeleteBookDeleteListener(onDeleteBookDeleteListener listener) {
        deleteListener = listener;
    }

    /**
     * 套餐增加或减少数量监听
     */
    public interface onBookAddORSubtractListener {
        /**
         * type is 1 for add and 0 for subtract.
         */
        void BookAddORSubtractListener(int position, int type);
    }

    public void setonBookAddORSubtractListener(onBookAddORSubtractListener listener) {
        addOrSubtractListener = listener;
    }

    /**
     * Swaps in the new list and notifies the view to redraw; null shows an empty list.
     */
    public void setContentList(List<SetMeal> list) {
        setMeals = list;
        notifyDataSetChanged();
    }
}
