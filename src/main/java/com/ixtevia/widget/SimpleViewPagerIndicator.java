/*
 * Row of equal-width text tabs with a coloured bar along the bottom edge under the current tab.
 * setTitles rebuilds one weighted TextView per title. setTagStatus recolours the selected tab and
 * resets the bar, while setTagScroll moves the bar as a pager scrolls without recolouring
 * anything. Tab clicks are reported by index and do not select the tab themselves.
 */
package com.ixtevia.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 文字标签栏：选中标签变色，下方指示条随ViewPager滑动
 */
public class SimpleViewPagerIndicator extends LinearLayout {

	private String[] mTitles = new String[0];
	private int mNormalColor = 0xff666666;
	private int mSelectedColor = 0xff1787f4;
	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private int mPosition = 0;
	private float mOffset = 0;
	private onTabOnclickListener mListener;

	public interface onTabOnclickListener {
		void TabOnclickListener(int pos);
	}

	public SimpleViewPagerIndicator(Context context) {
		this(context, null);
	}

	public SimpleViewPagerIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		setWillNotDraw(false);
		// The bar starts in the selected text colour; after this, only setIndicatorColor changes
		// it.
		mPaint.setColor(mSelectedColor);
	}

	public void setTabTextColor(int normalColor, int selectedColor) {
		mNormalColor = normalColor;
		mSelectedColor = selectedColor;
		setTagStatus(mPosition);
	}

	public void setIndicatorColor(int color) {
		mPaint.setColor(color);
		invalidate();
	}

	public void setTitles(String[] titles) {
		mTitles = titles == null ? new String[0] : titles;
		removeAllViews();
		for (int i = 0; i < mTitles.length; i++) {
			final int pos = i;
			TextView tv = new TextView(getContext());
			tv.setGravity(Gravity.CENTER);
			tv.setText(mTitles[i]);
			tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
			tv.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mListener != null) mListener.TabOnclickListener(pos);
				}
			});
			addView(tv, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
		}
		// Keeps the current selection if it still exists among the new tabs; otherwise selects the
		// first.
		setTagStatus(mPosition < mTitles.length ? mPosition : 0);
	}

	public void setonTabOnclickListener(onTabOnclickListener listener) {
		mListener = listener;
	}

	/** ViewPager滑动时移动指示条 */
	public void setTagScroll(int position, float offset) {
		mPosition = position;
		mOffset = offset;
		invalidate();
	}

	/** 选中某个标签 */
	public void setTagStatus(int position) {
		mPosition = position;
		mOffset = 0;
		for (int i = 0; i < getChildCount(); i++) {
			((TextView) getChildAt(i)).setTextColor(i == position ? mSelectedColor : mNormalColor);
		}
		invalidate();
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (mTitles.length == 0) return;
		float tabWidth = getWidth() / (float) mTitles.length;
		// The bar is three density-independent pixels tall.
		float lineHeight = 3 * getResources().getDisplayMetrics().density;
		// The bar's position is counted in tab widths: position 1 with offset 0.5 in a 300px row
		// of 3 tabs starts at 150.
		float left = (mPosition + mOffset) * tabWidth;
		canvas.drawRect(left, getHeight() - lineHeight, left + tabWidth, getHeight(), mPaint);
	}
}
