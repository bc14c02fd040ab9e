/*
 * Shows a grid of time strings and highlights at most one of them. getView sets each cell's text
 * and colors it as selected when its position equals index, or as normal otherwise. setindex and
 * setContentList both trigger a redraw, so the highlight and the data update together.
 */
package com.ixtevia.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixtevia.offline.main.R;

import java.util.List;

public class OrderOnlineGvAdapter extends BaseAdapter{
	private Context context;
	private List<String> times;
	/**
	 * -1 matches no position, so nothing is highlighted until setindex is called.
	 */
	private int index=-1;
	public OrderOnlineGvAdapter(Context context,List<String> times){
		this.context=context;
		this.times=times;
	}

	@Override
	public int getCount() {
		return times==null?0:times.size();
	}

	@Override
	public Object getItem(int position) {
		return times.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView==null)
		{
			convertView=View.inflate(context, R.layout.order_order_online_item, null);
		}
		// The TextView is looked up on every bind because no holder is cached. Every bind sets
		// both the background and the text color, so a recycled cell never keeps a stale
		// highlight.
		TextView tv_time=(TextView) convertView.findViewById(R.id.tv_time);
		tv_time.setText(times.get(position));
		if(index==position)
		{
			tv_time.setBackgroundColor(Color.parseColor("#17aec8"));
			tv_time.setTextColor(Color.WHITE);
		}
		else 
		{
			tv_time.setBackgroundColor(Color.parseColor("#C5D6E0"));
			tv_time.setTextColor(Color.parseColor("#ff666666"));
		}
		return convertView;
	}
	
	public void setContentList(List<String> times)
	{
		this.times=times;
		notifyDataSetChanged();
	}
	
	public void setindex(int index)
	{
		this.index=index;
		notifyDataSetChanged();
	}
}
