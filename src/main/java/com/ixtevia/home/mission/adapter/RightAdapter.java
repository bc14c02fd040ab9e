/*
 * Backs the right-hand course list, where each CourseData row shows the name, a rounded click
 * count, the feedback percentage, a cover image and a progress bar. The row's play button opens
 * VideoActivity for that course. The intent extras use the same keys that VideoActivity.initView
 * reads, so renaming a key on one side breaks the other.
 */
package com.ixtevia.home.mission.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixtevia.entity.CourseData;
import com.ixtevia.home.mission.VideoActivity;
import com.ixtevia.offline.main.R;
import com.ixtevia.utils.ImageLoaderConfig;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class RightAdapter extends BaseAdapter {

    private List<CourseData> mDataBeanList = new ArrayList<>();
    private Context mContext;
    private RightGoodsAdapter mRightGoodsAdapter;

    public RightAdapter(Context context) {
        mContext = context;
    }

    /**
     * Null input is ignored. Neither addAll nor clear notifies the list, so the caller must call
     * notifyDataSetChanged.
     */
    public void addAll(List<CourseData> listBeanList) {
        if (null != listBeanList) {
            mDataBeanList.addAll(listBeanList);
        }
    }

    public void clear() {
        mDataBeanList.clear();
    }

    @Override
    public int getCount() {
        return mDataBeanList == null ? 0 : mDataBeanList.size();
    }

    @Override
    public Object getItem(int position) {
        return mDataBeanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder = new ViewHolder();
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_right_view, null);
            holder.iv_photo = (ImageView) convertView.findViewById(R.id.iv_photo);
            holder.tv_CourseName = (TextView) convertView.findViewById(R.id.tv_CourseName);
            holder.tv_courseDescription = (TextView) convertView.findViewById(R.id.tv_courseDescription);
            holder.tv_learningNum = (TextView) convertView.findViewById(R.id.tv_learningNum);
            holder.tv_evaluate = (TextView) convertView.findViewById(R.id.tv_evaluate);
            holder.progress_bar = convertView.findViewById(R.id.progress_bar);
            holder.schedule = convertView.findViewById(R.id.schedule);
            holder.play = convertView.findViewById(R.id.play);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        CourseData rightBeanOut = mDataBeanList.get(position);
        holder.tv_CourseName.setText(rightBeanOut.getCourseName());
        // getLearningNum must hold a decimal integer string, or parseInt throws
        // NumberFormatException. Values above 1000 show as floored thousands, e.g. 1999 becomes
        // "1000+".
        int nums = Integer.parseInt(rightBeanOut.getLearningNum());
        String a = "";
        if (nums > 1000) {
            a = ((nums) / 1000) * 1000 + "+";
        }else {
            a = nums+"";
        }
        holder.tv_learningNum.setText("点击 " + a);
        holder.tv_evaluate.setText("好评 " + rightBeanOut.getFeedback() + "%");

        ImageLoader.getInstance().displayImage(rightBeanOut.getImageUrl(), holder.iv_photo, ImageLoaderConfig.initDisplayOptions3(true, R.drawable.img_defaut));

        // The schedule string is parsed as a double and truncated for the bar, e.g. "42.7" sets
        // progress 42 while the label below shows "42.7%". A non-numeric value throws
        // NumberFormatException.
        holder.progress_bar.setProgress(Double.valueOf(rightBeanOut.getSchedule()).intValue());
        holder.schedule.setText(rightBeanOut.getSchedule() + "%");
        // A new listener is set on every bind, so a recycled row launches the course now at this
        // position rather than the one it first showed.
        holder.play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, VideoActivity.class);
                intent.putExtra("VideoUrl", rightBeanOut.getVideoUrl());
                intent.putExtra("MenuId", rightBeanOut.getMenuId());
                intent.putExtra("Memo", rightBeanOut.getMemo());
                intent.putExtra("title", rightBeanOut.getCourseName());
                // FLAG_ACTIVITY_NEW_TASK lets startActivity succeed when mContext is not an
                // Activity, such as an application context.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
            }
        });

        return convertView;
    }

    /**
     * Caches the row's views, and the holder is reused through the view tag.
     */
    class ViewHolder {
        ImageView iv_photo;
        TextView tv_CourseName;
        TextView tv_courseDescription;
        TextView tv_learningNum;
        TextView tv_evaluate;
        ProgressBar progress_bar;
        TextView schedule;
        Button play;
    }
}
