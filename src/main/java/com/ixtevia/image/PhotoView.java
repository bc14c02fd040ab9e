/*
 * ImageView that, once enable() is called, handles its own touches to zoom between 1x and
 * MAX_SCALE and to pan while zoomed. Zoom and pan are applied as view scale and translation, not
 * as an image matrix. setZoom and clampTranslation keep the translation inside the area the
 * enlarged view covers. Pinch, double tap and single tap come from the two detectors; dragging is
 * computed in onTouchEvent from raw screen coordinates.
 */
package com.ixtevia.image;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 可缩放的图片：enable()后双指缩放、双击放大/还原、放大后可拖动，单击仍触发点击事件
 */
public class PhotoView extends AppCompatImageView {

    private static final float MAX_SCALE = 3f;

    /**
     * Until enable() runs, touches go to the normal ImageView handling.
     */
    private boolean enabled = false;
    private float scale = 1f;
    private float lastX, lastY;
    private ScaleGestureDetector scaleDetector;
    private GestureDetector gestureDetector;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                setZoom(scale * detector.getScaleFactor());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // onTouchEvent consumes events without passing them to the ImageView, so a
                // confirmed single tap is turned into a click here.
                return performClick();
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Double tap toggles: any zoom above 1x returns to 1x, and 1x goes to 2x.
                setZoom(scale > 1f ? 1f : 2f);
                return true;
            }
        });
    }

    /** 开启缩放 */
    public void enable() {
        enabled = true;
    }

    private void setZoom(float value) {
        // Clamps to the range 1 to MAX_SCALE; for example, 2.5 times a pinch factor of 1.5 is
        // 3.75, which becomes 3. At 1x the translation is reset to zero.
        scale = Math.max(1f, Math.min(value, MAX_SCALE));
        setScaleX(scale);
        setScaleY(scale);
        if (scale == 1f) {
            setTranslationX(0);
            setTranslationY(0);
        } else {
            clampTranslation(getTranslationX(), getTranslationY());
        }
    }

    private void clampTranslation(float tx, float ty) {
        // Scaling is about the view's centre, so each side grows by width·(scale−1)/2. At width
        // 1000 and scale 2 the limit is ±500 px, which keeps the enlarged edges at or beyond the
        // view's bounds.
        float maxX = getWidth() * (scale - 1) / 2;
        float maxY = getHeight() * (scale - 1) / 2;
        setTranslationX(Math.max(-maxX, Math.min(tx, maxX)));
        setTranslationY(Math.max(-maxY, Math.min(ty, maxY)));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!enabled) return super.onTouchEvent(event);
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getRawX();
                lastY = event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Pans only with one finger, while zoomed, outside a pinch and with a valid last
                // position. A NaN left by a finger lift skips one move, and the lines below then
                // set a fresh start point.
                if (scale > 1f && event.getPointerCount() == 1 && !Float.isNaN(lastX) && !scaleDetector.isInProgress()) {
                    clampTranslation(getTranslationX() + event.getRawX() - lastX, getTranslationY() + event.getRawY() - lastY);
                }
                lastX = event.getRawX();
                lastY = event.getRawY();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // 剩下的手指从下一次移动开始计算，避免图片跳动
                lastX = Float.NaN;
                break;
        }
        // 放大时不让ViewPager翻页
        if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(scale > 1f || event.getPointerCount() > 1);
        // Consumes every event so the detectors and the drag keep receiving the whole gesture.
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
