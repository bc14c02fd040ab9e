/*
 * Lets the pager be dragged past its first or last page with a damped offset, then animates it
 * back on release. onInterceptTouchEvent and ACTION_DOWN both record the raw x, so the first move
 * delta is measured from where the touch began.
 */
package com.ixtevia.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * 首页再右拉、末页再左拉时跟手偏移，松手后回弹的ViewPager
 */
public class BounceBackViewPager extends ViewPager {

	private static final float RATIO = 0.3f;
	private float mLastX;
	private float mOverScroll = 0;

	public BounceBackViewPager(Context context) {
		super(context);
	}

	public BounceBackViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		mLastX = ev.getRawX();
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				mLastX = ev.getRawX();
				break;
			case MotionEvent.ACTION_MOVE:
				float dx = ev.getRawX() - mLastX;
				mLastX = ev.getRawX();
				boolean atStart = !canScrollHorizontally(-1);
				boolean atEnd = !canScrollHorizontally(1);
				// Taken when the view is already offset, or when it is at the first page dragging
				// right, or at the last page dragging left. For example, a 50px rightward drag on
				// the first page makes mOverScroll 50 and shifts the view by 15px.
				if ((mOverScroll > 0 || (atStart && dx > 0)) || (mOverScroll < 0 || (atEnd && dx < 0))) {
					float next = mOverScroll + dx;
					// 不越过原位，回到原位后交还给ViewPager滑动
					if ((mOverScroll > 0 && next < 0) || (mOverScroll < 0 && next > 0)) next = 0;
					if (mOverScroll != 0 || next != 0) {
						mOverScroll = next;
						setTranslationX(mOverScroll * RATIO);
						return true;
					}
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				if (mOverScroll != 0) {
					mOverScroll = 0;
					// Release or cancel zeroes the offset at once and animates the view back over
					// 200 ms.
					animate().translationX(0).setDuration(200).start();
				}
				break;
		}
		return super.onTouchEvent(ev);
	}
}
