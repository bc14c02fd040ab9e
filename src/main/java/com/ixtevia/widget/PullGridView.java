/*
 * Grid view that tells a pull container whether its content is at the top or the bottom. An empty
 * grid allows pulling in both directions.
 */
package com.ixtevia.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

/**
 * 可下拉的GridView：首项在顶部时可下拉，末项到底时可上拉
 */
public class PullGridView extends GridView implements Pullable {

	public PullGridView(Context context) {
		super(context);
	}

	public PullGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PullGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public boolean canPullDown() {
		if (getCount() == 0) return true;
		return getFirstVisiblePosition() == 0 && getChildAt(0) != null
				&& getChildAt(0).getTop() >= getPaddingTop();
	}

	@Override
	public boolean canPullUp() {
		if (getCount() == 0) return true;
		if (getLastVisiblePosition() != getCount() - 1) return false;
		// Children are indexed from the first visible position, so the last item's view sits at
		// the last visible position minus the first.
		View last = getChildAt(getLastVisiblePosition() - getFirstVisiblePosition());
		return last != null && last.getBottom() <= getHeight() - getPaddingBottom();
	}
}
