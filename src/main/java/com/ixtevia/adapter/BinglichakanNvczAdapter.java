/*
 * Binds ListNvczData records to rows of visit_visitlist_item, using the same holder-in-tag
 * recycling as its sibling adapter for ListNanczData. The only difference is the fixed "女" written
 * to xingbie. The widget calls getCount and then getView per visible position. setContentList
 * replaces the backing list and triggers notifyDataSetChanged to redraw. Every field of a row is
 * rewritten on each getView call, so a recycled view never keeps text from the record it showed
 * before.
 */
package com.ixtevia.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixtevia.entity.ListNvczData;
import com.ixtevia.offline.main.R;
import com.ixtevia.utils.StringUtils;

import java.util.List;

public class BinglichakanNvczAdapter extends BaseAdapter{
	
	private Context context;
	
	private List<ListNvczData> listNvczDatas;
	
	public BinglichakanNvczAdapter(Context context,
			List<ListNvczData> listNvczDatas) {
		this.context = context;
		this.listNvczDatas = listNvczDatas;
	}
	
	
	@Override
	public int getCount() {
		// A null list yields zero rows instead of failing, so the adapter may be built before data
		// arrives.
		return listNvczDatas == null ? 0 : listNvczDatas.size();
	}

	@Override
	public Object getItem(int position) {
		return listNvczDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// Inflation and view lookups happen only for fresh rows. Recycled rows get their cached
		// TextViews back from getTag.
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
		
		ListNvczData listNvczData = listNvczDatas.get(position);
		// A null card code appears as "null" after the "医卡通号：" label, because of string
		// concatenation.
		viewHolder.cardcode.setText("医卡通号："+listNvczData.getCardcode());
		// The fixed "女" is written for every row, independent of the record.
		viewHolder.xingbie.setText("女");
		String name = listNvczData.getPatientname();
		// Both null and empty names fall back to "无姓名". The same rule applies to cbzd with "暂无诊断".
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
		String oldDatetime = StringUtils.getString(listNvczData.getRq());
		// Converts an "yyyy-MM-dd'T'HH:mm:ss" stamp to "yyyy-MM-dd" after StringUtils.getString
		// has normalised Rq.
		String timeinfor = StringUtils.convertDate(oldDatetime, "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd");
		viewHolder.tv_date.setText(timeinfor);
		
		return convertView;
	}
	
	public void setContentList(List<ListNvczData> listNvczDatas){
		this.listNvczDatas = listNvczDatas;
		notifyDataSetChanged();
	}
	
	class ViewHolder{
		public TextView tv_name,tv_detail,tv_date,xingbie,cardcode;
	}
}
