/*
 * Lists history orders, one row each, with status, amount, entity name, creation time and remark.
 * The status label comes from a single adapter-wide code set through setOrderStatus, not from each
 * order, so all rows show the same status. getView caches the row's TextViews in a ViewHolder tag
 * when a row is first inflated, then fills them from the order at that position. getItem and
 * getItemId return null and 0.
 */
package com.ixtevia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixtevia.entity.HistoryOrderData;
import com.ixtevia.offline.main.R;
import com.ixtevia.utils.StringUtils;

import java.util.List;

public class PayOrderAdapter extends BaseAdapter
{

	private Context context;
	private List<HistoryOrderData> historyOrderDatas;
	/**
	 * The default of "0" maps to the pending-payment label.
	 */
	private String OrderStatus="0";

	public PayOrderAdapter(Context context,
			List<HistoryOrderData> historyOrderDatas)
	{
		this.context = context;
		this.historyOrderDatas = historyOrderDatas;
	}

	@Override
	public int getCount()
	{
		return historyOrderDatas == null ? 0 : historyOrderDatas.size();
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
		ViewHolder holder = new ViewHolder();
		if (convertView == null)
		{
			convertView = LayoutInflater.from(context).inflate(
					R.layout.home_bookdinner_payorder_item1, null);
			holder.tv_orderstatus = (TextView) convertView.findViewById(R.id.tv_orderstatus);
			holder.tv_orderamount = (TextView) convertView.findViewById(R.id.tv_orderamount);
			holder.tv_entityname = (TextView) convertView.findViewById(R.id.tv_entityname);
			holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			holder.tv_remark = (TextView) convertView.findViewById(R.id.tv_remark);
			
			convertView.setTag(holder);
		}
		else {
			holder=(ViewHolder) convertView.getTag();
		}
		HistoryOrderData data=historyOrderDatas.get(position);
		// Codes "0", "1", "3" and "4" each map to their own label. Any other value, such as "2" or
		// null, shows the refunded label.
		if("0".equals(OrderStatus)){
			holder.tv_orderstatus.setText("待支付");
		}else if("1".equals(OrderStatus)){
			holder.tv_orderstatus.setText("已支付");
		}else if("3".equals(OrderStatus)){
			holder.tv_orderstatus.setText("已取消");
		}else if("4".equals(OrderStatus)){
			holder.tv_orderstatus.setText("待退费");
		}else {
			holder.tv_orderstatus.setText("已退费");
		}
		
		holder.tv_entityname.setText(data.getEntityName());
		String orderCreateTime = data.getOrderCreateTime();
		// The creation time is parsed as yyyy-MM-dd'T'HH:mm:ss and shown as yyyy-MM-dd HH:mm.
		String date2 = StringUtils.convertDate(orderCreateTime, "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd HH:mm");
		holder.tv_time.setText(date2);
		holder.tv_orderamount.setText(data.getOrderAmount());
		holder.tv_remark.setText(data.getAllergicHistory());
		
		return convertView;
	}
	/**
	 * Only stores the code and does not refresh the list itself. Visible rows pick up the new
	 * label on their next getView.
	 */
	public void setOrderStatus(String OrderStatus){
		this.OrderStatus=OrderStatus;
	}
	class ViewHolder
	{
		public TextView tv_orderstatus,tv_orderamount,tv_entityname,tv_time,tv_remark;
	}

}
