/*
 * Binds task-center rows with the same row layout as the other task-center adapter, but without
 * any click handling: every button gets a fixed "complete task" label. getView inflates a row
 * once, keeps its child views in a ViewHodler stored as the row's tag, and rebinds the name,
 * description and reward text on each call. setContentList replaces the backing list and asks the
 * view to redraw.
 */
package com.ixtevia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixtevia.entity.TaskCenterData;
import com.ixtevia.offline.main.R;

import java.util.List;

public class TaskCenterAdapter3 extends BaseAdapter {

    private Context context;
    private List<TaskCenterData> taskCenterDatas;

    public TaskCenterAdapter3(Context context, List<TaskCenterData> taskCenterDatas) {
        this.context = context;
        this.taskCenterDatas = taskCenterDatas;
    }

    @Override
    public int getCount() {
        // A null list is treated as empty; getItem and getView index the list directly and depend
        // on positions staying below this count.
        return taskCenterDatas == null ? 0 : taskCenterDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return taskCenterDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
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
            // Storing the holder as the tag lets recycled rows skip the findViewById lookups in
            // the else branch.
            convertView.setTag(holder_home);
        } else {
            holder_home = (ViewHodler) convertView.getTag();
        }
        TaskCenterData data = taskCenterDatas.get(positon);
        holder_home.TaskName.setText(data.getTaskName());
        holder_home.TaskDescription.setText(data.getTaskDescription());
        // The reward text is rebuilt on each bind as a fixed label prefix plus the task's reward
        // value.
        holder_home.TaskReward.setText("耕耘币：" + data.getTaskReward());
        // Only the label is set here; the button's color, background and enabled state stay as
        // inflated.
        holder_home.button.setText("完成任务");
        return convertView;
    }

    public class ViewHodler {
        TextView button;
        TextView TaskName;
        TextView TaskDescription;
        TextView TaskReward;
    }

    public void setContentList(List<TaskCenterData> taskCenterDatas) {
        this.taskCenterDatas = taskCenterDatas;
        notifyDataSetChanged();
    }
}
