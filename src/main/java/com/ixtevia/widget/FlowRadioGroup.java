/*
 * Arranges the radio buttons in rows, like flowing text, instead of one line. Each child goes
 * right of the previous one and wraps to a new row when it, its margins and the group's horizontal
 * padding would overflow the width. onMeasure and onLayout apply the same wrap test, the first
 * against the measure-spec width and the second against the laid-out width, so the rows found
 * while measuring match where the children are placed. Children's layout params must be
 * MarginLayoutParams.
 */
package com.ixtevia.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

public class FlowRadioGroup extends RadioGroup {

	public FlowRadioGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public FlowRadioGroup(Context context){
		super(context);
	}
	@Override
	protected void onMeasure(int pWSize, int pHSize) {
		// 获取宽度的尺寸

		int widthSize = View.MeasureSpec.getSize(pWSize);
		// 获取宽度的模式
		int widthMode = View.MeasureSpec.getMode(pWSize);
		// 获取高度的尺寸
		int heightSize = View.MeasureSpec.getSize(pHSize);
		// 获取高度的模式
		int heightMode = View.MeasureSpec.getMode(pHSize);

		// Children are measured first because the loop below reads their measured sizes.
		measureChildren(pWSize, pHSize);

		int childCount = getChildCount();
		int wholeH = 0;
		int wholeW = 0;

		int lineWidth = 0;
		int lineHeight = 0;
		for (int i = 0; i < childCount; i++) {
			View childItem = getChildAt(i);
			ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) childItem
					.getLayoutParams();

			int itemW = childItem.getMeasuredWidth() + layoutParams.leftMargin
					+ layoutParams.rightMargin;
			int itemH = childItem.getMeasuredHeight() + layoutParams.topMargin
					+ layoutParams.bottomMargin;

			// 超出宽度时强制换行
			if (lineWidth + itemW + getPaddingLeft() + getPaddingRight() > widthSize) {
				wholeW = Math.max(lineWidth, wholeW);
				lineWidth = itemW;
				wholeH += lineHeight;
				lineHeight = itemH;
			} else {
				// 和当前宽相加为新宽
				lineWidth += itemW;
				lineHeight = Math.max(lineHeight, itemH);
			}

			// The last row is never closed by a wrap, so it is added here; with no children wholeW
			// and wholeH stay 0 and only the padding is reported.
			if (i == childCount - 1) {
				wholeH += lineHeight;
				wholeW = Math.max(lineWidth, wholeW);
			}
		}
		int calWidth=wholeW + getPaddingLeft() + getPaddingRight();
		int CalHeight=wholeH + getPaddingTop() + getPaddingBottom();
		// EXACTLY takes the given size; otherwise the size is the widest row and the summed row
		// heights, plus padding.
		setMeasuredDimension((widthMode == MeasureSpec.EXACTLY) ? widthSize
				: calWidth, (heightMode == MeasureSpec.EXACTLY) ? heightSize
				: CalHeight);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int count = getChildCount();
		int paddingLeft = getPaddingLeft();
		int paddingTop = getPaddingTop();

		int lineHeight = 0;
		for (int i = 0; i < count; i++) {
			View childItem = getChildAt(i);
			ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) childItem
					.getLayoutParams();
			// 是否大于最大宽度
			if (layoutParams.leftMargin + paddingLeft
					+ childItem.getMeasuredWidth() + layoutParams.rightMargin
					+ getPaddingRight() > r - l) {
				paddingLeft = getPaddingLeft();// 到达0位
				// Rows advance by the tallest child, plus its vertical margins, of the row just
				// closed.
				paddingTop += lineHeight;
				lineHeight = getChildAt(i).getMeasuredHeight()
						+ layoutParams.topMargin + layoutParams.bottomMargin;
			} else {
				lineHeight = Math.max(lineHeight, childItem.getMeasuredHeight()
						+ layoutParams.topMargin + layoutParams.bottomMargin);

			}

			int leftMargin = paddingLeft + layoutParams.leftMargin;
			int topMargin = paddingTop + layoutParams.topMargin;
			childItem.layout(leftMargin, topMargin, leftMargin
					+ childItem.getMeasuredWidth(),
					topMargin + childItem.getMeasuredHeight());

			paddingLeft += layoutParams.leftMargin
					+ childItem.getMeasuredWidth() + layoutParams.rightMargin;

		}

	}
}
