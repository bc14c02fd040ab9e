/*
 * Shows each AreaData as one text row holding its full name, reusing recycled row views.
 */
package com.ixtevia.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixtevia.entity.AreaData;
import com.ixtevia.offline.main.R;

import java.util.List;

public class SelectAddressAdapter extends BaseAdapter {
    private Context context;
    private List<AreaData> areaDatas;

    public SelectAddressAdapter(Context context, List<AreaData> areaDatas) {
        this.context = context;
        this.areaDatas = areaDatas;
    }

    @Override
    public int getCount() {
        return areaDatas == null ? 0 : areaDatas.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the AreaData at the position, with the position itself serving as the item id.
        return areaDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates only when no recycled view is given; the TextView is looked up again on every
        // bind since no holder is kept.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.my_address_item, null);
        }
        TextView textView = (TextView) convertView.findViewById(R.id.tv_content);
        AreaData areaData = areaDatas.get(position);
        textView.setText(areaData.getFullName());
        return convertView;
    }

    /**
     * Replaces the list reference and redraws; null shows an empty list.
     */
    public void setContentList(List<AreaData> areaDatas) {
        this.areaDatas = areaDatas;
        notifyDataSetChanged();
    }
}
