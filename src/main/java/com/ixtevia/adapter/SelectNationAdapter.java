/*
 * Shows a list of SysConfigData entries as one text row each, labelled with the SUB_NM value. Rows
 * are inflated once and reused through a ViewHolder kept in the view tag. setContentList swaps the
 * backing list and asks the list to redraw, and setID switches on a mode in which an entry
 * labelled 其他 is collapsed out of view.
 */
package com.ixtevia.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixtevia.entity.SysConfigData;
import com.ixtevia.offline.main.R;

import java.util.List;

public class SelectNationAdapter extends BaseAdapter {
	private Context context;
	private List<SysConfigData> sysConfigDatas;
	/**
	 * Mode flag read by getView; only the value 6 changes row visibility, and the default 0 leaves
	 * visibility untouched.
	 */
	private int ID = 0;
	
	public SelectNationAdapter(Context context,List<SysConfigData> sysConfigDatas) {
		this.context = context;
		this.sysConfigDatas = sysConfigDatas;
	}

	@Override
	public int getCount() {
		// A null list shows as an empty list rather than throwing.
		return sysConfigDatas == null ? 0:sysConfigDatas.size();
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
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.my_address_item, null);
			viewHolder = new ViewHolder();
			viewHolder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
			viewHolder.layout_content = (LinearLayout) convertView.findViewById(R.id.layout_content);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		SysConfigData sysConfigData = sysConfigDatas.get(position);
		viewHolder.tv_content.setText(sysConfigData.getSUB_NM());
		
		// GONE rather than INVISIBLE, so the hidden row takes up no space in the list.
		if (ID == 6) {// ID 为 6 时隐藏“其他”条目
			if ("其他".equals(sysConfigData.getSUB_NM())) {
				viewHolder.layout_content.setVisibility(View.GONE);
			}else{
				viewHolder.layout_content.setVisibility(View.VISIBLE);
			}
		}

		return convertView;
	}
	
	class ViewHolder{
		public TextView tv_content;
		public LinearLayout layout_content;
	}
	
	public void setID(int id) {
		this.ID = id;
	}
	
	/**
	 * Keeps the caller's list reference as it is; notifyDataSetChanged makes the list call
	 * getCount and getView again.
	 */
	public void setContentList(List<SysConfigData> sysConfigDatas) {
		this.sysConfigDatas = sysConfigDatas;
		notifyDataSetChanged();
	}
}
