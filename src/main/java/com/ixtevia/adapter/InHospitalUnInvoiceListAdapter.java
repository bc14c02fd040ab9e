/*
 * Binds a list of InHospitalUnInvoiceData to rows showing the patient name, the in-hospital code
 * and two invoice status labels worked out from the entry's flags. Rows reuse recycled views
 * through a tag-stored ViewHolder, and setContentList swaps the list and refreshes the view.
 */
package com.ixtevia.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixtevia.entity.InHospitalUnInvoiceData;
import com.ixtevia.offline.main.R;

import java.util.List;

public class InHospitalUnInvoiceListAdapter extends BaseAdapter {
    private Context context;
    private List<InHospitalUnInvoiceData> inHospitalUnInvoiceData;

    public InHospitalUnInvoiceListAdapter(Context context, List<InHospitalUnInvoiceData> inHospitalUnInvoiceData) {
        this.context = context;
        this.inHospitalUnInvoiceData = inHospitalUnInvoiceData;
    }

    @Override
    public int getCount() {
        return inHospitalUnInvoiceData==null?0:inHospitalUnInvoiceData.size();
    }

    @Override
    public Object getItem(int position) {
        return inHospitalUnInvoiceData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            // The layout is inflated only for a new view; a recycled view hands back its cached
            // holder through the tag.
            convertView = View.inflate(context, R.layout.inhospital_un_invoice_detail_item, null);
            viewHolder = new ViewHolder();
            viewHolder.tv_InPatName = (TextView) convertView.findViewById(R.id.tv_InPatName);
            viewHolder.tv_PatInHosCode = (TextView) convertView.findViewById(R.id.tv_PatInHosCode);
            viewHolder.tv_PatAgainInTimes = (TextView) convertView.findViewById(R.id.tv_PatAgainInTimes);
            viewHolder.tv_PrintingTime = (TextView) convertView.findViewById(R.id.tv_PrintingTime);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        InHospitalUnInvoiceData inHospitalUnInvoiceData1 = inHospitalUnInvoiceData.get(position);
        viewHolder.tv_InPatName.setText(inHospitalUnInvoiceData1.getInPatName());
        viewHolder.tv_PatInHosCode.setText(inHospitalUnInvoiceData1.getPatInHosCode());
        // The flag is compared as text: prepending "" turns a number, a string or null into a
        // string, so only text exactly "1" shows the invoiced label, and 0, null or anything else
        // shows the not-invoiced label. The view whose id names re-admission times holds this
        // status.
        viewHolder.tv_PatAgainInTimes.setText((""+inHospitalUnInvoiceData1.getIsValid()).equals("1")?"已开票":"未开票");
        // The second flag uses the same text comparison, and its label goes into the view whose id
        // names printing time.
        viewHolder.tv_PrintingTime.setText(("" + inHospitalUnInvoiceData1.getIsvalidYb()).equals("1") ? "已开票" : "未开票");


        return convertView;
    }

    class ViewHolder {
        public TextView tv_InPatName;
        public TextView tv_PatInHosCode;
        public TextView tv_PatAgainInTimes;
        public TextView tv_PrintingTime;
    }

    /**
     * Swaps in the new list and notifies the view; null makes getCount return zero.
     */
    public void setContentList(List<InHospitalUnInvoiceData> inHospitalUnInvoiceData){
        this.inHospitalUnInvoiceData=inHospitalUnInvoiceData;
        notifyDataSetChanged();
    }
}
