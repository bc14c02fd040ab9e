package com.ixtevia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.ixtevia.entity.DoctorWorksData;
import com.ixtevia.offline.main.R;

import java.util.List;

/**
 * Turns each DoctorWorksData entry into a home_doctorhomepage_item row that holds a single image.
 * The image is chosen from the entry's numberCount and workState. getView caches that ImageView in
 * a tagged ViewHolder and reuses it for recycled rows. setContentList replaces the list and
 * notifies the widget to rebind all rows.
 */
public class DoctorHomepageAdapter extends BaseAdapter {

	private Context context;

	private List<DoctorWorksData> doctorWorksDatas;

	public DoctorHomepageAdapter(Context context, List<DoctorWorksData> doctorWorksDatas) {
		this.context = context;
		this.doctorWorksDatas = doctorWorksDatas;
	}

	@Override
	public int getCount() {
		// A null list yields zero rows.
		return doctorWorksDatas == null ? 0 : doctorWorksDatas.size();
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
		ViewHolder viewHolder = null;
		if(convertView == null){
			convertView = LayoutInflater.from(context).inflate(R.layout.home_doctorhomepage_item, null);
			viewHolder = new ViewHolder();
			viewHolder.mimage=(ImageView)convertView.findViewById(R.id.mimage);
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		DoctorWorksData doctorWorksList = doctorWorksDatas.get(position);
		// A negative count hides the image but keeps its space. Every other case sets the image
		// and makes it VISIBLE again, which a recycled row hidden earlier needs.
		if(doctorWorksList.getNumberCount()<0){
			viewHolder.mimage.setVisibility(View.INVISIBLE);
		}else{
			// With a count of 0, "未放号" selects button_no_number and any other state selects
			// button_yueman. A positive count, say 3, reaches button_yuyue whatever the state is.
			if("未放号".equals(doctorWorksList.getWorkState())&&doctorWorksList.getNumberCount()==0){
				viewHolder.mimage.setImageResource(R.drawable.button_no_number);
				viewHolder.mimage.setVisibility(View.VISIBLE);
			}else if(!"未放号".equals(doctorWorksList.getWorkState())&&doctorWorksList.getNumberCount()==0){
				viewHolder.mimage.setImageResource(R.drawable.button_yueman);
				viewHolder.mimage.setVisibility(View.VISIBLE);
			}else{
				viewHolder.mimage.setImageResource(R.drawable.button_yuyue);
				viewHolder.mimage.setVisibility(View.VISIBLE);
			}
			
		}
		return convertView;
	}

	public void setContentList(List<DoctorWorksData> doctorWorksDatas) {
		this.doctorWorksDatas = doctorWorksDatas;
		notifyDataSetChanged();
	}

	class ViewHolder {
		public ImageView mimage;
	}
}
