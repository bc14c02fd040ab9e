/*
 * Lists ListFZData records, one row each showing card code, a label chosen by isXb(), patient
 * name, diagnosis and date. Fixed fallback texts replace a missing name or diagnosis. getItem
 * returns the record at a position and getItemId returns the position itself, so a click handler
 * can read the record back. setContentList swaps the data and redraws.
 */
package com.ixtevia.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixtevia.entity.ListFZData;
import com.ixtevia.offline.main.R;
import com.ixtevia.utils.StringUtils;

import java.util.List;

/**
 * 类描述：复诊的界面的adapter
 */
public class BinglichakanFzAdapter extends BaseAdapter {
    private Context context;
    private List<ListFZData> listFZDatas;

    public BinglichakanFzAdapter(Context context, List<ListFZData> listFZData) {
        this.context = context;
        this.listFZDatas = listFZData;
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return listFZDatas == null ? 0 : listFZDatas.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the record itself, so callers can act on a clicked row without keeping their own
        // copy of the list.
        return listFZDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // New rows look up their five text views once and keep them in a holder tagged on the row;
        // recycled rows reuse that holder.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.visit_visitlist_item, null);
            holder = new ViewHolder();
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tv_date = (TextView) convertView.findViewById(R.id.tv_date);
            holder.tv_detail = (TextView) convertView.findViewById(R.id.tv_detail);
            holder.cardcode = (TextView) convertView
                    .findViewById(R.id.cardcode);
            holder.xingbie = (TextView) convertView.findViewById(R.id.xingbie);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ListFZData listFZData = listFZDatas.get(position);
        //医卡通号
        holder.cardcode.setText("医卡通号：" + listFZData.getCardcode());
        //性别
        if (listFZData.isXb()) {
            // isXb() true picks the first label and false picks the second, so every row shows one
            // of the two.
            holder.xingbie.setText("男");
        } else {
            holder.xingbie.setText("女");
        }
        //名字
        String patientname = listFZData.getPatientname();
        // TextUtils.isEmpty treats null and "" alike, so both get the placeholder name.
        if (TextUtils.isEmpty(patientname)) {
            holder.tv_name.setText("无姓名");
        } else {
            holder.tv_name.setText(patientname);
        }
        //诊断
        String zd = listFZData.getZd();
        // Applies the same null-or-empty rule as the name, with its own placeholder text.
        if (TextUtils.isEmpty(zd)) {
            holder.tv_detail.setText("暂无诊断");
        } else {
            holder.tv_detail.setText(zd);
        }
        //日期
        String date = StringUtils.getString(listFZData.getRq());
        // getString first turns the raw value into a string, then convertDate keeps only the year,
        // month and day of the ISO-style timestamp.
        String d = StringUtils.convertDate(date, "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd");
        holder.tv_date.setText(d);
        return convertView;
    }

    class ViewHolder {
        public TextView tv_name;
        public TextView tv_date;
        public TextView tv_detail;
        public TextView cardcode;
        public TextView xingbie;
    }

    /**
     * Replaces the list and notifies the view so every visible row is rebuilt from the new data.
     */
    public void setContentList(List<ListFZData> list) {
        this.listFZDatas = list;
        notifyDataSetChanged();
    }

}
