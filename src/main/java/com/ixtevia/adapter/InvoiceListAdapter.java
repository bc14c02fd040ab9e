/*
 * Feeds a ListView with invoice line rows: each InvoiceListData in the held list becomes one
 * invoice_detail_item row showing project name, unit price, quantity, fee time, fee and unit. The
 * list can be swapped later through setContentList, which triggers a redraw. getCount treats a
 * null list as empty, so the adapter can be built before any data arrives.
 */
package com.ixtevia.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixtevia.entity.InvoiceListData;
import com.ixtevia.offline.main.R;
import com.ixtevia.utils.StringUtils;

import java.util.List;

public class InvoiceListAdapter extends BaseAdapter {

	private Context context; 
	private List<InvoiceListData> invoiceListDataList;
	
	public InvoiceListAdapter(Context context,
			List<InvoiceListData> invoiceListDataList){
		this.context = context;
		this.invoiceListDataList = invoiceListDataList;
	}
	@Override
	public int getCount() {
		return invoiceListDataList == null ? 0 : invoiceListDataList.size();
	}

	@Override
	public Object getItem(int position) {
		return invoiceListDataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// Rows are recycled. A freshly inflated row caches its six text views in a ViewHolder
		// stored as the view tag, and a reused row takes that holder back instead of repeating
		// findViewById.
		if(convertView == null){
			convertView = View.inflate(context, R.layout.invoice_detail_item, null);
			viewHolder = new ViewHolder();
			
			viewHolder.tv_projectname = (TextView) convertView.findViewById(R.id.tv_projectname);
			viewHolder.tv_unitprice = (TextView) convertView.findViewById(R.id.tv_unitprice);
			viewHolder.tv_number = (TextView) convertView.findViewById(R.id.tv_number);
			viewHolder.tv_feedatetime = (TextView) convertView.findViewById(R.id.tv_feedatetime);
			viewHolder.tv_fee = (TextView) convertView.findViewById(R.id.tv_fee);
			viewHolder.tv_unit = (TextView) convertView.findViewById(R.id.tv_unit);
			
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		InvoiceListData data = invoiceListDataList.get(position);
		viewHolder.tv_projectname.setText(data.getProjectName());
		// Unit price, number and fee must be non-null because toString is called on them directly.
		// Both money fields get a 元 suffix.
		viewHolder.tv_unitprice.setText(data.getUnitPrice().toString() + "元");
		viewHolder.tv_number.setText(data.getNumber().toString());
		// The fee time arrives in the pattern yyyy-MM-dd'T'HH:mm:ss and is shown as yyyy-MM-dd
		// HH:mm, which replaces the T separator with a space and drops the seconds.
		String feeDateTime = StringUtils.convertDate(data.getFeeDatetime(), "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd HH:mm");
		viewHolder.tv_feedatetime.setText(feeDateTime);
		viewHolder.tv_fee.setText(data.getFee().toString() + "元");
		viewHolder.tv_unit.setText(data.getUnit());
		return convertView;
	}
	
	class ViewHolder{
		public TextView tv_projectname,tv_unitprice,tv_number,tv_feedatetime,tv_fee,tv_unit;
	}
	
	/**
	 * Replaces the whole list, where null gives zero rows, and notifies the view so that it
	 * re-queries the count and rebinds the visible rows.
	 */
	public void setContentList(List<InvoiceListData> invoiceListDataList){
		this.invoiceListDataList = invoiceListDataList;
		notifyDataSetChanged();
	}
}
