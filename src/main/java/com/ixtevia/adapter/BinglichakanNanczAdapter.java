/*
 * Feeds an AdapterView with one row per ListNanczData record. Each row inflates
 * visit_visitlist_item, and its five TextViews are looked up once and cached in a ViewHolder
 * stored as the row's tag, so recycled rows skip findViewById. The list is held by reference, and
 * setContentList swaps it and calls notifyDataSetChanged so the widget asks getCount and getView
 * again. A null list counts as zero rows, while getItem and getView index the list directly.
 */
package com.ixtevia.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixtevia.entity.ListNanczData;
import com.ixtevia.offline.main.R;
import com.ixtevia.utils.StringUtils;

import java.util.List;

public class BinglichakanNanczAdapter extends BaseAdapter{
	
private Context context;
	
	private List<ListNanczData> listNvczDatas;
	
	public BinglichakanNanczAdapter(Context context,
			List<ListNanczData> listNvczDatas) {
		this.context = context;
		this.listNvczDatas = listNvczDatas;
	}
	
	
	@Override
	public int getCount() {
		// A null list reports zero rows, so the widget requests no row views until setContentList
		// supplies data.
		return listNvczDatas == null ? 0 : listNvczDatas.size();
	}

	@Override
	public Object getItem(int position) {
		return listNvczDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so a row's id moves with it when the list is replaced.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// No recycled view is available, so inflate one and cache its TextViews. Otherwise the
		// holder saved in the tag is reused.
		if(convertView == null){
			convertView = View.inflate(context, R.layout.visit_visitlist_item, null);
			viewHolder = new ViewHolder();
			viewHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			viewHolder.tv_date = (TextView) convertView.findViewById(R.id.tv_date);
			viewHolder.tv_detail = (TextView) convertView.findViewById(R.id.tv_detail);
			viewHolder.cardcode = (TextView) convertView.findViewById(R.id.cardcode);
			viewHolder.xingbie = (TextView) convertView.findViewById(R.id.xingbie);
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		ListNanczData listNvczData = listNvczDatas.get(position);
		String name = listNvczData.getPatientname();
		// TextUtils.isEmpty is true for both null and "", so either case shows the fallback "无姓名".
		if(TextUtils.isEmpty(name)){
			viewHolder.tv_name.setText("无姓名");
		}else{
			viewHolder.tv_name.setText(name);
		}
		
		String cbzd = listNvczData.getCbzd();
		if(TextUtils.isEmpty(cbzd)){
			viewHolder.tv_detail.setText("暂无诊断");
		}else{
			viewHolder.tv_detail.setText(cbzd);
		}
		// String concatenation prints a null card code as the literal text "null" after the label.
		viewHolder.cardcode.setText("医卡通号："+listNvczData.getCardcode());
		// This adapter writes the fixed text "男" for every row, whatever the record holds.
		viewHolder.xingbie.setText("男");
		String oldDatetime = StringUtils.getString(listNvczData.getRq());
		// Rq is passed through StringUtils.getString first, then reformatted from the
		// "yyyy-MM-dd'T'HH:mm:ss" pattern to "yyyy-MM-dd", keeping only the date part.
		String timeinfor = StringUtils.convertDate(oldDatetime, "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd");
		viewHolder.tv_date.setText(timeinfor);
		
		return convertView;
	}
	
	public void setContentList(List<ListNanczData> listNvczDatas){
		this.listNvczDatas = listNvczDatas;
		notifyDataSetChanged();
	}
	
	class ViewHolder{
		public TextView tv_name,tv_detail,tv_date,xingbie,cardcode;
	}
}
