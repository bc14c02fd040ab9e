/*
 * Feeds a ListView of course series. Each MissionSeriseData becomes a mission_home_list_item row
 * with a cover image loaded asynchronously, a title, a description, a session count and a learner
 * count. The list is fixed at construction, and a null list yields no rows.
 */
package com.ixtevia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixtevia.entity.MissionSeriseData;
import com.ixtevia.offline.main.R;
import com.ixtevia.utils.ImageLoaderConfig;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class MissionSeriseAdapter extends BaseAdapter {

	private Context context;
	private List<MissionSeriseData> missionSeriseDataList;
	
	public MissionSeriseAdapter(Context context,List<MissionSeriseData> missionSeriseDataList){
		this.context = context;
		this.missionSeriseDataList = missionSeriseDataList;
	}
	
	@Override
	public int getCount() {
		return missionSeriseDataList == null ? 0 : missionSeriseDataList.size();
	}

	@Override
	public Object getItem(int position) {
		return missionSeriseDataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = new ViewHolder();
		// A freshly inflated row caches its five views in the holder stored as the view tag. A
		// recycled row replaces the holder just created with the one held in its tag.
		if(convertView == null){
			convertView = LayoutInflater.from(context).inflate(R.layout.mission_home_list_item, null);
			viewHolder.ivCover = (ImageView) convertView.findViewById(R.id.iv_cover);
			viewHolder.tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
			viewHolder.tvCourseDescription = (TextView) convertView.findViewById(R.id.tv_courseDescription);
			viewHolder.tvMenuNum = (TextView) convertView.findViewById(R.id.tv_menuNum);
			viewHolder.tvLearningNum = (TextView) convertView.findViewById(R.id.tv_learningNum);
			convertView.setTag(viewHolder);
		}else{
			viewHolder =  (ViewHolder) convertView.getTag();
		}
		MissionSeriseData missionSeriseData = missionSeriseDataList.get(position);
		
		// Cover images go through the shared ImageLoader, which shows img_defaut as the
		// placeholder while the image loads.
		ImageLoader.getInstance().displayImage(missionSeriseData.getImageUrl(), viewHolder.ivCover,ImageLoaderConfig.initDisplayOptions3(true, R.drawable.img_defaut));
		viewHolder.tvTitle.setText(missionSeriseData.getCourseName());
		viewHolder.tvCourseDescription.setText(missionSeriseData.getCourseDescription());
		// The session count is placed between fixed text by string concatenation, so a null count
		// is rendered as the word null.
		viewHolder.tvMenuNum.setText("已开课"+missionSeriseData.getMenuNum()+"节");
		
		// A null or empty learner count is shown as 0. This keeps the field from staying blank or
		// keeping stale text from a recycled row.
		if(missionSeriseData.getLearningNum() != null && !"".equals(missionSeriseData.getLearningNum())){
			viewHolder.tvLearningNum.setText(missionSeriseData.getLearningNum());
		}else{
			viewHolder.tvLearningNum.setText("0");
		}
		return convertView;
	}
	
	class ViewHolder{
		public ImageView ivCover;
		
		public TextView tvTitle,tvCourseDescription,tvMenuNum,tvLearningNum;
	}

}
