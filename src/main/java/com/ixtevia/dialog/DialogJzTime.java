/*
 * Dialog that lists booking slots by their time point and hands the tapped one to a listener.
 * Callers set the title and then the data with setContentList, which refreshes the adapter. The
 * adapter reads the list field on every call, so the rows follow whichever list was set last.
 * Picking a row calls the listener, if any, and closes the dialog; the cancel text only closes it.
 */
package com.ixtevia.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ixtevia.entity.BookingTableData;
import com.ixtevia.offline.main.R;

import java.util.List;

/**
 * 就诊时间选择框：列出各时段的 TimePoint，点一项回调该时段并关闭。
 */
public class DialogJzTime extends Dialog {
    private Context context;
    private TextView tv_title;
    /**
     * Shared by the adapter and the click handler; null until setContentList runs.
     */
    private List<BookingTableData> list;
    private BaseAdapter adapter;
    private DialogJzTimeListener listener;

    public DialogJzTime(Context context) {
        super(context, R.style.dialog_alert);
        this.context = context;
        View view = getLayoutInflater().inflate(R.layout.dialog_select_list, null);
        setContentView(view);
        tv_title = (TextView) view.findViewById(R.id.tv_title);
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        ListView lv_select = (ListView) view.findViewById(R.id.lv_select);
        adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                // A null list shows no rows instead of failing, so the dialog can be shown before
                // its data is set.
                return list == null ? 0 : list.size();
            }

            @Override
            public Object getItem(int position) {
                return list.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // The ListView hands back used rows; only a missing row view is inflated, and its
                // text is overwritten every time.
                if (convertView == null) {
                    convertView = View.inflate(DialogJzTime.this.context, R.layout.dialog_select_list_item, null);
                }
                ((TextView) convertView.findViewById(R.id.tv_select)).setText(list.get(position).getTimePoint());
                return convertView;
            }
        };
        lv_select.setAdapter(adapter);
        lv_select.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listener != null) {
                    // The listener gets the chosen data object itself, and the dialog closes even
                    // when no listener is set.
                    listener.onDialogJzTimeListener(list.get(position));
                }
                dismiss();
            }
        });
    }

    /**
     * Overloads Dialog.setTitle for String arguments and writes the layout's title view, not the
     * window title.
     */
    public void setTitle(String title) {
        tv_title.setText(title);
    }

    public void setContentList(List<BookingTableData> list) {
        this.list = list;
        // Without the notify, the ListView would keep showing the old row count.
        adapter.notifyDataSetChanged();
    }

    public void setonDialogJzTimeListener(DialogJzTimeListener listener) {
        this.listener = listener;
    }

    public interface DialogJzTimeListener {
        public void onDialogJzTimeListener(BookingTableData data);
    }
}
