/*
 * Lists RegistrationListData entries by full name, one my_address_item row each, through its
 * tv_content view. Recycled rows are reused, but the text view is found again on every call
 * because no holder is kept. setContentList replaces the list and asks the list view to redraw.
 */
package com.ixtevia.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixtevia.entity.RegistrationListData;
import com.ixtevia.offline.main.R;
import com.ixtevia.utils.StringUtils;

import java.util.List;

/**
 * 预约挂号 department list: one my_address_item row with each department's full name.
 */
public class OrderRegistrationAdapter extends BaseAdapter {
    private Context context;
    private List<RegistrationListData> registrationListDatas;

    public OrderRegistrationAdapter(Context context, List<RegistrationListData> registrationListDatas) {
        this.context = context;
        this.registrationListDatas = registrationListDatas;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so nothing is drawn until data is set.
        return registrationListDatas == null ? 0 : registrationListDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return registrationListDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.my_address_item, null);
        }
        TextView textView = (TextView) convertView.findViewById(R.id.tv_content);
        textView.setText(StringUtils.getString(registrationListDatas.get(position).getFullName()));
        return convertView;
    }

    /**
     * The list is stored by reference, so later edits to it need another notify before they show.
     */
    public void setContentList(List<RegistrationListData> registrationListDatas) {
        this.registrationListDatas = registrationListDatas;
        notifyDataSetChanged();
    }
}
