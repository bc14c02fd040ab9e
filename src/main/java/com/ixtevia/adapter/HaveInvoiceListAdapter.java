/*
 * Binds a list of OpenInvoiceListData to rows showing the invoice code, the settlement time and
 * four fee amounts. Rows reuse recycled views through a ViewHolder stored in the tag. getItem
 * returns the entry at a position and getItemId uses the position itself. setContentList swaps the
 * list and refreshes the view.
 */
package com.ixtevia.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixtevia.entity.OpenInvoiceListData;
import com.ixtevia.offline.main.R;
import com.ixtevia.utils.StringUtils;

import java.util.List;

public class HaveInvoiceListAdapter extends BaseAdapter {
    private Context context;
    private List<OpenInvoiceListData> openInvoiceListData;

    public HaveInvoiceListAdapter(Context context, List<OpenInvoiceListData> openInvoiceListData) {
        this.context = context;
        this.openInvoiceListData = openInvoiceListData;
    }

    @Override
    public int getCount() {
        return openInvoiceListData==null?0:openInvoiceListData.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the entry itself, which click handlers can cast back to OpenInvoiceListData.
        return openInvoiceListData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            // Inflates without a parent; the six text views are looked up once and cached in the
            // holder.
            convertView = View.inflate(context, R.layout.open_invoice_detail_item, null);
            viewHolder = new ViewHolder();
            viewHolder.tv_invoicecode = (TextView) convertView.findViewById(R.id.tv_invoicecode);
            viewHolder.tv_settlementtime = (TextView) convertView.findViewById(R.id.tv_settlementtime);
            viewHolder.tv_registeredfee = (TextView) convertView.findViewById(R.id.tv_registeredfee);
            viewHolder.tv_treatmentfee = (TextView) convertView.findViewById(R.id.tv_treatmentfee);
            viewHolder.tv_drugexpenses = (TextView) convertView.findViewById(R.id.tv_drugexpenses);
            viewHolder.tv_totalfee = (TextView) convertView.findViewById(R.id.tv_totalfee);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        OpenInvoiceListData openInvoiceListData1 = openInvoiceListData.get(position);
        viewHolder.tv_invoicecode.setText(openInvoiceListData1.getInvoiceCode());

        // The settlement time is passed straight to convertDate without StringUtils.getString and
        // is reformatted from the timestamp pattern to date plus hours and minutes.
        String queryTime= StringUtils.convertDate(openInvoiceListData1.getSettlementTime(),"yyyy-MM-dd'T'HH:mm:ss","yyyy-MM-dd HH:mm");
        viewHolder.tv_settlementtime.setText(queryTime);
        // Each fee goes through string concatenation, so its value prints in its toString form,
        // followed by the yuan suffix.
        viewHolder.tv_registeredfee.setText(openInvoiceListData1.getRegisteredFee() + "元");
        viewHolder.tv_drugexpenses.setText(openInvoiceListData1.getDrugExpenses() + "元");
        viewHolder.tv_treatmentfee.setText(openInvoiceListData1.getTreatmentFee() + "元");
        viewHolder.tv_totalfee.setText(openInvoiceListData1.getTotalFee() + "元");
        return convertView;
    }

    class ViewHolder {
        public TextView tv_invoicecode;
        public TextView tv_settlementtime;
        public TextView tv_registeredfee;
        public TextView tv_treatmentfee;
        public TextView tv_drugexpenses;
        public TextView tv_totalfee;
    }

    /**
     * Swaps the list by reference and notifies the view; null makes getCount return zero.
     */
    public void setContentList(List<OpenInvoiceListData> openInvoiceListData){
        this.openInvoiceListData=openInvoiceListData;
        notifyDataSetChanged();
    }
}
