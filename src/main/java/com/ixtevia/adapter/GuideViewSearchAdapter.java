/*
 * Shows room names in my_address_item rows and colors every non-overlapping occurrence of the
 * keyword in red, ignoring case. The keyword and the list are replaced together by setConentList,
 * so the highlighting matches the results it came with. Rows are recycled, but the text view is
 * found again on each call because no holder is kept.
 */
package com.ixtevia.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixtevia.entity.AllRoomsData;
import com.ixtevia.offline.main.R;
import com.ixtevia.utils.StringUtils;

import java.util.List;
import java.util.Locale;

/**
 * Room search results: each room name in a my_address_item row, with every occurrence of the
 * keyword (any case) shown in red.
 */
public class GuideViewSearchAdapter extends BaseAdapter {
    private Context context;
    private List<AllRoomsData> allRoomsDatas;
    private String keyword;

    public GuideViewSearchAdapter(Context context, List<AllRoomsData> allRoomsDatas, String keyword) {
        this.context = context;
        this.allRoomsDatas = allRoomsDatas;
        this.keyword = keyword;
    }

    @Override
    public int getCount() {
        return allRoomsDatas == null ? 0 : allRoomsDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return allRoomsDatas.get(position);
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
        String name = StringUtils.getString(allRoomsDatas.get(position).getRoomName());
        SpannableString text = new SpannableString(name);
        // With a null or empty keyword the name is shown without any span.
        if (!TextUtils.isEmpty(keyword)) {
            String lowerName = name.toLowerCase(Locale.getDefault());
            String lowerKey = keyword.toLowerCase(Locale.getDefault());
            // Matching runs on lower-cased copies while the spans go on the original text; for
            // example, name "Room A-room" with keyword "ROOM" gives spans 0–4 and 7–11, after
            // which indexOf returns -1 and the loop ends.
            int start = lowerName.indexOf(lowerKey);
            // Lower-casing with the default locale can change a string's length, so this bound
            // keeps each span inside the original name.
            while (start >= 0 && start + lowerKey.length() <= name.length()) {
                text.setSpan(new ForegroundColorSpan(Color.RED), start, start + lowerKey.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // Searching resumes after the end of the match, so overlapping hits are not
                // colored twice: "aaa" with "aa" marks only 0–2.
                start = lowerName.indexOf(lowerKey, start + lowerKey.length());
            }
        }
        textView.setText(text);
        return convertView;
    }

    public void setConentList(List<AllRoomsData> allRoomsDatas, String keyword) {
        this.allRoomsDatas = allRoomsDatas;
        this.keyword = keyword;
        notifyDataSetChanged();
    }
}
