/*
 * RecyclerView adapter that shows the name of each RightBeanInner in a row with a single text
 * view. addAll appends items and refreshes the whole list.
 */
package com.ixtevia.home.mission.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixtevia.home.mission.bean.RightBeanInner;
import com.ixtevia.offline.main.R;

import java.util.ArrayList;
import java.util.List;

public class RightGoodsAdapter extends RecyclerView.Adapter<RightGoodsAdapter.MyGoodsViewHolder> {
    private List<RightBeanInner> mListBeans = new ArrayList<>();
    private Context mContext;

    public void addAll(List<RightBeanInner> listBeanList) {
        if (null != listBeanList) {
            mListBeans.addAll(listBeanList);
            // Notifying after the append makes the RecyclerView pick up the new items; null input
            // changes nothing and sends no notification.
            notifyDataSetChanged();
        }
    }

    public RightGoodsAdapter(Context context) {
        mContext = context;
    }

    @NonNull
    @Override
    public MyGoodsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with the parent but attachToRoot false applies the parent's layout params
        // while leaving the attachment to RecyclerView.
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_cate_right_goods_view, parent, false);
        return new MyGoodsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyGoodsViewHolder holder, int position) {
        holder.mTextViewName.setText(mListBeans.get(position).getName());
    }

    @Override
    public int getItemCount() {
        return null == mListBeans ? 0 : mListBeans.size();
    }

    class MyGoodsViewHolder extends RecyclerView.ViewHolder {
        TextView mTextViewName;

        public MyGoodsViewHolder(View itemView) {
            super(itemView);
            // The view lookup happens once per holder, so onBindViewHolder only sets the text.
            mTextViewName = (TextView) itemView.findViewById(R.id.goods_right_txt_name);
        }
    }
}
