/*
 * Backs a ListView of course cards, holding a list of CourseData that is filled by addAll and
 * emptied by clear. getView renders each card with a cover image, title, description, watch time
 * and a rounded learning count. Rows are recycled through a ViewHolder stored as the view tag.
 */
package com.ixtevia.home.mission.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixtevia.entity.CourseData;
import com.ixtevia.offline.main.R;
import com.ixtevia.utils.ImageLoaderConfig;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class CourseListAdapter extends BaseAdapter {

    private List<CourseData> mDataBeanList = new ArrayList<>();
    private Context mContext;
    private RightGoodsAdapter mRightGoodsAdapter;

    public CourseListAdapter(Context context) {
        mContext = context;
    }

    /**
     * Null input is ignored. Neither addAll nor clear notifies the list, so the caller must call
     * notifyDataSetChanged afterwards.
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

        // A fresh holder is created on every call, but it is replaced by the tagged one when
        // convertView is reused.
        ViewHolder holder = new ViewHolder();
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_course_list, null);
            holder.ivCover = (ImageView) convertView.findViewById(R.id.iv_cover);
            holder.tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
            holder.tvCourseDescription = (TextView) convertView.findViewById(R.id.tv_courseDescription);
            holder.tvMenuNum = convertView.findViewById(R.id.tv_menuNum);
            holder.tvLearningNum = convertView.findViewById(R.id.tv_learningNum);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        CourseData listBean = mDataBeanList.get(position);

        ImageLoader.getInstance().displayImage(listBean.getImageUrl(), holder.ivCover, ImageLoaderConfig.initDisplayOptions3(true, R.drawable.img_defaut));
        holder.tvTitle.setText(listBean.getCourseName());
        holder.tvCourseDescription.setText(listBean.getCourseDescription());
        holder.tvMenuNum.setText(listBean.getWatchTime());
        // getLearningNum must hold a decimal integer string; otherwise parseInt throws
        // NumberFormatException.
        int nums = Integer.parseInt(listBean.getLearningNum());
        String a = "";
        // Counts above 1000 are floored to whole thousands with a plus sign, e.g. 2345 / 1000 = 2,
        // times 1000 gives "2000+". Exactly 1000 is not above the limit, so it shows as "1000".
        if (nums > 1000) {
            a = ((nums) / 1000) * 1000 + "+";
        }else {
            a = nums+"";
        }
        holder.tvLearningNum.setText(a);

        return convertView;
    }

    /**
     * Holds the row's views so that recycled rows skip findViewById.
     */
    class ViewHolder {
        public ImageView ivCover;
        public TextView tvTitle;
        public TextView tvCourseDescription;
        public TextView tvMenuNum;
        public TextView tvLearningNum;
    }
}
