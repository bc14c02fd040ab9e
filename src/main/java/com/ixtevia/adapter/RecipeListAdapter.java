/*
 * Lists prescriptions with code, status, fee and a pay button, and passes pay clicks to an
 * optional listener as the row position. The status code and the sign of the parsed fee decide
 * whether the pay button shows and whether the status text is replaced with a refund label. Rows
 * are recycled through a ViewHoder tag, so each bind sets every field again. setContentList swaps
 * the data and redraws.
 */
package com.ixtevia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixtevia.entity.RecipeListData;
import com.ixtevia.offline.main.R;
import com.ixtevia.utils.StringUtils;

import java.util.List;

/**
 * 功能描述：处方列表适配器
 **/
public class RecipeListAdapter extends BaseAdapter {

    private Context context;
    private List<RecipeListData> recipeListDatas;
    /**
     * Stays null until setOnRecipeListAdapterPayListener is called; pay clicks before then do
     * nothing.
     */
    private OnRecipeListAdapterPayListener listener;//付款监听事件

    public RecipeListAdapter(Context context, List<RecipeListData> recipeListDatas) {
        this.context = context;
        this.recipeListDatas = recipeListDatas;
    }

    @Override
    public int getCount() {
        return recipeListDatas == null ? 0 : recipeListDatas.size();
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHoder hoder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.recipelist_item, null);
            hoder = new ViewHoder();
            hoder.tv_recipecode = (TextView) convertView.findViewById(R.id.tv_recipecode);//处方号码
            hoder.tv_status = (TextView) convertView.findViewById(R.id.tv_status);//处方状态
            hoder.tv_recipefee = (TextView) convertView.findViewById(R.id.tv_recipefee);//处方金额
            hoder.tv_pay = (TextView) convertView.findViewById(R.id.tv_pay);//处方付款
            convertView.setTag(hoder);
        } else {
            hoder = (ViewHoder) convertView.getTag();
        }
        RecipeListData recipeListData = recipeListDatas.get(position);
        hoder.tv_recipecode.setText(recipeListData.getRecipeCode());
        // Shows the fee string as given; the parsed float below is used only for the sign tests,
        // with 0 as its fallback.
        hoder.tv_recipefee.setText(recipeListData.getRecipeFee());
        float fee = StringUtils.stringToFloat(recipeListData.getRecipeFee(), 0);
        hoder.tv_status.setText(recipeListData.getRecipeStatusDescription());
        // Every branch sets tv_pay's visibility because a recycled row may carry the previous
        // row's state: status "3" hides pay, and a fee of -10 there reads "已退费"; other statuses
        // with a negative fee hide pay and read "未退费"; otherwise pay shows beside the server's
        // status text.
        if ("3".equals(recipeListData.getRecipeStatusCode())) {
            hoder.tv_pay.setVisibility(View.GONE);
            if (fee < 0) {//代表已退费
                hoder.tv_status.setText("已退费");
            }
        } else {
            if (fee < 0) {//代表未退费
                hoder.tv_pay.setVisibility(View.GONE);
                hoder.tv_status.setText("未退费");
            } else {
                hoder.tv_pay.setVisibility(View.VISIBLE);
            }
        }
        // Attaches a new click listener on every bind so a recycled button reports the position it
        // now shows.
        tv_pay_OnClickListener(hoder.tv_pay, position);
        return convertView;
    }

    private void tv_pay_OnClickListener(final TextView textView, final int position) {
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.RecipeListAdapterPay(position);
                }
            }
        });
    }

    public void setOnRecipeListAdapterPayListener(OnRecipeListAdapterPayListener onRecipeListAdapterPayListener) {
        this.listener = onRecipeListAdapterPayListener;
    }

    public void setContentList(List<RecipeListData> recipeListDatas) {
        this.recipeListDatas = recipeListDatas;
        notifyDataSetChanged();
    }

    class ViewHoder {
        TextView tv_recipecode;//处方号码
        TextView tv_status;//处方状态
        TextView tv_recipefee;//处方金额
        TextView tv_pay;//处方付款
    }

    /**
     * Receives the list position of a row whose pay button was tapped.
     */
    public interface OnRecipeListAdapterPayListener {
        public void RecipeListAdapterPay(int position);
    }
}
