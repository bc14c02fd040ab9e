/*
 * Draws a horizontal bar with tickCount evenly spaced ticks, labels over the first, second and
 * last tick, and a round thumb the user drags. On release the thumb snaps to the nearest tick, and
 * the listener hears of any index change. The setters only store values and return this for
 * chaining, so applay must be called afterwards to re-measure and redraw. A thumbX of -1 means the
 * thumb is not placed yet, and onDraw then puts it on currentIndex's tick.
 */
package com.ixtevia.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 字体大小滑动条：一条横线上有若干刻度，圆形滑块可拖动，松手后停在最近的刻度
 */
public class FontSliderBar extends View {

	private int tickCount = 6;
	private int tickHeight = 30;
	private int barColor = 0xff999999;
	private int textColor = 0xff000000;
	private int textPadding = 20;
	private int textSize = 28;
	private int thumbRadius = 20;
	private int thumbColorNormal = 0xff999999;
	private int thumbColorPressed = 0xff666666;
	private boolean animation = true;

	private int currentIndex = 0;
	private float thumbX = -1;
	private boolean pressed = false;
	private OnSliderBarChangeListener listener;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public interface OnSliderBarChangeListener {
		void onIndexChanged(FontSliderBar slideBar, int index);
	}

	public FontSliderBar(Context context) {
		super(context);
	}

	public FontSliderBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public FontSliderBar setTickCount(int tickCount) {
		// At least two ticks are kept, because tickX and the snapping step both divide by
		// tickCount - 1.
		this.tickCount = Math.max(tickCount, 2);
		return this;
	}

	public FontSliderBar setTickHeight(int tickHeight) {
		this.tickHeight = tickHeight;
		return this;
	}

	public FontSliderBar setBarColor(int barColor) {
		this.barColor = barColor;
		return this;
	}

	public FontSliderBar setTextColor(int textColor) {
		this.textColor = textColor;
		return this;
	}

	public FontSliderBar setTextPadding(int textPadding) {
		this.textPadding = textPadding;
		return this;
	}

	public FontSliderBar setTextSize(int textSize) {
		this.textSize = textSize;
		return this;
	}

	public FontSliderBar setThumbRadius(int thumbRadius) {
		this.thumbRadius = thumbRadius;
		return this;
	}

	public FontSliderBar setThumbColorNormal(int thumbColorNormal) {
		this.thumbColorNormal = thumbColorNormal;
		return this;
	}

	public FontSliderBar setThumbColorPressed(int thumbColorPressed) {
		this.thumbColorPressed = thumbColorPressed;
		return this;
	}

	public FontSliderBar setOnSliderBarChangeListener(OnSliderBarChangeListener listener) {
		this.listener = listener;
		return this;
	}

	public FontSliderBar setThumbIndex(int index) {
		// Clamped against the tick count set so far, so set the count first. Resetting thumbX
		// makes the next draw place the thumb on this tick without animation.
		currentIndex = Math.max(0, Math.min(index, tickCount - 1));
		thumbX = -1;
		return this;
	}

	public FontSliderBar withAnimation(boolean animation) {
		this.animation = animation;
		return this;
	}

	/** 设置完成后应用 */
	public void applay() {
		requestLayout();
		invalidate();
	}

	public int getCurrentIndex() {
		return currentIndex;
	}

	private float left() {
		return getPaddingLeft() + thumbRadius + textSize;
	}

	private float right() {
		return getWidth() - getPaddingRight() - thumbRadius - textSize;
	}

	private float tickX(int index) {
		// Ticks are spaced linearly: with left 50, right 550 and 6 ticks, index 2 lands at 50 +
		// 500*2/5 = 250.
		return left() + (right() - left()) * index / (tickCount - 1);
	}

	private float barY() {
		// Half of the taller of thumb and tick decides the vertical room for the bar below the
		// labels.
		float half = Math.max(thumbRadius, tickHeight / 2f);
		float content = textSize + textPadding + half * 2;
		// When the view is taller than its content, the label-and-bar block is centred vertically;
		// otherwise it starts at the top padding.
		float top = getHeight() > content ? (getHeight() - content) / 2 : getPaddingTop();
		return top + textSize + textPadding + half;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Height is the padding plus label size, gap and the larger of thumb diameter or tick
		// height. resolveSize lets an exact or smaller parent spec override it.
		int height = (int) (getPaddingTop() + textSize + textPadding + Math.max(thumbRadius, tickHeight / 2f) * 2) + getPaddingBottom();
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// A new width moves every tick, so the thumb is re-placed on its tick at the next draw.
		thumbX = -1;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float y = barY();
		if (thumbX < 0) thumbX = tickX(currentIndex);
		paint.setColor(barColor);
		paint.setStrokeWidth(3);
		canvas.drawLine(left(), y, right(), y, paint);
		for (int i = 0; i < tickCount; i++) {
			float x = tickX(i);
			canvas.drawLine(x, y - tickHeight / 2f, x, y + tickHeight / 2f, paint);
		}
		paint.setColor(textColor);
		paint.setTextSize(textSize);
		paint.setTextAlign(Paint.Align.CENTER);
		float textY = y - Math.max(thumbRadius, tickHeight / 2f) - textPadding;
		canvas.drawText("小", tickX(0), textY, paint);
		// The middle label goes on the second tick, not at the centre; with 6 ticks it marks index
		// 1.
		if (tickCount > 2) canvas.drawText("标准", tickX(1), textY, paint);
		canvas.drawText("大", tickX(tickCount - 1), textY, paint);
		paint.setColor(pressed ? thumbColorPressed : thumbColorNormal);
		canvas.drawCircle(thumbX, y, thumbRadius, paint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled()) return false;
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				pressed = true;
				// Stops a scrolling parent from taking the drag away once the thumb is touched.
				getParent().requestDisallowInterceptTouchEvent(true);
				// fall through
			case MotionEvent.ACTION_MOVE:
				// The thumb follows the finger, clamped to the bar's ends. The index changes only
				// on release.
				thumbX = Math.max(left(), Math.min(event.getX(), right()));
				invalidate();
				return true;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				pressed = false;
				float step = (right() - left()) / (tickCount - 1);
				// Picks the nearest tick by rounding: with a step of 100 and the thumb 160 past
				// left, round(1.6) gives 2. A zero-width bar keeps the current index.
				int index = step > 0 ? Math.round((thumbX - left()) / step) : currentIndex;
				moveTo(Math.max(0, Math.min(index, tickCount - 1)));
				// Only a real lift counts as a click; a cancel still snaps the thumb but fires no
				// click.
				if (event.getAction() == MotionEvent.ACTION_UP) performClick();
				return true;
		}
		return super.onTouchEvent(event);
	}

	@Override
	public boolean performClick() {
		return super.performClick();
	}

	private void moveTo(int index) {
		// The listener fires only when the index differs, but the thumb always moves onto the
		// tick.
		boolean changed = index != currentIndex;
		currentIndex = index;
		float target = tickX(index);
		if (animation) {
			// Animates from the release point to the tick over 150 ms, redrawing on each frame.
			ValueAnimator animator = ValueAnimator.ofFloat(thumbX, target);
			animator.setDuration(150);
			animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
				@Override
				public void onAnimationUpdate(ValueAnimator a) {
					thumbX = (Float) a.getAnimatedValue();
					invalidate();
				}
			});
			animator.start();
		} else {
			thumbX = target;
			invalidate();
		}
		if (changed && listener != null) listener.onIndexChanged(this, index);
	}
}
