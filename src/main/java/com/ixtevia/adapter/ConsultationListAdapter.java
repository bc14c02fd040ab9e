/*
 * Lists consultations as circle_consultationlist_item rows. Each row shows a doctor photo loaded
 * through the universal ImageLoader singleton, the doctor name, a content line, a time and a
 * status pointer. getView chooses what the content line shows from whether the record has a last
 * update time. Views are cached in a tagged ViewHolder and reused when the widget recycles rows.
 * setContentList swaps the backing list and notifies the widget to rebind.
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

import com.ixtevia.entity.ConsultationListData;
import com.ixtevia.offline.main.R;
import com.ixtevia.utils.ImageLoaderConfig;
import com.ixtevia.utils.StringUtils;
import com.ixtevia.widget.RoundImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class ConsultationListAdapter extends BaseAdapter {

	private Context context;

	private List<ConsultationListData> consultationListDatas;

	public ConsultationListAdapter(Context context, List<ConsultationListData> consultationListDatas) {
		this.context = context;
		this.consultationListDatas = consultationListDatas;
	}

	@Override
	public int getCount() {
		// A null list gives zero rows, so getView is not reached until data is set.
		return consultationListDatas == null ? 0 : consultationListDatas.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns null for every position. Row data is reachable only through the list handed to
		// the adapter.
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
			// Inflated without a parent. Layout params come from the list when the row is
			// attached.
			convertView = LayoutInflater.from(context).inflate(R.layout.circle_consultationlist_item, null);
			viewHolder = new ViewHolder();
			viewHolder.iv_photo = (RoundImageView) convertView.findViewById(R.id.iv_photo);
			viewHolder.iv_info_pointer = (ImageView) convertView.findViewById(R.id.iv_info_pointer);
			viewHolder.tv_doctorname = (TextView) convertView.findViewById(R.id.tv_doctorname);
			viewHolder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
			viewHolder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		ConsultationListData consultationListData = consultationListDatas.get(position);

		// The photo path is normalised with StringUtils.getString before it reaches displayImage,
		// together with display options built from doctor_profile_default.
		String imagePath = StringUtils.getString(consultationListData.getDoctorPhoto());
		ImageLoader.getInstance().displayImage(imagePath, viewHolder.iv_photo, ImageLoaderConfig.initDisplayOptions3(true,
						R.drawable.doctor_profile_default));
		viewHolder.tv_doctorname.setText(StringUtils.getString(consultationListData.getDoctorName()));
		
		String messageContent = StringUtils.getString(consultationListData.getLastMessageContent());
		String lastUpdateTime = StringUtils.getString(consultationListData.getLastUpdateTime());
		// Without an update time the time is blanked and the content line is left to the note;
		// with one, an empty message shows "[图片]" as a placeholder.
		if(TextUtils.isEmpty(lastUpdateTime)){
			viewHolder.tv_time.setText("");
		}else{
			// The server stamp is first rewritten to "yyyy-MM-dd HH:mm:ss", the form handed to
			// StringUtils.friendly_time_qq for the relative display.
			String newDatetime = StringUtils.convertDate(lastUpdateTime, "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd HH:mm:ss");
			viewHolder.tv_time.setText(StringUtils.friendly_time_qq(newDatetime));
			if(TextUtils.isEmpty(messageContent)){
				viewHolder.tv_content.setText("[图片]");
			}else{
				viewHolder.tv_content.setText(messageContent);
			}
		}

		// Only rows without an update time show the note text or "暂无公告" on the content line.
		String noteMessage = StringUtils.getString(consultationListData.getNoteMessage());
		// This test matches the earlier one, so for any record exactly one of the two branches
		// writes tv_content. This keeps a recycled row from showing a previous record's text.
		if(TextUtils.isEmpty(lastUpdateTime)){
			viewHolder.tv_content.setText(TextUtils.isEmpty(noteMessage) ? "暂无公告" : noteMessage);
		}
		// show the pointer only for status "3"
		String lastMessaageStatus = consultationListData.getStatus();
		// Comparing from the literal makes a null status take the else branch without a
		// NullPointerException.
		if("3".equals(lastMessaageStatus)){
			viewHolder.iv_info_pointer.setVisibility(View.VISIBLE);
		}else{
			// INVISIBLE keeps the pointer's space in the layout, and the reset clears a pointer
			// left over on a recycled row.
			viewHolder.iv_info_pointer.setVisibility(View.INVISIBLE);
		}
		return convertView;
	}
	
	public void setContentList(List<ConsultationListData> consultationListDatas){
		this.consultationListDatas = consultationListDatas;
		notifyDataSetChanged();
	}

	public class ViewHolder{
		private RoundImageView iv_photo;
		public ImageView iv_info_pointer;
		public TextView tv_doctorname,tv_content,tv_time;
	}
}
