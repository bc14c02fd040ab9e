/*
 * Shows one MyOrderData per row in four TextViews: doctor name, office, appointment date plus
 * time, and status name; setContentList replaces the list and redraws, and getItem returns the
 * element at the position.
 */
package com.ixtevia.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixtevia.entity.MyOrderData;
import com.ixtevia.offline.main.R;
import com.ixtevia.utils.StringUtils;

import java.util.List;

public class MyOrderAdapter extends BaseAdapter {
    private Context context;
    private List<MyOrderData> myOrderDatas;

    public MyOrderAdapter(Context context, List<MyOrderData> myOrderDatas) {
        this.context = context;
        this.myOrderDatas = myOrderDatas;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, though getItem still reads the list directly.
        return myOrderDatas == null ? 0 : myOrderDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return myOrderDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so ids are not stable across list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.my_myorder_item, null);
            holder = new ViewHolder();
            holder.tv_1 = (TextView) convertView.findViewById(R.id.tv_1);
            holder.tv_2 = (TextView) convertView.findViewById(R.id.tv_2);
            holder.tv_3 = (TextView) convertView.findViewById(R.id.tv_3);
            holder.tv_4 = (TextView) convertView.findViewById(R.id.tv_4);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        MyOrderData orderData = myOrderDatas.get(position);
        // Null entries are skipped without binding any text.
        if (orderData != null) {
            holder.tv_1.setText(StringUtils.getString(orderData.getDoctorname()));
            holder.tv_2.setText(StringUtils.getString(orderData.getAgreeoffice()));
            // Only the date part is kept and the separate time string is appended, e.g.
            // 2021-03-04T00:00:00 with "09:30" becomes 2021-03-04 09:30.
            String date = StringUtils.convertDate(StringUtils.getString(orderData.getAgreedate()), "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd");
            holder.tv_3.setText(date + " " + StringUtils.getString(orderData.getAgreetime()));
            holder.tv_4.setText(StringUtils.getString(orderData.getSatusname()));
        }
        return convertView;
    }

    public class ViewHolder {
        public TextView tv_1;
        public TextView tv_2;
        public TextView tv_3;
        public TextView tv_4;
    }

    /**
     * Stores the given list reference and triggers a redraw.
     */
    public void setContentList(List<MyOrderData> myOrderDatas) {
        this.myOrderDatas = myOrderDatas;
        notifyDataSetChanged();
    }
}
