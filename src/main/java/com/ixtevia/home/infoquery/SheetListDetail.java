/*
 * Shows one lab sheet passed in through the intent: a header of four text fields and a two-column
 * table whose left and right list views share one row list. Dragging either horizontal scroll view
 * moves the other to the same offset, so the scrollable columns and their pinned header stay
 * aligned. Pull-to-refresh is switched on only while the main vertical scroll view is at its top,
 * and a refresh only stops its spinner.
 */
package com.ixtevia.home.infoquery;

import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ixtevia.adapter.SheetListDetailLeftAdapter;
import com.ixtevia.adapter.SheetListDetailRightAdapter;
import com.ixtevia.common.BaseTitleActivity;
import com.ixtevia.entity.SheetLisInfo;
import com.ixtevia.entity.SheetListData;
import com.ixtevia.offline.main.R;
import com.ixtevia.widget.MyHorizontalScrollView;
import com.ixtevia.widget.NoScrollListView;
import com.ixtevia.widget.ObservableScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * 表单详情
 */

public class SheetListDetail extends BaseTitleActivity {

	private SheetListDetailLeftAdapter leftadapter;
	private SheetListDetailRightAdapter rightadapter;
	private SheetListData sheetListData;
	private List<SheetLisInfo> sheetLisInfos;
	private NoScrollListView mLeftListView, mRightListView;
	private MyHorizontalScrollView mHorizontalScrollView;
	private ObservableScrollView root_scrollview, main_scrollview;
	private MyHorizontalScrollView mPinnedHorizontalScrollView;
	private TextView mtv_1, mtv_2, mtv_3, mtv_4;

	private SwipeRefreshLayout swiperefresh;

	@Override
	public void initView() {
		setTitle("详情");
		updateSuccessView();
		mtv_1 = getViewById(R.id.mtv_1);
		mtv_2 = getViewById(R.id.mtv_2);
		mtv_3 = getViewById(R.id.mtv_3);
		mtv_4 = getViewById(R.id.mtv_4);
		mLeftListView = getViewById(R.id.left_lv);
		mRightListView = getViewById(R.id.right_lv);
		mHorizontalScrollView = getViewById(R.id.hscrollview);
		mPinnedHorizontalScrollView = getViewById(R.id.pinnedhscrollview);
		main_scrollview = getViewById(R.id.main_scrollview);
		root_scrollview = getViewById(R.id.root_scrollview);

		swiperefresh = getViewById(R.id.swiperefresh);
		swiperefresh.setColorSchemeResources(android.R.color.holo_green_light,
				android.R.color.holo_red_light,
				android.R.color.holo_blue_light);
		// Refresh starts disabled; the main scroll listener enables it only once the content is
		// scrolled to the very top.
		swiperefresh.setEnabled(false);
	}

	@Override
	public void initData() {
		sheetListData = (SheetListData) getIntent().getExtras().getSerializable(
                "data");
		// With no sheet data the table gets an empty list and the four header views are never set.
		if (sheetListData == null) {
			sheetLisInfos = new ArrayList<SheetLisInfo>();
		} else {
			sheetLisInfos = sheetListData.getSheetLisInfos();
			mtv_1.setText(getIntent().getStringExtra("patientName"));
			mtv_2.setText(sheetListData.get检验类型());
			mtv_3.setText(sheetListData.get检验单号());
			mtv_4.setText(sheetListData.get检验时间());
		}
		// Both adapters get the same list instance, so the left and right columns always show the
		// same rows in the same order.
		leftadapter = new SheetListDetailLeftAdapter(this, sheetLisInfos);
		rightadapter = new SheetListDetailRightAdapter(this, sheetLisInfos);
		mLeftListView.setAdapter(leftadapter);
		mRightListView.setAdapter(rightadapter);
	}

	@Override
	public void setListener() {
		setScrollListener();
	}

	private void setScrollListener() {
		mHorizontalScrollView
				.setOnScrollChangedCallback(new MyHorizontalScrollView.OnScrollChangedCallback() {
							@Override
							public void onScroll(int l, int t, int oldl, int oldt) {
								allScroll(l, t);
							}
						});
		mPinnedHorizontalScrollView
				.setOnScrollChangedCallback(new MyHorizontalScrollView.OnScrollChangedCallback() {


							@Override
							public void onScroll(int l, int t, int oldl, int oldt) {
								allScroll(l, t);
							}
						});

		main_scrollview
				.setScrollViewListener(new ObservableScrollView.ScrollViewListener() {

					@Override
					public void onScrollChanged(int l, int t, int oldl, int oldt) {
						// t is the vertical offset, so a pull-down only triggers refresh when
						// nothing is scrolled off the top; anywhere else the gesture just scrolls
						// the content.
						if (t == 0) {
							swiperefresh.setEnabled(true);
						} else {
							swiperefresh.setEnabled(false);
						}
					}
				});

		swiperefresh
				.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

					@Override
					public void onRefresh() {
						// Nothing is reloaded here; the spinner is cleared at once because the
						// sheet comes only from the intent.
						swiperefresh.setRefreshing(false);
					}
				});
	}

	/**
	 * Both views are moved to the same (l, t), including the one whose callback fired, so
	 * whichever view the user drags, the other follows to the identical offset.
	 */
	private synchronized void allScroll(int l, int t) {
		mPinnedHorizontalScrollView.scrollTo(l, t);
		mHorizontalScrollView.scrollTo(l, t);
	}

	@Override
	public int getMainLayout() {
		return R.layout.queryservice_sheetlistdetail;
	}

}
