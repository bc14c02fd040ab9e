/*
 * Backs the left category list of MissionSeriseData, showing each item's course name and
 * highlighting only the row at position 0. Rows are recycled, so getView records each row's
 * original background, title colors and marker visibility when the row is first inflated. Every
 * row at any other position gets those defaults back.
 */
package com.ixtevia.home.mission.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixtevia.entity.MissionSeriseData;
import com.ixtevia.offline.main.R;

import java.util.ArrayList;
import java.util.List;

public class LeftAdapter extends BaseAdapter {
    private List<MissionSeriseData> mDataBeans = new ArrayList<>();
    private Context mContext;

    public LeftAdapter(Context context) {
        mContext = context;
    }

    @Override
    public int getCount() {
        return null == mDataBeans ? 0 : mDataBeans.size();
    }

    @Override
    public Object getItem(int position) {
        return mDataBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Null input is ignored and no change is notified, so the caller must refresh the list.
     */
    public void addAll(List<MissionSeriseData> listBeanList) {
        if (null != listBeanList) {
            mDataBeans.addAll(listBeanList);
        }
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = new ViewHolder();
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_cate_left_view, null);
            holder.mTextViewTitle = (TextView) convertView.findViewById(R.id.left_txt_title);
            holder.mLinearLayout = (LinearLayout) convertView.findViewById(R.id.left_layout);
            holder.iv_photo11 = convertView.findViewById(R.id.iv_photo11);
            // The background is stored as a ConstantState rather than a Drawable, so each restore
            // creates a fresh drawable instead of sharing one instance.
            Drawable background = holder.mLinearLayout.getBackground();
            holder.mDefaultBackground = background == null ? null : background.getConstantState();
            holder.mDefaultTitleColors = holder.mTextViewTitle.getTextColors();
            holder.mDefaultMarkerVisibility = holder.iv_photo11.getVisibility();
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Without the else branch, a recycled row that once held position 0 would keep its white
        // background, highlight color and visible marker at another position.
        if (position == 0) {
            holder.mLinearLayout.setBackgroundColor(Color.parseColor("#ffffff"));
            ((TextView) convertView.findViewById(R.id.left_txt_title)).setTextColor(Color.parseColor("#60AFED"));
            holder.iv_photo11.setVisibility(View.VISIBLE);
        } else {
            // A missing default background is restored as null, which clears the white color set
            // by the highlight branch.
            holder.mLinearLayout.setBackground(holder.mDefaultBackground == null ? null : holder.mDefaultBackground.newDrawable());
            holder.mTextViewTitle.setTextColor(holder.mDefaultTitleColors);
            holder.iv_photo11.setVisibility(holder.mDefaultMarkerVisibility);
        }

        MissionSeriseData bean = mDataBeans.get(position);
        holder.mTextViewTitle.setText(bean.getCourseName());

        return convertView;
    }

    class ViewHolder {
        TextView mTextViewTitle;
        LinearLayout mLinearLayout;
        ImageView iv_photo11;
        /**
         * These defaults are captured at inflate time, before any highlighting, and are used to
         * restore recycled rows.
         */
        Drawable.ConstantState mDefaultBackground;
        ColorStateList mDefaultTitleColors;
        int mDefaultMarkerVisibility;
    }
}
