/*
 * Binds ClinicDoctorListData entries to home_order_clinicdoctorlist_item rows showing a project
 * name, a department name, an introduction and a photo. The photo is loaded through Universal
 * Image Loader, with doctor_profile_default as its fallback image. Rows are recycled through a
 * ViewHolder kept in each row's tag, so the four child views are looked up only when a row is
 * first inflated. The backing list is held by reference and is replaced as a whole through
 * setContentList, which also triggers the redraw.
 */
package com.ixtevia.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixtevia.entity.ClinicDoctorListData;
import com.ixtevia.offline.main.R;
import com.ixtevia.utils.ImageLoaderConfig;
import com.ixtevia.utils.StringUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * Doctors/projects of one department: photo, name, department and introduction.
 */
public class ClinicDoctorListAdapter extends BaseAdapter {

	private Context context;
	private List<ClinicDoctorListData> clinicDoctorListDatas;

	public ClinicDoctorListAdapter(Context context, List<ClinicDoctorListData> clinicDoctorListDatas) {
		this.context = context;
		this.clinicDoctorListDatas = clinicDoctorListDatas;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the adapter can be built before any data arrives.
		return clinicDoctorListDatas == null ? 0 : clinicDoctorListDatas.size();
	}

	@Override
	public Object getItem(int position) {
		return clinicDoctorListDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so it does not follow an entry when the list is replaced.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.home_order_clinicdoctorlist_item, null);
			viewHolder = new ViewHolder();
			viewHolder.iv_photo = (ImageView) convertView.findViewById(R.id.iv_photo);
			viewHolder.tv_projectname = (TextView) convertView.findViewById(R.id.tv_projectname);
			viewHolder.tv_departmentname = (TextView) convertView.findViewById(R.id.tv_departmentname);
			viewHolder.tv_introduction = (TextView) convertView.findViewById(R.id.tv_introduction);
			// Storing the holder in the tag is what lets the else branch reuse it for recycled
			// rows.
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		ClinicDoctorListData data = clinicDoctorListDatas.get(position);
		viewHolder.tv_projectname.setText(StringUtils.getString(data.getProjectName()));
		viewHolder.tv_departmentname.setText(StringUtils.getString(data.getDepartmentName()));
		viewHolder.tv_introduction.setText(StringUtils.getString(data.getIntroduction()));
		ImageLoader.getInstance().displayImage(StringUtils.getString(data.getProjectImg()), viewHolder.iv_photo,
				ImageLoaderConfig.initDisplayOptions3(true, R.drawable.doctor_profile_default));
		return convertView;
	}

	/**
	 * Only the reference is swapped, with nothing merged; the caller's list is what the rows read
	 * from afterwards.
	 */
	public void setContentList(List<ClinicDoctorListData> clinicDoctorListDatas) {
		this.clinicDoctorListDatas = clinicDoctorListDatas;
		notifyDataSetChanged();
	}

	class ViewHolder {
		ImageView iv_photo;
		TextView tv_projectname, tv_departmentname, tv_introduction;
	}
}
