/*
 * Feeds a list with task-center rows, each showing a name, description, reward and a button whose
 * look and enabled state depend on whether the task's reward was already claimed. getView inflates
 * a row once, caches its child views in a ViewHodler stored as the row's tag, and rebinds every
 * field on each call, so a recycled row must be fully reset. Button taps are passed with the row
 * position to one optional listener, and setContentList swaps the backing list and triggers a
 * redraw.
 */
package com.ixtevia.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixtevia.entity.TaskCenterData;
import com.ixtevia.offline.main.R;

import java.util.List;

public class TaskCenterAdapter2 extends BaseAdapter {

    private Context context;
    private List<TaskCenterData> taskCenterDatas;
    /**
     * Single callback target, null until setonTaskCenterAdapter2ButtonListener runs; taps made
     * while it is null are dropped.
     */
    private onTaskCenterAdapter2ButtonListener listener;

    public interface onTaskCenterAdapter2ButtonListener {
        void TaskCenterAdapter2ButtonListener(int position);
    }

    public TaskCenterAdapter2(Context context, List<TaskCenterData> taskCenterDatas) {
        this.context = context;
        this.taskCenterDatas = taskCenterDatas;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the adapter can exist before data arrives; getItem and
        // getView index the list without this guard and rely on positions staying below getCount.
        return taskCenterDatas == null ? 0 : taskCenterDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return taskCenterDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids move when the list is replaced.
        return position;
    }

    @Override
    public View getView(final int positon, View convertView, ViewGroup parent) {
        ViewHodler holder_home;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.home_taskcenter_item, null);
            holder_home = new ViewHodler();
            holder_home.button = convertView.findViewById(R.id.button);
            holder_home.TaskName = convertView.findViewById(R.id.TaskName);
            holder_home.TaskDescription = convertView.findViewById(R.id.TaskDescription);
            holder_home.TaskReward = convertView.findViewById(R.id.TaskReward);
            holder_home.buju = convertView.findViewById(R.id.buju);
            // The button's inflated text colors are captured once, before any binding, so the
            // unclaimed branch can restore them on a recycled row that an earlier item turned
            // grey.
            holder_home.buttonTextColors = holder_home.button.getTextColors();
            convertView.setTag(holder_home);
        } else {
            holder_home = (ViewHodler) convertView.getTag();
        }
        TaskCenterData data = taskCenterDatas.get(positon);
        holder_home.TaskName.setText(data.getTaskName());
        holder_home.TaskDescription.setText(data.getTaskDescription());
        holder_home.TaskReward.setText("耕耘币：" + data.getTaskReward());
        // Both branches set background, text, color and enabled state, because a recycled row may
        // still show the opposite state from its previous item.
        if (data.isRewarded()) {
            holder_home.button.setBackgroundResource(R.drawable.selector_btn1);
            holder_home.button.setText("已领取");
            holder_home.button.setTextColor(Color.parseColor("#ff666666"));
            holder_home.button.setEnabled(false);
        } else {
            holder_home.button.setBackgroundResource(R.drawable.selector_btn);
            holder_home.button.setText("领取奖励");
            holder_home.button.setTextColor(holder_home.buttonTextColors);
            holder_home.button.setEnabled(true);
        }
        // A fresh listener is attached on every bind, so the position it sends is the current
        // item's and not the one the recycled row first showed.
        button_setOnClickListener(holder_home.button, positon);
        return convertView;
    }

    private void button_setOnClickListener(final TextView view, final int positon) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.TaskCenterAdapter2ButtonListener(positon);
                }
            }
        });
    }

    public void setonTaskCenterAdapter2ButtonListener(onTaskCenterAdapter2ButtonListener listener) {
        this.listener = listener;
    }


    public class ViewHodler {

        TextView button;
        TextView TaskName;
        TextView TaskDescription;
        TextView TaskReward;
        LinearLayout buju;
        ColorStateList buttonTextColors;

    }

    /**
     * Stores the given list reference directly, then notifies so getCount and getView read the new
     * contents.
     */
    public void setContentList(List<TaskCenterData> taskCenterDatas) {
        this.taskCenterDatas = taskCenterDatas;
        notifyDataSetChanged();
    }
}
