/*
 * Lists payment records, one row per PaymentListData, showing charge method, months, amount, end
 * date and charge time. getView inflates a row once, keeps its TextViews in a ViewHolder on the
 * view tag, and refills them from the record at that position. setContentList replaces the list
 * and triggers a redraw. getCount treats a null list as empty, while getItem and getItemId return
 * null and 0.
 */
package com.ixtevia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixtevia.entity.PaymentListData;
import com.ixtevia.offline.main.R;
import com.ixtevia.utils.StringUtils;

import java.util.List;

public class PaymentListAdapter extends BaseAdapter
{
	// 上下文
	private Context context;
	//数据集合
	private List<PaymentListData> paymentListDatas;

	/**
	 * 构造函数
	 * @param context
	 * @param paymentListDatas
	 */
	public PaymentListAdapter(Context context,
			List<PaymentListData> paymentListDatas)
	{
		this.context = context;
		this.paymentListDatas = paymentListDatas;
	}

	@Override
	public int getCount()
	{
		return paymentListDatas == null ? 0 : paymentListDatas.size();
	}

	@Override
	public Object getItem(int position)
	{
		return null;
	}

	@Override
	public long getItemId(int position)
	{
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder holder;
		if (convertView == null)
		{
			convertView = LayoutInflater.from(context).inflate(
					R.layout.paymentlist_item, null);
			holder = new ViewHolder();
			holder.tv_ChargeWay = (TextView) convertView.findViewById(R.id.tv_ChargeWay);
			holder.tv_ChargeMonths = (TextView) convertView.findViewById(R.id.tv_ChargeMonths);
            holder.tv_ChargeAmount =(TextView) convertView.findViewById(R.id.tv_ChargeAmount);
            holder.tv_EndDate =(TextView) convertView.findViewById(R.id.tv_EndDate);
            holder.tv_ChargeTime =(TextView) convertView.findViewById(R.id.tv_ChargeTime);
			
			convertView.setTag(holder);
		} 
		else
		{
			holder = (ViewHolder) convertView.getTag();
		}
		
		PaymentListData data=paymentListDatas.get(position);
		holder.tv_ChargeWay.setText(data.getChargeWay());
		// Months get the suffix "个月", so a value of 3 reads "3个月".
		holder.tv_ChargeMonths.setText(StringUtils.getString(data.getChargeMonths())+"个月");
		// The amount is prefixed with "+" to mark it as a charge, so "100" is shown as "+100".
		holder.tv_ChargeAmount.setText("+"+StringUtils.getString(data.getChargeAmount()));
		String date2 = StringUtils.getString(data.getEndDate());
		// The end date keeps only the day as yyyy-MM-dd, while the charge time below also keeps
		// hours and minutes. Both are parsed with the same yyyy-MM-dd'T'HH:mm:ss input pattern.
		date2 = StringUtils.convertDate(date2,"yyyy-MM-dd'T'HH:mm:ss","yyyy-MM-dd");
		holder.tv_EndDate.setText(date2);
		
		date2 = StringUtils.getString(data.getChargeTime());
		date2 = StringUtils.convertDate(date2,"yyyy-MM-dd'T'HH:mm:ss","yyyy-MM-dd HH:mm");
		holder.tv_ChargeTime.setText(date2);
		
		return convertView;
	}
	/**
	 * 设置数据
	 * @param list
	 */
	public void setContentList(List<PaymentListData> list)
	{
		this.paymentListDatas = list;
		notifyDataSetChanged();
	}

	// 优化listview
	class ViewHolder
	{
		TextView tv_ChargeWay,tv_ChargeMonths,tv_ChargeAmount,tv_EndDate,tv_ChargeTime;
	}
}
