/*
 * Binds a list of InHospitalInvoiceData to rows showing the patient name, the in-hospital code,
 * the re-admission count and the printing time. Rows reuse recycled views through a tag-stored
 * ViewHolder, getItem and getItemId expose the entry and its position, and setContentList swaps
 * the list and refreshes the view.
 */
package com.ixtevia.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixtevia.entity.InHospitalInvoiceData;
import com.ixtevia.offline.main.R;

import java.util.List;

public class InHospitalInvoiceListAdapter extends BaseAdapter {
    private Context context;
    private List<InHospitalInvoiceData> inHospitalInvoiceDataList;

    public InHospitalInvoiceListAdapter(Context context, List<InHospitalInvoiceData> inHospitalInvoiceDataList) {
        this.context = context;
        this.inHospitalInvoiceDataList = inHospitalInvoiceDataList;
    }

    @Override
    public int getCount() {
        // A null list is treated as empty, so the list view shows no rows until setContentList
        // supplies data.
        return inHospitalInvoiceDataList == null ? 0 : inHospitalInvoiceDataList.size();
    }

    @Override
    public Object getItem(int position) {
        return inHospitalInvoiceDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            // The layout is inflated and its four fields looked up only for a new view; recycled
            // views reuse their holder.
            convertView = View.inflate(context, R.layout.inhospital_invoice_detail_item, null);
            viewHolder = new ViewHolder();
            viewHolder.tv_InPatName = (TextView) convertView.findViewById(R.id.tv_InPatName);
            viewHolder.tv_PatInHosCode = (TextView) convertView.findViewById(R.id.tv_PatInHosCode);
            viewHolder.tv_PatAgainInTimes = (TextView) convertView.findViewById(R.id.tv_PatAgainInTimes);
            viewHolder.tv_PrintingTime = (TextView) convertView.findViewById(R.id.tv_PrintingTime);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        InHospitalInvoiceData inHospitalInvoiceData = inHospitalInvoiceDataList.get(position);
        // Logs the entry's toString and the patient name at error level on every bind.
        Log.e("getView", "getView: "+inHospitalInvoiceDataList.get(position).toString());
        Log.e("getView", "getView: "+inHospitalInvoiceData.getInPatName());
        // All four fields are set straight from the entry's getters with no date or number
        // conversion, unlike the settlement time in HaveInvoiceListAdapter.
        viewHolder.tv_InPatName.setText(inHospitalInvoiceData.getInPatName());
        viewHolder.tv_PatInHosCode.setText(inHospitalInvoiceData.getPatInHosCode());
        viewHolder.tv_PatAgainInTimes.setText(inHospitalInvoiceData.getPatAgainInTimes());
        viewHolder.tv_PrintingTime.setText(inHospitalInvoiceData.getPrintingTime());

        return convertView;
    }

    class ViewHolder {
        public TextView tv_InPatName;
        public TextView tv_PatInHosCode;
        public TextView tv_PatAgainInTimes;
        public TextView tv_PrintingTime;
    }

    /**
     * Replaces the list by reference and asks the view to redraw.
     */
    public void setContentList(List<InHospitalInvoiceData> inHospitalInvoiceDataList) {
        this.inHospitalInvoiceDataList = inHospitalInvoiceDataList;
        notifyDataSetChanged();
    }
}
