/*
 * Shows a task list where each row has a name, a description, a reward label and a status button.
 * Completed tasks get a disabled 已完成 button with selector_btn1 and text colour #ff666666. Other
 * tasks get an enabled 未完成 button with selector_btn and the button's own text colours. Button taps
 * report the row position to the single listener set through setonTaskCenterAdapterButtonListener.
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

public class TaskCenterAdapter extends BaseAdapter {
	private Context context;
	private List<TaskCenterData> taskCenterDatas;
	
	public TaskCenterAdapter(Context context,List<TaskCenterData> taskCenterDatas) {
		this.context = context;
		this.taskCenterDatas = taskCenterDatas;
	}
	
	@Override
	public int getCount() {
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
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHodler hodler = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.home_taskcenter_item, null);
			
			hodler = new ViewHodler();
			hodler.button = (TextView) convertView.findViewById(R.id.button);
			// Captured once, right after inflation and before any binding changes it, so it holds
			// the layout's own colour state list. The not-completed branch restores it because a
			// reused view may still carry the completed colour.
			hodler.buttonTextColors = hodler.button.getTextColors();
			hodler.TaskName = (TextView) convertView.findViewById(R.id.TaskName);
			hodler.TaskDescription = (TextView) convertView.findViewById(R.id.TaskDescription);
			hodler.TaskReward = (TextView) convertView.findViewById(R.id.TaskReward);
			hodler.buju = (LinearLayout) convertView.findViewById(R.id.buju);
			
			convertView.setTag(hodler);
		}else {
			hodler = (ViewHodler) convertView.getTag();
		}
		
		TaskCenterData taskCenterData = taskCenterDatas.get(position);
		hodler.TaskName.setText(taskCenterData.getTaskName());
		hodler.TaskDescription.setText(taskCenterData.getTaskDescription());
		// The reward is appended as text after the 耕耘币： label.
		hodler.TaskReward.setText("耕耘币："+taskCenterData.getTaskReward());
		// Background, text, enabled state and colour are set in both branches, so a recycled row
		// fully reflects the current task.
		if (taskCenterData.isCompleted()) {
			hodler.button.setBackgroundResource(R.drawable.selector_btn1);
			hodler.button.setText("已完成");
			// A disabled view does not run its click listener, so taps on completed tasks never
			// reach the callback.
			hodler.button.setEnabled(false);
			hodler.button.setTextColor(Color.parseColor("#ff666666"));
		}else{
			hodler.button.setBackgroundResource(R.drawable.selector_btn);
			hodler.button.setText("未完成");
			hodler.button.setEnabled(true);
			hodler.button.setTextColor(hodler.buttonTextColors);
		}
		// The listener is attached again on every bind with the current position, so a recycled
		// button reports the row it now shows.
		button_setOnClickListener(hodler.button, position);
		return convertView;
	}
	
	public class ViewHodler {
		TextView button , TaskName , TaskDescription ,TaskReward;
		LinearLayout buju;
		ColorStateList buttonTextColors;
	}
	
	private void button_setOnClickListener(TextView button, final int positon) {
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (listener != null) {
					listener.TaskCenterAdapterButtonListener(positon);
				}
			}
		});
	}
	
	/**
	 * Null until set; it is checked at click time, so taps made before a listener is set are
	 * ignored.
	 */
	private onTaskCenterAdapterButtonListener listener;
	
	public void setonTaskCenterAdapterButtonListener(TaskCenterAdapter.onTaskCenterAdapterButtonListener listener) {
		this.listener = listener;
	}
	
	/**
	 * Receives the list position of the tapped row, which getItem maps back to its TaskCenterData.
	 */
	public interface onTaskCenterAdapterButtonListener{
		public void TaskCenterAdapterButtonListener(int position);
	}
	
	/**
	 * Keeps the given list reference and redraws; a null list shows as empty through getCount.
	 */
	public void setContentList(List<TaskCenterData> TaskCenterDatas) {
		this.taskCenterDatas = TaskCenterDatas;
		notifyDataSetChanged();
	}
}
