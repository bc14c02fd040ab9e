/*
 * Wraps SwipeRefreshLayout so a pull calls a MaterialRefreshListener that is handed the layout
 * itself; the handler loads its data and then calls finishRefresh, which stops the refreshing
 * state.
 */
package com.ixtevia.widget.materialrefreshlayout;

import android.content.Context;
import android.util.AttributeSet;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * 下拉刷新容器：下拉松手后回调onRefresh，数据加载完调用finishRefresh收起
 */
public class MaterialRefreshLayout extends SwipeRefreshLayout {

	public MaterialRefreshLayout(Context context) {
		this(context, null);
	}

	public MaterialRefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setColorSchemeColors(0xff1787f4);
	}

	public void setMaterialRefreshListener(final MaterialRefreshListener listener) {
		// A null listener clears the underlying OnRefreshListener instead of wrapping null.
		setOnRefreshListener(listener == null ? null : new OnRefreshListener() {
			@Override
			public void onRefresh() {
				listener.onRefresh(MaterialRefreshLayout.this);
			}
		});
	}

	/** 结束刷新，收起刷新圈 */
	public void finishRefresh() {
		setRefreshing(false);
	}
}
