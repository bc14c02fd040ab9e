/*
 * Binds MessageListData entries to messagelist_item rows, each with a title, a reformatted push
 * time and an unread marker. Row views are recycled through a ViewHolder stored in each row's tag.
 * The list is held by reference and replaced through setContentList, which tells the list view to
 * redraw.
 */
package com.ixtevia.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixtevia.entity.MessageListData;
import com.ixtevia.offline.main.R;
import com.ixtevia.utils.StringUtils;

import java.util.List;

/**
 * Push messages: title, push time, and a dot while the message is unread (MessageStatus not "1").
 */
public class MessageListAdapter extends BaseAdapter {
    private Context context;
    private List<MessageListData> messageListDatas;

    public MessageListAdapter(Context context, List<MessageListData> messageListDatas) {
        this.context = context;
        this.messageListDatas = messageListDatas;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the adapter can exist before messages are loaded.
        return messageListDatas == null ? 0 : messageListDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return messageListDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.messagelist_item, null);
            viewHolder = new ViewHolder();
            viewHolder.iv_unread = (ImageView) convertView.findViewById(R.id.iv_unread);
            viewHolder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            viewHolder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        MessageListData data = messageListDatas.get(position);
        viewHolder.tv_title.setText(StringUtils.getString(data.getMessagetitle()));
        // The push time is parsed with the pattern yyyy-MM-dd'T'HH:mm:ss and shown as yyyy-MM-dd
        // HH:mm, dropping the seconds and the T separator.
        viewHolder.tv_time.setText(StringUtils.convertDate(StringUtils.getString(data.getPushtime()),
                "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd HH:mm"));
        // Only a status of exactly "1" hides the marker; null or any other value shows it, and
        // calling equals on the literal keeps a missing status from throwing. INVISIBLE keeps the
        // marker's space, so the row layout does not shift between read and unread.
        viewHolder.iv_unread.setVisibility("1".equals(data.getMessageStatus()) ? View.INVISIBLE : View.VISIBLE);
        return convertView;
    }

    public void setContentList(List<MessageListData> messageListDatas) {
        this.messageListDatas = messageListDatas;
        notifyDataSetChanged();
    }

    class ViewHolder {
        ImageView iv_unread;
        TextView tv_title, tv_time;
    }
}
