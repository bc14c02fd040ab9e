/*
 * A ScrollView that tells a pull container, through the Pullable methods, whether a pull may
 * begin: down only at scroll position 0, and up only at the bottom or when the content is shorter
 * than the view. Either direction can be switched off, which makes its check return false.
 */
package com.ixtevia.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

public class PullScrollView extends ScrollView implements Pullable {

	private View inner;// 滑动的唯一的子View

	private boolean pullDownEnable = true;
	private boolean pullUpEnable = true;

	public PullScrollView(Context context) {
		super(context);
	}

	public PullScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PullScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onFinishInflate() {
		if (getChildCount() > 0) {
			// The first child is captured once after inflation; canPullUp measures against it.
			inner = getChildAt(0);
		}
	}

	@Override
	public boolean canPullDown() {
		if (!pullDownEnable) {
			return false;
		}
		int scrolly = getScrollY();
		if (getChildCount() == 0) {
			return true;
		} else {
			return scrolly == 0;
		}

	}

	@Override
	public boolean canPullUp() {
		if (!pullUpEnable) {
			return false;
		}
		// 没有子View时无需读取inner
		if (getChildCount() == 0) {
			return true;
		}
		// Scroll range, e.g. a child 1500 tall in a view 1000 tall gives 500, and pull-up is
		// allowed only at scrollY 500.
		int diff = (inner.getMeasuredHeight() - getHeight());
		int scrolly = getScrollY();
		if (diff < 0) {
			return true;
		} else {
			return scrolly == diff;
		}

	}

	public boolean isPullDownEnable() {
		return pullDownEnable;
	}

	public void setPullDownEnable(boolean pullDownEnable) {
		this.pullDownEnable = pullDownEnable;
	}

	public boolean isPullUpEnable() {
		return pullUpEnable;
	}

	public void setPullUpEnable(boolean pullUpEnable) {
		this.pullUpEnable = pullUpEnable;
	}

}
