/*
 * Lists SelectAreaData entries by area name, one my_address_item row each, using its tv_content
 * text view. Rows are recycled without a holder, so the view is looked up on every call.
 * setContentList swaps in a new list and redraws.
 */
package com.ixtevia.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixtevia.entity.SelectAreaData;
import com.ixtevia.offline.main.R;

import java.util.List;

/**
 * One level of the region picker: the short name of each area, in the same my_address_item row as
 * SelectAddressAdapter.
 */
public class SelectAreaAdapter extends BaseAdapter {
    private Context context;
    private List<SelectAreaData> selectAreaDatas;

    public SelectAreaAdapter(Context context, List<SelectAreaData> selectAreaDatas) {
        this.context = context;
        this.selectAreaDatas = selectAreaDatas;
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return selectAreaDatas == null ? 0 : selectAreaDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return selectAreaDatas.get(position);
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
        // The area name is set directly, without going through StringUtils; TextView shows a null
        // value as empty text.
        textView.setText(selectAreaDatas.get(position).getAreaName());
        return convertView;
    }

    public void setContentList(List<SelectAreaData> selectAreaDatas) {
        this.selectAreaDatas = selectAreaDatas;
        notifyDataSetChanged();
    }
}
