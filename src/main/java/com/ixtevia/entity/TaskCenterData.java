/*
 * Serializable bean for one task-centre entry: six String fields and two boolean flags, each with
 * a plain getter and setter, the boolean getters using the is-prefix.
 */
package com.ixtevia.entity;

import java.io.Serializable;

/**
 * 任务中心
 */
public class TaskCenterData implements Serializable {

	private String  TaskId;
	private String  TaskName;
	private String  TaskDescription;
	private String  TaskTypeDescription;
	/**
	 * Reward is text, not a number, so any parsing or arithmetic is left to the caller.
	 */
	private String  TaskReward;
	/**
	 * Primitive booleans default to false, so a new task reads as neither completed nor rewarded
	 * until the setters run; the two flags are independent and nothing stops Rewarded being true
	 * while Completed is false.
	 */
	private boolean Completed;
	private boolean Rewarded;
	/**
	 * Deadline is likewise a raw string with no format check.
	 */
	private String  Deadline;

	public String getTaskId() {
		return TaskId;
	}

	public void setTaskId(String taskId) {
		TaskId = taskId;
	}

	public String getTaskName() {
		return TaskName;
	}

	public void setTaskName(String taskName) {
		TaskName = taskName;
	}

	public String getTaskDescription() {
		return TaskDescription;
	}

	public void setTaskDescription(String taskDescription) {
		TaskDescription = taskDescription;
	}

	public String getTaskTypeDescription() {
		return TaskTypeDescription;
	}

	public void setTaskTypeDescription(String taskTypeDescription) {
		TaskTypeDescription = taskTypeDescription;
	}

	public String getTaskReward() {
		return TaskReward;
	}

	public void setTaskReward(String taskReward) {
		TaskReward = taskReward;
	}

	public boolean isCompleted() {
		return Completed;
	}

	public void setCompleted(boolean completed) {
		Completed = completed;
	}

	public boolean isRewarded() {
		return Rewarded;
	}

	public void setRewarded(boolean rewarded) {
		Rewarded = rewarded;
	}

	public String getDeadline() {
		return Deadline;
	}

	public void setDeadline(String deadline) {
		Deadline = deadline;
	}
}
