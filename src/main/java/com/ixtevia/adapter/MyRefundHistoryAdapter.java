/*
 * Binds refund-history records into list rows, one row per RefundOrdersHisData. getCount treats a
 * null list as empty. getView inflates a row once, caches its five TextViews in a ViewHolder on
 * the view's tag, then fills them from the record at that position. setContentList swaps the
 * backing list and asks the list to redraw. getItem and getItemId return null and 0, so callers
 * read records from their own list.
 */
package com.ixtevia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixtevia.entity.RefundOrdersHisData;
import com.ixtevia.offline.main.R;
import com.ixtevia.utils.StringUtils;

import java.util.List;

public class MyRefundHistoryAdapter extends BaseAdapter
{
	// 上下文
	private Context context;
	//数据集合
	private List<RefundOrdersHisData> list;

	/**
	 * 构造函数
	 * @param context
	 * @param list
	 */
	public MyRefundHistoryAdapter(Context context,
			List<RefundOrdersHisData> list)
	{
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount()
	{
		return list == null ? 0 : list.size();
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
		// A recycled row already carries its ViewHolder in its tag, so the findViewById lookups
		// run only for newly inflated rows.
		if (convertView == null)
		{
			convertView = LayoutInflater.from(context).inflate(
					R.layout.activity_my_refund_history_item, null);
			holder = new ViewHolder();
			holder.tv_projectname = (TextView) convertView.findViewById(R.id.tv_projectname);
			holder.tv_fee = (TextView) convertView.findViewById(R.id.tv_fee);
            holder.tv_number =(TextView) convertView.findViewById(R.id.tv_number);
            holder.tv_execpersonnel_id =(TextView) convertView.findViewById(R.id.tv_execpersonnel_id);
            holder.tv_date =(TextView) convertView.findViewById(R.id.tv_date);
			
			convertView.setTag(holder);
		} 
		else
		{
			holder = (ViewHolder) convertView.getTag();
		}
		
		RefundOrdersHisData data=list.get(position);
	
		String jyfs = data.getJyfs();
		
		// The payment type code picks the label: "3" and "4" each have their own label, and any
		// other value, including null, falls back to the bank-card label.
		if("3".equals(jyfs)){
			holder.tv_projectname.setText("支付宝-退费");
		}else if("4".equals(jyfs)){
			holder.tv_projectname.setText("微信-退费");
		}else{
			holder.tv_projectname.setText("银行卡-退费");
		}
		// The raw time is parsed as yyyyMMddHHmmss and shown without seconds as yyyy-MM-dd HH:mm.
		String date2 = StringUtils.convertDate(data.getFqjysj(),"yyyyMMddHHmmss","yyyy-MM-dd HH:mm");
		holder.tv_date.setText(date2);
		holder.tv_number.setText(data.getDyflsh());
		holder.tv_execpersonnel_id.setText(data.getCzybh());
		// The amount gets a leading minus sign because each row is a refund, so "12.50" is shown
		// as "-12.50".
		holder.tv_fee.setText("-"+data.getJyje());

		return convertView;
	}
	/**
	 * 设置数据
	 * @param list
	 */
	public void setContentList(List<RefundOrdersHisData> list)
	{
		this.list = list;
		notifyDataSetChanged();
	}

	// 优化listview
	static class ViewHolder
	{
		TextView tv_projectname,tv_fee,tv_number,tv_execpersonnel_id,tv_date;
	}
}
