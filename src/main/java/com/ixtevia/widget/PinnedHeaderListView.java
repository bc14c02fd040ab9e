/*
 * Keeps the header of the top section drawn over the list and lets the next section's header push
 * it upward. The view registers itself as the base scroll listener and forwards to the caller's
 * listener before its own work. onScroll rebuilds the header when the section changes and computes
 * mHeaderOffset; dispatchDraw paints the header after the children. Pinning happens only with a
 * SectionedBaseAdapter.
 */
package com.ixtevia.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.ixtevia.adapter.SectionedBaseAdapter;

/**
 * 分组列表：当前组的组头固定在顶部，下一组的组头到达时把它推上去
 */
public class PinnedHeaderListView extends ListView implements AbsListView.OnScrollListener {

	private OnScrollListener mOnScrollListener;
	private SectionedBaseAdapter mAdapter;
	private View mHeader;
	private int mHeaderSection = -1;
	private float mHeaderOffset;

	public PinnedHeaderListView(Context context) {
		super(context);
		// Calling super here keeps the override below from storing the view itself as the caller's
		// listener.
		super.setOnScrollListener(this);
	}

	public PinnedHeaderListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		super.setOnScrollListener(this);
	}

	public PinnedHeaderListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		super.setOnScrollListener(this);
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		mAdapter = adapter instanceof SectionedBaseAdapter ? (SectionedBaseAdapter) adapter : null;
		// The cached header view and section belong to the old adapter, so both are dropped.
		mHeader = null;
		mHeaderSection = -1;
		super.setAdapter(adapter);
	}

	@Override
	public void setOnScrollListener(OnScrollListener l) {
		mOnScrollListener = l;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (mOnScrollListener != null) mOnScrollListener.onScrollStateChanged(view, scrollState);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (mOnScrollListener != null) mOnScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		if (mAdapter == null || mAdapter.getCount() == 0 || getChildCount() == 0) {
			mHeader = null;
			return;
		}
		int section = mAdapter.getSectionForPosition(firstVisibleItem);
		// 首行就是组头且在顶部时无需固定组头
		if (mAdapter.isSectionHeader(firstVisibleItem) && getChildAt(0).getTop() >= 0) {
			mHeader = null;
			return;
		}
		if (mHeader == null || section != mHeaderSection) {
			// The previous header view is passed back for reuse. Measuring it at the list's inner
			// width with an unspecified height gives its natural height.
			mHeader = mAdapter.getSectionHeaderView(section, mHeader, this);
			mHeaderSection = section;
			mHeader.measure(MeasureSpec.makeMeasureSpec(getWidth() - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			mHeader.layout(0, 0, mHeader.getMeasuredWidth(), mHeader.getMeasuredHeight());
		}
		mHeaderOffset = 0;
		// Finds the first section header below the top row. If its top is closer than the pinned
		// header's height, the header moves up by the overlap: with a 40px header and the next
		// header's top at 25, the offset is -15.
		for (int i = 1; i < visibleItemCount && i < getChildCount(); i++) {
			if (mAdapter.isSectionHeader(firstVisibleItem + i)) {
				int top = getChildAt(i).getTop();
				if (top < mHeader.getMeasuredHeight()) mHeaderOffset = top - mHeader.getMeasuredHeight();
				break;
			}
		}
		invalidate();
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (mHeader != null && mAdapter != null) {
			canvas.save();
			canvas.translate(getPaddingLeft(), mHeaderOffset);
			canvas.clipRect(0, 0, getWidth(), mHeader.getMeasuredHeight());
			mHeader.draw(canvas);
			canvas.restore();
		}
	}
}
