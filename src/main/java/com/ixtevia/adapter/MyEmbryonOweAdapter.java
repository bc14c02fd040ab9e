/*
 * Lists PriceDetailsData records one per row, showing total price, unit price, month count and a
 * start-to-end date range; setContent swaps the list and redraws.
 */
package com.ixtevia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixtevia.entity.PriceDetailsData;
import com.ixtevia.offline.main.R;
import com.ixtevia.utils.StringUtils;

import java.util.List;

public class MyEmbryonOweAdapter extends BaseAdapter{
	private Context context;
	private List<PriceDetailsData> list;
	
	public MyEmbryonOweAdapter(Context context, List<PriceDetailsData> list) {
		this.context = context;
		this.list = list;
	}
	
	@Override
	public int getCount() {
		// A null list counts as empty.
		return list == null ? 0 : list.size();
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
		// On a recycled row this new holder is discarded and replaced by the one stored in the
		// view's tag.
		ViewHolder holder = new ViewHolder();
		if(convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.myembryonowe_item, parent,false);
			holder.tv_TotalPrice = (TextView) convertView.findViewById(R.id.tv_TotalPrice);
			holder.tv_UnitPrice = (TextView) convertView.findViewById(R.id.tv_UnitPrice);
			holder.tv_MonthCount = (TextView) convertView.findViewById(R.id.tv_MonthCount);
			holder.tv_date = (TextView) convertView.findViewById(R.id.tv_date);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		PriceDetailsData data = list.get(position);
		holder.tv_TotalPrice.setText(String.valueOf(data.getTotalPrice()));
		holder.tv_UnitPrice.setText(String.valueOf(data.getUnitPrice()));
		holder.tv_MonthCount.setText(String.valueOf(data.getMonthCount()));
		// Both ends are cut to the date, e.g. 2020-01-05T08:00:00 and 2020-06-05T08:00:00 show as
		// 2020-01-05 至 2020-06-05.
		String startDate = StringUtils.convertDate(data.getStartDate(),"yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd");
		String endDate = StringUtils.convertDate(data.getEndDate(),"yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd");
		holder.tv_date.setText(startDate + " 至 " + endDate);
		return convertView;
	}

	private class ViewHolder {
		public TextView tv_TotalPrice,tv_UnitPrice,tv_MonthCount,tv_date;
	}
	
	/**
	 * Keeps the given list reference and redraws.
	 */
	public void setContent(List<PriceDetailsData> list) {
		this.list = list;
		notifyDataSetChanged();
	}
}
