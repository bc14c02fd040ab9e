/*
 * Pull-to-refresh header whose inflated inner container is resized by the caller as the user
 * pulls; its hint, spinner and last-refresh time follow a numeric state. setHeaderState maps 2 to
 * a visible spinner and refreshing text, 1 to the release hint, and any other value to the pull
 * hint. The time line stays hidden until timedisplay has recorded a refresh with type 0.
 */
package com.ixtevia.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixtevia.offline.main.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 下拉刷新的头部：高度随手指变化，状态 0 下拉刷新 / 1 松开刷新 / 2 正在刷新
 */
public class HeaderView extends LinearLayout {

	private final LinearLayout mContainer;
	private final ProgressBar mProgress;
	private final TextView mHint;
	private final TextView mTime;
	private int mState = 0;
	private long mLastRefresh = 0;

	public HeaderView(Context context) {
		super(context);
		mContainer = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.refresh_header, this, false);
		addView(mContainer);
		mProgress = (ProgressBar) mContainer.findViewById(R.id.header_progress);
		mHint = (TextView) mContainer.findViewById(R.id.header_hint);
		mTime = (TextView) mContainer.findViewById(R.id.header_time);
	}

	public int getCurrentState() {
		return mState;
	}

	public void setHeaderState(int state) {
		mState = state;
		mProgress.setVisibility(state == 2 ? View.VISIBLE : View.GONE);
		mHint.setText(state == 2 ? "正在刷新..." : state == 1 ? "松开刷新" : "下拉刷新");
	}

	public int getHeaderHeight() {
		// Reads the layout height set through setHeaderHeight, not the measured height.
		return mContainer.getLayoutParams().height;
	}

	public void setHeaderHeight(int height) {
		LayoutParams lp = (LayoutParams) mContainer.getLayoutParams();
		// Negative heights from an upward drag are clamped to zero, which fully collapses the
		// header.
		lp.height = Math.max(height, 0);
		mContainer.setLayoutParams(lp);
	}

	/**
	 * @param type 0 记下本次刷新完成的时间；1 显示上次刷新的时间
	 */
	public void timedisplay(int type) {
		// Type 0 only records the time; the text changes on a later call with any other type.
		if (type == 0) {
			mLastRefresh = System.currentTimeMillis();
		} else if (mLastRefresh > 0) {
			mTime.setText("上次更新：" + new SimpleDateFormat("HH:mm", Locale.CHINA).format(new Date(mLastRefresh)));
			mTime.setVisibility(View.VISIBLE);
		}
	}
}
