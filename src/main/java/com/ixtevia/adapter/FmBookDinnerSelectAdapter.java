/*
 * Binds a list of SetMeal entries to grid-style rows, each showing the meal name, a price split
 * into a whole part and a fractional part, and a photo loaded through Universal Image Loader. The
 * photo size is computed once in the constructor and applied to every row. Recycled rows reuse a
 * ViewHolder kept in the view tag, and setContentList swaps the list and refreshes the view.
 */
package com.ixtevia.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixtevia.entity.SetMeal;
import com.ixtevia.offline.main.R;
import com.ixtevia.utils.ImageLoaderConfig;
import com.ixtevia.utils.Manager;
import com.ixtevia.utils.StringUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class FmBookDinnerSelectAdapter extends BaseAdapter {

    private Context context;
    private List<SetMeal> setMeals;
    private boolean isSiRen=false;
    private LinearLayout.LayoutParams params;

    public FmBookDinnerSelectAdapter(Context context,List<SetMeal> setMeals){
        this.context=context;
        this.setMeals=setMeals;
        // The context must be an Activity or this cast throws. Width is (value from
        // getScreenWidthPercent − 24) / 2 in integer math, and height is three quarters of the
        // width, so 744 gives a 360 by 270 photo.
        int width=(Manager.getScreenWidthPercent((Activity)context,1)-24)/2;
        params=new LinearLayout.LayoutParams(width,width*3/4);
    }

    @Override
    public int getCount() {
        return setMeals==null?0:setMeals.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView==null){
            convertView= LayoutInflater.from(context).inflate(R.layout.home_bookdinner_select_item,null);
            viewHolder=new ViewHolder();
            viewHolder.tv_setmealname=(TextView)convertView.findViewById(R.id.tv_setmealname);
            viewHolder.tv_price=(TextView)convertView.findViewById(R.id.tv_price);
            viewHolder.iv_photo=(ImageView)convertView.findViewById(R.id.iv_photo);
            viewHolder.tv_price_decimal=(TextView)convertView.findViewById(R.id.tv_price_decimal);
            viewHolder.layout_price=(LinearLayout)convertView.findViewById(R.id.layout_price);
            convertView.setTag(viewHolder);
        }else{
            viewHolder=(ViewHolder)convertView.getTag();
        }
        SetMeal setMeal=setMeals.get(position);
        viewHolder.tv_setmealname.setText(setMeal.getSetMealName());
        String price=StringUtils.getString(setMeal.getPrice());
        // Splits the price at the first dot, so "12.50" shows "12" in the main field and ".50",
        // dot included, in the decimal field. Without a dot the decimal field is cleared, so a
        // recycled row keeps no old fraction.
        if (price.contains(".")){
            viewHolder.tv_price.setText(price.substring(0, price.indexOf(".")));
            viewHolder.tv_price_decimal.setText(price.substring(price.indexOf(".")));
        }else{
            viewHolder.tv_price.setText(price);
            viewHolder.tv_price_decimal.setText("");
        }
        // The price block is hidden on every bind, whatever values were just set in it.
        viewHolder.layout_price.setVisibility(View.GONE);

        String path_photo= StringUtils.getString(setMeal.getSetMealImage());
        // The food placeholder drawable is handed to ImageLoaderConfig's display options; the
        // shared ImageLoader singleton loads the path into the recycled image view.
        ImageLoader.getInstance().displayImage(path_photo,viewHolder.iv_photo, ImageLoaderConfig.initDisplayOptions3(true,R.drawable.food_img_big));
        // The same LayoutParams instance, sized in the constructor, is applied to every row's
        // photo.
        viewHolder.iv_photo.setLayoutParams(params);
        return convertView;
    }

    public void setisSiRen(boolean isSiRen){
        this.isSiRen=isSiRen;
    }

    class ViewHolder{
        public TextView tv_setmealname;
        public TextView tv_price;
        public TextView tv_price_decimal;
        public ImageView iv_photo;
        private LinearLayout layout_price;
    }

    /**
     * Replaces the backing list and notifies the view; null yields an empty list view.
     */
    public void setContentList(List<SetMeal> setMeals){
        this.setMeals=setMeals;
        notifyDataSetChanged();
    }
}
