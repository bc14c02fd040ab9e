/*
 * Fills a list view with one row per BUSData.BUltrasoundRecordsBean, showing the record's
 * reformatted timestamp followed by a fixed label, with its details text below. The list is given
 * at construction and replaced as a whole through setContent, which triggers a redraw. getView
 * reuses recycled rows through a holder stored as the view's tag.
 */
package com.ixtevia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixtevia.entity.BUSData;
import com.ixtevia.offline.main.R;
import com.ixtevia.utils.StringUtils;

import java.util.List;

public class BUSAdapter extends BaseAdapter {
    private Context context;
    private List<BUSData.BUltrasoundRecordsBean> list;

    public BUSAdapter(Context context, List<BUSData.BUltrasoundRecordsBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the adapter can be built and attached before any data
        // arrives.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHoder holder;
        // A freshly inflated row has its two text views looked up once and stored as the tag; a
        // recycled row reads them back from the tag instead of searching again.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.home_b_us_item, viewGroup, false);
            holder = new ViewHoder();
            holder.tv_datetime = (TextView) view.findViewById(R.id.tv_datetime);
            holder.tv_details = (TextView) view.findViewById(R.id.tv_details);
            view.setTag(holder);
        } else {
            holder = (ViewHoder) view.getTag();
        }
        BUSData.BUltrasoundRecordsBean checksBean = list.get(i);
        // Reads the ISO-style timestamp and rewrites it without the T separator and the seconds,
        // keeping the date plus hours and minutes.
        String date = StringUtils.convertDate(checksBean.getDateTime(), "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd HH:mm");
        holder.tv_datetime.setText(date + " B超所见");
        holder.tv_details.setText(checksBean.getDetails());
        return view;
    }

    public void setContent(List<BUSData.BUltrasoundRecordsBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }


    class ViewHoder {
        public TextView tv_datetime;
        public TextView tv_details;
    }


}
