/*
 * An ExpandableListView that adds pull-down refresh through a HeaderView header and load-more
 * through an inflated footer, and reports both to an OnPullListener. Touch moves at the top of the
 * list resize the header by 0.6 of the finger travel. Releasing past the measured header height
 * sets header state 2 and calls onRefresh, and a Scroller driven from computeScroll eases the
 * header to its rest height. A scroll stop or fling that leaves the last row visible starts a
 * load, and onLoad is posted 100 ms later. Callers must then call onRefreshComplete or
 * onLoadComplete, because state 2 and mIsLoading block further loads until they do.
 */
package com.ixtevia.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.ListAdapter;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Scroller;
import android.widget.TextView;

import com.ixtevia.offline.main.R;

public class PuToRefreshExpandableListView extends ExpandableListView implements AbsListView.OnScrollListener {
	
	private Context context;

	private boolean mIsLoading = false;				// 判断是否正在加载数据
	private boolean mPullLoadEnable = true;			// 是否能上拉加载数据	
	private boolean mPullRefreshEnable = true; 		// 是否能下拉刷新数据
	private boolean mIsFooterInited = false;		// 判断Footer是否实例化完成
	private boolean mHasMoreData = true;			// 判断是否有更多数据可供加载
	private boolean mIsScrolling = false;           // 判断列表是否滚动
	
	private OnPullListener mOnPullListener; 		// 下拉数据回调接口(下拉刷新，上拉加载)
	
	private float iLastY = 0;   					// Touch事件上次Y坐标
	/**
	 * Each pixel of finger travel changes the header height by 0.6 pixels, e.g. a 50 px drag adds
	 * 30 px.
	 */
	private final static float OFFSET_Y = 0.6f;		// 实际滑动距离与手势滑动距离比率 
	
	private ProgressBar pbLoading;
	private TextView tvMsg;
	
	private Scroller mScroller = null;				// 滚动辅助工具
	private RelativeLayout header_content;
	private HeaderView headerview;
	/**
	 * Refresh threshold, and rest height during a refresh. It stays 0 until the posted measurement
	 * in addHeaderView runs, so any pull before the first layout counts as past the threshold.
	 */
	private int iHeaderHeight = 0;             		// 下拉刷新Header高度  
	
	/**
	 * Serves both as the list position compared with getFirstVisiblePosition and as the only value
	 * iScrollWhich ever takes.
	 */
	private final static int SCROLL_HEADER = 0;		// 滚到Header位置  
	private int iScrollWhich = SCROLL_HEADER;		// 当前滚定的哪个  
	
	/**
     * 下拉数据回调接口(下拉刷新，上拉加载)
     */
	public interface OnPullListener {

		/**
         * 回调函数 - 下拉刷新数据
         */
		void onRefresh();

		/**
         * 回调函数 - 上拉加载更多数据
         */
		void onLoad();

	}

	/**
     * 构造函数
     * @param context
     */
	public PuToRefreshExpandableListView(Context context) {
		super(context);
		this.context =context;
		InitView();
		setOnScrollListener(this);
	}
	
	/**
     * 构造函数
     * @param context
     * @param attrs
     */
	public PuToRefreshExpandableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context =context;
		InitView();
		setOnScrollListener(this);
	}	
	
	/**
     * 初始化View
     */
	private void InitView() {
		mScroller = new Scroller(context, new DecelerateInterpolator());
		// Both flags still hold their defaults here, so header and footer are always added at
		// construction; a later setPullLoadEnabled(false) does not remove the footer.
		if (mPullLoadEnable) addFooterView();
		if (mPullRefreshEnable) addHeaderView();
	}
	
	/**
     * 添加Footer
     */
	private void addFooterView() {
		View view = LayoutInflater.from(context).inflate(R.layout.footerview, null);
		pbLoading = (ProgressBar)view.findViewById(R.id.pbLoading);
		tvMsg = (TextView)view.findViewById(R.id.tvMsg);
		// setFooterState checks mIsFooterInited because pbLoading and tvMsg are only assigned once
		// this method has run.
		addFooterView(view, null, false);
		mIsFooterInited = true;
	}
	
	/**
     * 添加Header
     */
	private void addHeaderView() {
		headerview = new HeaderView(context);
		header_content = (RelativeLayout) headerview.findViewById(R.id.header_content);
		addHeaderView(headerview, null, false);
		// The height is read in a posted runnable, after the header has been laid out; until then
		// iHeaderHeight is 0.
		headerview.post(new Runnable() {
			@Override
			public void run() {
				iHeaderHeight = header_content.getHeight();
			}
		});
	}
	
	/**
	 * 设置Footer状态
	 * @param isLoading 是否显示"正在加载"图标
	 * @param msg Footer显示消息
	 */
	private void setFooterState(boolean isLoading, String msg) {
		if (!mPullLoadEnable || !mIsFooterInited) return;
		pbLoading.setVisibility(isLoading ? View.VISIBLE : View.GONE);
		tvMsg.setText(msg);
	}
	
	/**
     * 开始加载数据(上拉加载动作)
     */
	private void startLoading() {
		// No load starts while one is pending or while the header is in refresh state 2; the
		// refresh path checks mIsLoading in the same way.
		if (mIsLoading||headerview.getCurrentState()==2) return;
		mIsLoading = true;
		setFooterState(true, "正在加载数据...");
		if (null != mOnPullListener) {
			// onLoad runs 100 ms after the footer switches to its loading state, and mIsLoading
			// stays true until the caller calls onLoadComplete.
			postDelayed(new Runnable() {
				@Override
				public void run() {
					mOnPullListener.onLoad();
				}
			}, 100);
		}
	}
	
	/**
     * 判断最后一个Item是否可见
     * @return 最后一个Item是否可见
     */
	private boolean isLastItemVisible() {
		ListAdapter adapter = getAdapter();
		// A missing or empty adapter counts as the end of the list, so a scroll stop then starts a
		// load.
		if (null == adapter || adapter.isEmpty()) return true;

		int lastIndex = adapter.getCount() - 1;
		int lastVisibleIndex = getLastVisiblePosition();
		
		// Allows one row of slack: with a count of 20, lastIndex is 19, and a last visible
		// position of 18 still passes.
		if (lastVisibleIndex < lastIndex - 1)
		    return false;
		
		// Converts the adapter position into a child index and clamps it to the last attached
		// child.
		View lastChild = getChildAt(Math.min(lastVisibleIndex
                - getFirstVisiblePosition(), getChildCount() - 1));
		if (lastChild == null)
		    return false;
		
		return lastChild.getBottom() <= getBottom();
	}
	
	/**
     * 上拉加载数据完成(上拉可以继续加载数据)
     */
	public void onLoadComplete() {
		mIsLoading = false;
		setFooterState(false, "上拉加载更多...");
	}
	
	/**
	 * 下拉刷新数据完成(下拉可以继续刷新数据)
	 */
	public void onRefreshComplete() {
		// Does nothing unless a refresh is in progress, so a second call has no effect.
		if (headerview.getCurrentState() == 2) {
			headerview.setHeaderState(0);
			// Animates from the header's view height down to 0 over 250 ms; computeScroll applies
			// each step because iScrollWhich is still SCROLL_HEADER.
			mScroller.startScroll(0, headerview.getHeight(), 0, -headerview.getHeight(), 250);
            invalidate();
            headerview.timedisplay(0);
		}
	}
	
	/**
     * 设置是否能上拉加载数据
     * @param enable 是否能上拉加载数据
     */
	public void setPullLoadEnabled(boolean enable) {
		mPullLoadEnable = enable;
	}
	
	/**
     * 设置是否有更多的数据可供加载
     * @param hasMoreData 是否有更多的数据可供加载
     */
	public void setHasMoreData(boolean hasMoreData) {
		mHasMoreData = hasMoreData;
		// Passing true only sets the flag; the footer text stays until onLoadComplete or onScroll
		// replaces it.
		if (!hasMoreData) setFooterState(false, "已加载全部");
	}
	
	/**
     * 设置下拉数据回调接口
     * @param l 下拉数据回调接口
     */
	public void setOnPullListener(OnPullListener l) {
		mOnPullListener = l;
	}

	/**
     * 回调函数 - 滚动状态改变
     * @param view 触发该事件的View
     * @param scrollState 当前的滚动状态
     */
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Returns before mIsScrolling is touched, so while loading is off or exhausted that flag
		// keeps its last value.
		if (!mPullLoadEnable || !mHasMoreData) return;
		switch (scrollState) {
		case SCROLL_STATE_IDLE:
		case SCROLL_STATE_FLING: //抛动
			// Idle and fling both check the end of the list, so a load can start while a fling is
			// still running.
			if (isLastItemVisible()) startLoading();
			mIsScrolling = false;
			break;
		case SCROLL_STATE_TOUCH_SCROLL: //触摸滚动
		default:
			mIsScrolling = true;
			break;
		}
	}
	
	/**
     * 回调函数 - 滚动时被调用
     * @param view 触发该事件的View
     * @param firstVisibleItem 第一个Item索引
     * @param visibleItemCount 当前一屏显示的Item数
     * @param totalItemCount 总共Item数
     */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Clears the footer text when the list is at position 0, is not being dragged, and has no
		// pending load.
		if (!mIsScrolling &&	(firstVisibleItem == SCROLL_HEADER) && !mIsLoading && mHasMoreData) {
			setFooterState(false, "");
		}
	}
	
	/**
     * 处理Touch事件
     * @param event 事件
     * @return 是否消耗了该事件
     */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch(event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			iLastY = event.getY();
			headerview.timedisplay(1);
			break;
		case MotionEvent.ACTION_MOVE:
			// The delta is measured from the previous event, not from ACTION_DOWN, so each move
			// adds only the new travel.
			final float deltaY = event.getY() - iLastY;
			iLastY = event.getY();
			// Works only at the top of the list: a downward move grows the header, and an upward
			// move shrinks it only while it is open.
			if (getFirstVisiblePosition() == SCROLL_HEADER &&
					(deltaY > 0 || headerview.getHeaderHeight() > 0)) 
				updateHeaderState(deltaY * OFFSET_Y);
			break;
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			if (getFirstVisiblePosition() == SCROLL_HEADER) {
				// With no listener, or while a load is running, a release past the threshold
				// returns the header to state 0 instead of starting a refresh.
				if (headerview.getHeaderHeight() > iHeaderHeight) {
					// onRefresh fires only on the first release past the threshold. State 2 is set
					// only then and held until onRefreshComplete.
					if (!mIsLoading && headerview.getCurrentState() != 2 && mOnPullListener != null) {
						headerview.setHeaderState(2);
						mOnPullListener.onRefresh();
					} else if (headerview.getCurrentState() != 2) {
						headerview.setHeaderState(0);
					}
				}
				// Runs on every release at the top, so the header either settles at iHeaderHeight
				// or closes.
				resetHeader();
			}
			break;
		}
		
		// The event always reaches the list as well, so the list keeps scrolling normally while
		// the header resizes.
		return super.onTouchEvent(event);
	}	
		
	/**
     * 更新Header状态
     * @param delta 高度增量
     */
	private void updateHeaderState(float delta) {
		// The sum is truncated to an int, so a 1 px move adds 0.6 and leaves the height unchanged.
		headerview.setHeaderHeight((int)(delta + headerview.getHeaderHeight()));
		// State 2 is kept while dragging, so pulling during a refresh only changes the height.
		if (headerview.getCurrentState() != 2) {
			if (headerview.getHeaderHeight() > iHeaderHeight) {
				headerview.setHeaderState(1);
			} else {
				headerview.setHeaderState(0);
			}
		}
		
		// Keeps position 0 selected so the list stays pinned to the header as it grows.
		setSelection(SCROLL_HEADER);
	}
	
	/**
     * 重置Header，松开手后隐藏Header
     */
	private void resetHeader() {
		int height = headerview.getHeaderHeight();
		if (height == 0) return;
		
		// Example with iHeaderHeight 120: from 200 it settles back to 120 in state 2, else closes
		// to 0. From 90 it closes to 0, or stays at 90 in state 2.
		int total = iHeaderHeight;
		if (height <= iHeaderHeight || headerview.getCurrentState() != 2) {
			if (headerview.getCurrentState() == 2) return;
			total = 0;
		}

		iScrollWhich = SCROLL_HEADER;
		// computeScroll copies Scroller values to the header only when iScrollWhich is
		// SCROLL_HEADER, which is why it is set before the scroll starts.
		mScroller.startScroll(0, height, 0, total - height, 250);
		invalidate();
	}	
	
	/**
     * 调用invalidate ()函数，系统会调用computeScroll()函数
     */
	@Override
	public void computeScroll() {
		super.computeScroll();
		// While the animation runs, computeScrollOffset returns true and advances getCurrY, and
		// each call copies that value into the header height.
		if (mScroller.computeScrollOffset()) {
			if (iScrollWhich == SCROLL_HEADER) {
				headerview.setHeaderHeight(mScroller.getCurrY());
			}
		}
	}
	
}
