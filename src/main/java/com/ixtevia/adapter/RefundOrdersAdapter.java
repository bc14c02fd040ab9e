/*
 * Lists refund orders, each with an amount, the refund channel text and a refund button. The
 * button shows unless the order's ynkcode is "0", and a tap passes the row position to the
 * listener set through setOnRefundOrdersListener. Rows are recycled through a HolderView tag, so
 * visibility and the click listener are set again on every bind.
 */
package com.ixtevia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixtevia.entity.RefundOrdersData;
import com.ixtevia.offline.main.R;

import java.util.List;

public class RefundOrdersAdapter extends BaseAdapter {

    private Context context;
    private List<RefundOrdersData> list;
    /**
     * Null until setOnRefundOrdersListener is called; taps before that are ignored.
     */
    private OnRefundOrdersListener listener;

    public RefundOrdersAdapter(Context context, List<RefundOrdersData> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        HolderView holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.activity_refund_orders_item, null);
            holder = new HolderView();
            // findViewById is used without a cast here, relying on its generic return type.
            holder.tv_fee = convertView.findViewById(R.id.tv_fee);//金额
            holder.tv_czyxm = convertView.findViewById(R.id.tv_czyxm);//退费方式
            holder.tv_submit = convertView.findViewById(R.id.tv_submit);//立即退款
            convertView.setTag(holder);
        } else {
            holder = (HolderView) convertView.getTag();
        }
        RefundOrdersData refundOrdersData = list.get(position);
        holder.tv_fee.setText(refundOrdersData.getJyje());

        // "3" and "4" map to Alipay and WeChat; any other value, empty or null included, maps to
        // bank card, as RefundOrdersActivity refunds it.
        String jyfs = refundOrdersData.getJyfs();
        if ("3".equals(jyfs)) {
            holder.tv_czyxm.setText("退至支付宝");
        } else if ("4".equals(jyfs)) {
            holder.tv_czyxm.setText("退至微信");
        } else {
            holder.tv_czyxm.setText("退至银行卡");
        }
        // Only the exact string "0" hides the button; null or any other value shows it.
        if ("0".equals(refundOrdersData.getYnkcode())) {
            holder.tv_submit.setVisibility(View.GONE);
        } else {
            holder.tv_submit.setVisibility(View.VISIBLE);
        }
        // A fresh listener on each bind captures this position, so a recycled button reports the
        // row it now shows.
        holder.tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onRefundOrder(position);
                }
            }
        });
        return convertView;
    }

    public void setOnRefundOrdersListener(OnRefundOrdersListener onRefundOrdersListener) {
        this.listener = onRefundOrdersListener;
    }

    /**
     * Gets the list position of the order whose refund button was tapped.
     */
    public interface OnRefundOrdersListener {
        public void onRefundOrder(int position);
    }

    class HolderView {
        TextView tv_fee;
        TextView tv_czyxm;//退费方式
        TextView tv_submit;//立即退款
    }
}
