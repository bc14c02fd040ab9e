/*
 * Shows the drug lines of a prescription, one row each with name, model, unit price, total and
 * quantity copied as text from RecipeListDetailData. Rows reuse convertView with the ViewHolder
 * saved as its tag. setContentList swaps in a new list and redraws.
 */
package com.ixtevia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixtevia.entity.RecipeListDetailData;
import com.ixtevia.offline.main.R;

import java.util.List;

/**
 * 功能描述：处方详情适配器
 **/
public class RecipeListDetailAdapter extends BaseAdapter {

    private Context context;
    private List<RecipeListDetailData> recipeListDetailDatas;

    public RecipeListDetailAdapter(Context context, List<RecipeListDetailData> recipeListDetailDatas) {
        this.context = context;
        this.recipeListDetailDatas = recipeListDetailDatas;
    }

    @Override
    public int getCount() {
        return recipeListDetailDatas == null ? 0 : recipeListDetailDatas.size();
    }

    /**
     * Returns null for every position, and getItemId returns 0 for every position.
     */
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
        ViewHolder holder = null;
        // Looks up the five TextViews only when a row is first inflated; later binds read them
        // from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.recipelistdetail_item, null);
            holder = new ViewHolder();
            holder.tv_drugname = (TextView) convertView.findViewById(R.id.tv_drugname);//名称
            holder.tv_drugmodel = (TextView) convertView.findViewById(R.id.tv_drugmodel);//规格
            holder.tv_drugprice = (TextView) convertView.findViewById(R.id.tv_drugprice);//单价
            holder.tv_drugfee = (TextView) convertView.findViewById(R.id.tv_drugfee);//总价
            holder.tv_drugnumber = (TextView) convertView.findViewById(R.id.tv_drugnumber);//数量
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Every field is set on each bind, so a recycled row never keeps values from the row it
        // showed before.
        RecipeListDetailData recipeListDetailData = recipeListDetailDatas.get(position);
        holder.tv_drugname.setText(recipeListDetailData.getDrugName());
        holder.tv_drugmodel.setText(recipeListDetailData.getDrugModel());
        holder.tv_drugprice.setText(recipeListDetailData.getDrugPrice());
        holder.tv_drugfee.setText(recipeListDetailData.getDrugFee());
        holder.tv_drugnumber.setText(recipeListDetailData.getDrugNumber());
        return convertView;
    }

    /**
     * Keeps the given list itself; null is allowed and shows no rows, since getCount returns 0 for
     * it.
     */
    public void setContentList(List<RecipeListDetailData> recipeListDetailDatas) {
        this.recipeListDetailDatas = recipeListDetailDatas;
        notifyDataSetChanged();
    }

    class ViewHolder {
        TextView tv_drugname;//名称
        TextView tv_drugmodel;//规格
        TextView tv_drugprice;//单价
        TextView tv_drugfee;//总价
        TextView tv_drugnumber;//数量
    }
}
