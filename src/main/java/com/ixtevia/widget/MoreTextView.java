/*
 * Text view that starts limited to three lines with a trailing ellipsis and switches between that
 * and unlimited lines on each tap.
 */
package com.ixtevia.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 可展开的文字：默认显示3行，点击展开全部，再点击收起
 */
public class MoreTextView extends AppCompatTextView implements View.OnClickListener {

	private static final int COLLAPSED_LINES = 3;
	private boolean expanded = false;

	public MoreTextView(Context context) {
		this(context, null);
	}

	public MoreTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setMaxLines(COLLAPSED_LINES);
		setEllipsize(TextUtils.TruncateAt.END);
		// The view is its own click listener, so a caller setting another listener replaces the
		// toggle.
		setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		expanded = !expanded;
		setMaxLines(expanded ? Integer.MAX_VALUE : COLLAPSED_LINES);
	}
}
