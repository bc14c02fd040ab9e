/*
 * Binds OrderListOfflineData booking records to my_myorder_item rows. tv_1 to tv_4 hold, in that
 * order, the project name, the department name, the work date joined with a time point, and the
 * booking status. Row views are recycled through a ViewHolder kept in the row tag. setContentList
 * swaps the whole list and triggers a redraw.
 */
package com.ixtevia.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixtevia.entity.OrderListOfflineData;
import com.ixtevia.offline.main.R;
import com.ixtevia.utils.StringUtils;

import java.util.List;

/**
 * 我的预约 list: the same my_myorder_item row as MyOrderAdapter, filled from a booking
 * (project, department, work date with time point, booking status).
 */
public class MyOrderListOfflineAdapter extends BaseAdapter {
    private Context context;
    private List<OrderListOfflineData> orderListOfflineDatas;

    public MyOrderListOfflineAdapter(Context context, List<OrderListOfflineData> orderListOfflineDatas) {
        this.context = context;
        this.orderListOfflineDatas = orderListOfflineDatas;
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return orderListOfflineDatas == null ? 0 : orderListOfflineDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return orderListOfflineDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are list positions, not booking keys, so they change when the list is replaced.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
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
        OrderListOfflineData data = orderListOfflineDatas.get(position);
        if (data != null) {
            holder.tv_1.setText(StringUtils.getString(data.getProjectName()));
            holder.tv_2.setText(StringUtils.getString(data.getDepartmentName()));
            // Only the date part of the work date is kept, parsed from yyyy-MM-dd'T'HH:mm:ss; the
            // time of day comes from the separate time point. tv_3 therefore reads as the
            // yyyy-MM-dd date, a space, then the time point text.
            String date = StringUtils.convertDate(StringUtils.getString(data.getWorkDate()), "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd");
            holder.tv_3.setText(date + " " + StringUtils.getString(data.getTimePoint()));
            holder.tv_4.setText(StringUtils.getString(data.getBookingStatus()));
        }
        return convertView;
    }

    class ViewHolder {
        TextView tv_1, tv_2, tv_3, tv_4;
    }

    public void setContentList(List<OrderListOfflineData> orderListOfflineDatas) {
        this.orderListOfflineDatas = orderListOfflineDatas;
        notifyDataSetChanged();
    }
}
