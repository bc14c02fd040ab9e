/*
 * Supplies rows for an offline visit list, inflating my_myvisitlist_offline_item for each row
 * without binding any data to it. getCount returns a fixed 10, whatever list the constructor or
 * setContentList supplies, while getItem reads from that list by position.
 */
package com.ixtevia.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.ixtevia.entity.MyVisitListData;
import com.ixtevia.offline.main.R;

import java.util.List;

public class MyVisitListOfflineAdapter extends BaseAdapter{
	private Context context;
	private List<MyVisitListData> myVisitListDatas;
	public MyVisitListOfflineAdapter(Context context,List<MyVisitListData> myVisitListDatas){
		this.context=context;
		this.myVisitListDatas=myVisitListDatas;
	}
	
	@Override
	public Object getItem(int position) {
		return myVisitListDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// ViewHolder declares no fields, so each row is shown exactly as inflated.
		ViewHolder holder;
		if(convertView==null)
		{
			convertView=View.inflate(context, R.layout.my_myvisitlist_offline_item, null);
			holder=new ViewHolder();
		}
		else
		{
			holder=(ViewHolder) convertView.getTag();
		}
		return convertView;
	}
	public class ViewHolder
	{
		
	}
	
	public void setContentList(List<MyVisitListData> myVisitListDatas)
	{
		this.myVisitListDatas=myVisitListDatas;
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return 10;
	}
}
