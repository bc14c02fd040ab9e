/*
 * Presents CourseData entries as mission_home_list_item rows, each with a cover image loaded
 * through the universal ImageLoader, a title, a description and a learning count. getView caches
 * the row's views in a tagged ViewHolder when it inflates and reads them back from the tag for
 * recycled rows. The list is fixed at construction: this adapter offers no method to replace it.
 */
package com.ixtevia.adapter;

import android.content.Context;
import android.text.TextUtils;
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

import java.util.List;

public class CourseAdapter extends BaseAdapter {
	
	private Context context;
	
	private List<CourseData> courseDataList;
	
	public CourseAdapter(Context context,
			List<CourseData> courseDataList) {
		super();
		this.context = context;
		this.courseDataList = courseDataList;
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows.
		return courseDataList == null ? 0 : courseDataList.size();
	}

	@Override
	public Object getItem(int position) {
		return courseDataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A holder is created on each call, but it is kept only when a row is inflated. For
		// recycled rows it is replaced by the holder stored in the tag.
		ViewHolder viewHolder = new ViewHolder();
		if(convertView == null){
			convertView = LayoutInflater.from(context).inflate(R.layout.mission_home_list_item, null);
			viewHolder.ivCover = (ImageView) convertView.findViewById(R.id.iv_cover);
			viewHolder.tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
			viewHolder.tvCourseDescription = (TextView) convertView.findViewById(R.id.tv_courseDescription);
			viewHolder.tvMenuNum = (TextView) convertView.findViewById(R.id.tv_menuNum);
			viewHolder.tvLearningNum = (TextView) convertView.findViewById(R.id.tv_learningNum);
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		CourseData courseData = courseDataList.get(position);
		// The image URL goes straight to displayImage, with options built from img_defaut through
		// ImageLoaderConfig.initDisplayOptions3.
		ImageLoader.getInstance().displayImage(courseData.getImageUrl(), viewHolder.ivCover, ImageLoaderConfig.initDisplayOptions3(true, R.drawable.img_defaut));
		viewHolder.tvTitle.setText(courseData.getCourseName());
		viewHolder.tvCourseDescription.setText(courseData.getCourseDescription());
		// TextUtils.isEmpty treats null and "" alike, so both show "0" rather than a blank count.
		if(TextUtils.isEmpty(courseData.getLearningNum())) {
			viewHolder.tvLearningNum.setText("0");
		} else {
			viewHolder.tvLearningNum.setText(courseData.getLearningNum());
		}
		return convertView;
	}

	class ViewHolder {
		public ImageView ivCover;
		public TextView tvTitle,tvCourseDescription, tvMenuNum,tvLearningNum;
	}
	
}
