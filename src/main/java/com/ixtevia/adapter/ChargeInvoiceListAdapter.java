/*
 * Shows ChargeInvoiceData line items in a list, one invoice_detail_item row per record. getView
 * reuses a tagged ViewHolder of seven TextViews when the widget hands back a recycled row. It then
 * copies name, price, quantity, ward name, amount and unit into it. The list is replaced through
 * setContentList, which calls notifyDataSetChanged so the widget rebinds.
 */
package com.ixtevia.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixtevia.entity.ChargeInvoiceData;
import com.ixtevia.offline.main.R;

import java.util.List;

public class ChargeInvoiceListAdapter extends BaseAdapter{
	
	private Context context;
	
	private List<ChargeInvoiceData> chargeInvoiceDataList;

	public ChargeInvoiceListAdapter(Context context,
			List<ChargeInvoiceData> chargeInvoiceDataList) {
		this.context = context;
		this.chargeInvoiceDataList = chargeInvoiceDataList;
	}
	
	@Override
	public int getCount() {
		// Zero rows for a null list. Any non-null list is indexed directly by position in getItem
		// and getView.
		return chargeInvoiceDataList == null ? 0 : chargeInvoiceDataList.size();
	}

	@Override
	public Object getItem(int position) {
		return chargeInvoiceDataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// The holder is built only when a new row is inflated. Recycled rows carry it as their
		// tag.
		if(convertView == null){
			convertView = View.inflate(context, R.layout.invoice_detail_item, null);
			viewHolder = new ViewHolder();
			viewHolder.tv_projectname = (TextView) convertView.findViewById(R.id.tv_projectname);//条目名称
			viewHolder.tv_unitprice = (TextView) convertView.findViewById(R.id.tv_unitprice);//单价
			viewHolder.tv_number = (TextView) convertView.findViewById(R.id.tv_number);//数量
			viewHolder.tv_feedatetime = (TextView) convertView.findViewById(R.id.tv_feedatetime);//病区
			viewHolder.tv_fee = (TextView) convertView.findViewById(R.id.tv_fee);//金额
			viewHolder.tv_unit = (TextView) convertView.findViewById(R.id.tv_unit);//单位
			viewHolder.koufeikeshi = (TextView) convertView.findViewById(R.id.koufeikeshi);//扣费科室
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		ChargeInvoiceData chargeInvoiceData = chargeInvoiceDataList.get(position);
		viewHolder.tv_projectname.setText(chargeInvoiceData.getChargeProjectName());
		// Price, quantity and amount are dereferenced with toString, so each record must supply
		// non-null values for them. Price and amount get "元" appended.
		viewHolder.tv_unitprice.setText(chargeInvoiceData.getPrice().toString()+"元");
		viewHolder.tv_number.setText(chargeInvoiceData.getQuantity().toString());
		// Static label text, rewritten on every bind.
		viewHolder.koufeikeshi.setText("扣费科室:");
		// The ward name from getPatWardName is what fills tv_feedatetime.
		viewHolder.tv_feedatetime.setText(chargeInvoiceData.getPatWardName());
		viewHolder.tv_fee.setText(chargeInvoiceData.getAmount().toString()+"元");
		viewHolder.tv_unit.setText(chargeInvoiceData.getUnit());
		return convertView;
	}
	
	public void setContentList(List<ChargeInvoiceData> chargeInvoiceDataList){
		this.chargeInvoiceDataList = chargeInvoiceDataList;
		// Makes the widget query getCount and getView again against the new list.
		notifyDataSetChanged();
	}

	class ViewHolder{
		public TextView tv_projectname,tv_unitprice,tv_number,tv_feedatetime,tv_fee,tv_unit,koufeikeshi;
	}
}
