package com.ixtevia.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixtevia.entity.QueryMyDPCData;
import com.ixtevia.offline.main.R;
import com.ixtevia.utils.ImageLoaderConfig;
import com.ixtevia.utils.StringUtils;
import com.ixtevia.widget.RoundImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * Renders QueryMyDPCData records as home_doctorcircle_item rows, each showing a doctor's name,
 * info text and round photo. getView inflates a row and caches its three views in a tagged
 * ViewHolder, or takes the holder back from a recycled row, then binds the record at that
 * position. setContentList replaces the list and calls notifyDataSetChanged to refresh the widget.
 */
public class DoctorCircleAdapter extends BaseAdapter {

	private Context context;

	private List<QueryMyDPCData> queryMyDPCDatas;

	public DoctorCircleAdapter(Context context, List<QueryMyDPCData> queryMyDPCDatas) {
		this.context = context;
		this.queryMyDPCDatas = queryMyDPCDatas;
	}

	@Override
	public int getCount() {
		// With a null list the widget sees zero rows.
		return queryMyDPCDatas == null ? 0 : queryMyDPCDatas.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns null regardless of position, so row records are not exposed through getItem.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if(convertView == null){
			// New rows only. Recycled rows reuse the holder from getTag.
			convertView = View.inflate(context, R.layout.home_doctorcircle_item, null);
			viewHolder = new ViewHolder();
			viewHolder.iv_photo = (RoundImageView) convertView.findViewById(R.id.iv_photo);
			viewHolder.tv_doctorname = (TextView) convertView.findViewById(R.id.tv_doctorname);
			viewHolder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		QueryMyDPCData queryMyDPCData = queryMyDPCDatas.get(position);
		viewHolder.tv_doctorname.setText(queryMyDPCData.getDoctorname());
		viewHolder.tv_content.setText(queryMyDPCData.getDoctorinfo());
		// The photo path is normalised by StringUtils.getString before loading, with options built
		// from doctor_profile_default.
		String path = StringUtils.getString(queryMyDPCData.getPhotoPath());
		ImageLoader.getInstance().displayImage(path, viewHolder.iv_photo, ImageLoaderConfig.initDisplayOptions3(true, R.drawable.doctor_profile_default));
		return convertView;
	}
	
	public void setContentList(List<QueryMyDPCData> queryMyDPCDatas){
		this.queryMyDPCDatas = queryMyDPCDatas;
		notifyDataSetChanged();
	}

	public class ViewHolder{
		private RoundImageView iv_photo;
		public TextView tv_doctorname,tv_content;
	}
}
