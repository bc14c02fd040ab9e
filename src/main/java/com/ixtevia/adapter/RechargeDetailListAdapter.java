/*
 * Shows recharge and refund records as list rows, each with a project label, signed fee, deposit
 * code, personnel code and time. Rows are recycled through the ViewHolder stored as the view's
 * tag. setContentList swaps in a new list and asks the list to redraw.
 */
package com.ixtevia.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixtevia.entity.RechargeDetailListData;
import com.ixtevia.offline.main.R;
import com.ixtevia.utils.StringUtils;

import java.util.List;

public class RechargeDetailListAdapter extends BaseAdapter {

    private Context context;
    private List<RechargeDetailListData> rechargeDetailListDatas;

    public RechargeDetailListAdapter(Context context, List<RechargeDetailListData> rechargeDetailListDatas) {
        this.context = context;
        this.rechargeDetailListDatas = rechargeDetailListDatas;
    }

    @Override
    public int getCount() {
        return rechargeDetailListDatas == null ? 0 : rechargeDetailListDatas.size();
    }

    /**
     * Returns null for every position, so items cannot be read back through the adapter.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // 获得ViewHolder对象
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.rechargedetaillist_item, null);
            holder = new ViewHolder();
            holder.tv_projectname = (TextView) convertView.findViewById(R.id.tv_projectname);//项目名称
            holder.tv_fee = (TextView) convertView.findViewById(R.id.tv_fee);//金额
            holder.tv_number = (TextView) convertView.findViewById(R.id.tv_number);//编号
            holder.tv_execpersonnel_id = (TextView) convertView.findViewById(R.id.tv_execpersonnel_id);//人员编码
            holder.tv_date = (TextView) convertView.findViewById(R.id.tv_date);//日期
            // 为view设置标签
            convertView.setTag(holder);
        } else {
            // 取出holder
            holder = (ViewHolder) convertView.getTag();
        }
        RechargeDetailListData rechargeDetailListData = rechargeDetailListDatas.get(position);

        // Flags are tested in order, pay-back before overdue refund, and only the exact string
        // "true" counts, so null or any other text falls through; with payment P and neither flag
        // set the label is "P-退费".
        if("true".equals(rechargeDetailListData.getPayBackFlag())){
            holder.tv_projectname.setText(rechargeDetailListData.getPayment() + "-充值");
        }else if ("true".equals(rechargeDetailListData.getOverdueRefundFlag())) {
            holder.tv_projectname.setText(rechargeDetailListData.getPayment() + "-超期退费");
        } else {
            holder.tv_projectname.setText(rechargeDetailListData.getPayment() + "-退费");
        }

        // Passes 0 as the fallback for a fee string that cannot be parsed.
        float fee = StringUtils.stringToFloat(rechargeDetailListData.getFee(), 0);
        // Adds a "+" only to positive fees: 50 shows "+50.0", while -20 keeps its own sign as
        // "-20.0" and 0 shows "0.0".
        holder.tv_fee.setText(fee > 0 ? "+" + fee : fee + "");
        holder.tv_number.setText(rechargeDetailListData.getAdcanceDepositCode());
        holder.tv_execpersonnel_id.setText(rechargeDetailListData.getPersonnelCode());
        String strTime = StringUtils.getString(rechargeDetailListData.getOperatingTime());
        // Reformats the server time, dropping the 'T' separator and the seconds.
        String date = StringUtils.convertDate(strTime,"yyyy-MM-dd'T'HH:mm:ss","yyyy-MM-dd HH:mm");
        holder.tv_date.setText(date);
        return convertView;
    }

    /**
     * Keeps the given list reference rather than a copy; a null list shows no rows because
     * getCount treats null as 0.
     */
    public void setContentList(List<RechargeDetailListData> rechargeDetailListDatas) {
        this.rechargeDetailListDatas = rechargeDetailListDatas;
        notifyDataSetChanged();
    }

    static class ViewHolder {
        TextView tv_projectname;
        TextView tv_fee;
        TextView tv_number;
        TextView tv_execpersonnel_id;
        TextView tv_date;
    }
}
