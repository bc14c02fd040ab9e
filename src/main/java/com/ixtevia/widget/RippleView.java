/*
 * Container that, when clicked, grows a translucent circle from the touch point until it covers
 * the view, and only then calls its click listener. onTouchEvent records the press location before
 * the base class turns the touch into a click. The animator drives radius while dispatchDraw
 * paints the circle over the children.
 */
package com.ixtevia.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * 点击时有水波纹扩散的按钮容器，波纹结束后回调点击事件
 */
public class RippleView extends RelativeLayout implements View.OnClickListener {

	private static final int DURATION = 250;

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private float touchX, touchY, radius;
	private boolean rippling = false;
	private onRippleViewClickListener listener;

	public interface onRippleViewClickListener {
		void RippleViewClickListener(View v);
	}

	public RippleView(Context context) {
		this(context, null);
	}

	public RippleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setColor(0x33000000);
		setClickable(true);
		setOnClickListener(this);
	}

	public void setonRippleViewClickListener(onRippleViewClickListener listener) {
		this.listener = listener;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			touchX = event.getX();
			touchY = event.getY();
		}
		return super.onTouchEvent(event);
	}

	@Override
	public void onClick(View v) {
		// Clicks that arrive during a running ripple are dropped, so the listener fires once per
		// ripple.
		if (rippling) return;
		rippling = true;
		// Radius reaches the farthest corner: a touch at (10,10) in a 100x50 view gives
		// hypot(90,40), about 98.5.
		float max = (float) Math.hypot(Math.max(touchX, getWidth() - touchX), Math.max(touchY, getHeight() - touchY));
		ValueAnimator animator = ValueAnimator.ofFloat(0, max);
		animator.setDuration(DURATION);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				radius = (Float) animation.getAnimatedValue();
				invalidate();
			}
		});
		animator.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				rippling = false;
				radius = 0;
				invalidate();
				// The click is reported only after the circle has been removed, so the callback
				// sees the view redrawn without it.
				if (listener != null) listener.RippleViewClickListener(RippleView.this);
			}
		});
		animator.start();
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (rippling) canvas.drawCircle(touchX, touchY, radius, paint);
	}
}
