/*
 * Keeps one shared, eagerly created list of activities that callers add and remove themselves.
 * Duplicates are kept, remove drops one occurrence, and getActivityList returns the stored list
 * itself, so changes made through it affect the shared list.
 */
package com.ixtevia.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 记录当前存活的 Activity
 */
public class ActivityManager {
    private static final ActivityManager instance = new ActivityManager();
    private final List<Activity> activityList = new ArrayList<>();

    public static ActivityManager getInstance() {
        return instance;
    }

    public void addActivity(Activity activity) {
        activityList.add(activity);
    }

    public void removeActivity(Activity activity) {
        activityList.remove(activity);
    }

    public List<Activity> getActivityList() {
        return activityList;
    }
}
