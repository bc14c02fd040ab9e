/*
 * Shows a titled list of strings and reports the tapped entry and its position to a
 * DialogSelectListener, then closes. The strings come from the array given to the four-argument
 * constructor, or later from setContentArray. The inner adapter reads that same array field, so a
 * new array appears after notifyDataSetChanged. The two-argument constructor starts with no array
 * and a fixed title, and uses a different dialog style.
 */
package com.ixtevia.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ixtevia.offline.main.R;

/**
 * 列表选择弹框
 */
public class DialogSelect extends Dialog implements View.OnClickListener {
    private Context context;
    private DialogSelectListener listener;
    private String[] array;
    private TextView tv_title;
    private TextView tv_cancel;
    private ListView lv_select;
    /**
     * Created in initData during construction, so setContentArray can notify it right away.
     */
    private lv_Adapter lv_adapter;

    public DialogSelect(Context context, DialogSelectListener listener) {
        super(context, R.style.dialog_alert);
        this.context = context;
        this.listener = listener;
        View view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.dialog_select_list, null);
        setContentView(view);
        initView(view);
        initData();
        setListener();
    }

    /**
     * @param context  上下文
     * @param array    选择数组
     * @param title    抬头
     * @param listener 选择监听
     */
    public DialogSelect(Context context, String[] array, String title, DialogSelectListener listener) {
        // Uses MyDialogStyle, while the two-argument constructor uses dialog_alert.
        super(context, R.style.MyDialogStyle);
        this.context = context;
        this.listener = listener;
        this.array = array;
        View view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.dialog_select_list, null);
        setContentView(view);
        initView(view);
        initData(title);
        setListener();
    }

    private void setListener() {
        tv_cancel.setOnClickListener(this);
        lv_select_onitem_Listener();
    }

    /**
     * Used by the two-argument constructor, where array is still null, so the list starts empty
     * until setContentArray is called.
     */
    private void initData() {
        tv_title.setText("操作");
        lv_adapter = new lv_Adapter();
        lv_select.setAdapter(lv_adapter);
    }


    private void initData(String title) {
        tv_title.setText(title);
        lv_adapter = new lv_Adapter();
        lv_select.setAdapter(lv_adapter);
    }

    private void initView(View view) {
        tv_title = (TextView) view.findViewById(R.id.tv_title);
        tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);

        lv_select = (ListView) view.findViewById(R.id.lv_select);
    }

    private void lv_select_onitem_Listener() {
        lv_select.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listener != null) {
                    // Reads the entry straight from array, so the tap resolves against the array
                    // the list currently shows.
                    listener.onItem(array[position], position);
                }
                dismiss();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                dismiss();
                break;
        }
    }

    private class lv_Adapter extends BaseAdapter {
        @Override
        public int getCount() {
            // A null array shows as an empty list instead of failing.
            return array == null ? 0 : array.length;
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
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // 判断是否有缓存
            if (convertView == null) {
                // A row view is inflated only when the ListView offers no recycled one. Recycled
                // rows keep their ViewHolder in the tag, which saves a findViewById per row.
                convertView = View.inflate(context, R.layout.dialog_select_list_item, null);
                // 创建一个ViewHolder, 并进行相应的对象初始化操作
                viewHolder = new ViewHolder();
                viewHolder.tv_select = (TextView) convertView.findViewById(R.id.tv_select);
                // 通过setTag将convertView和viewHolder绑定在一起
                convertView.setTag(viewHolder);
            } else {
                // 通过getTag将convertView重新取出
                viewHolder = (ViewHolder) convertView.getTag();
            }
            viewHolder.tv_select.setText(array[position]);
            return convertView;
        }
    }

    class ViewHolder {
        public TextView tv_select;
    }

    /**
     * Replaces the shown strings; later item taps index into this new array too.
     */
    public void setContentArray(String[] array) {
        this.array = array;
        lv_adapter.notifyDataSetChanged();
    }

    public void setTitle(String title) {
        tv_title.setText(title);
    }
}
