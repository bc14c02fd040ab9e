/*
 * Refresh callback; it receives the layout so the handler can call finishRefresh on it.
 */
package com.ixtevia.widget.materialrefreshlayout;

/**
 * 下拉刷新回调
 */
public interface MaterialRefreshListener {

	void onRefresh(MaterialRefreshLayout materialRefreshLayout);
}
