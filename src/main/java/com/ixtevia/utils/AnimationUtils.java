/*
 * Builds ready-made translate animations from the screen size captured at construction. The
 * horizontal slide-in uses the screen width as its distance; the vertical ones move between
 * caller-given offsets and differ only in duration.
 */
package com.ixtevia.utils;

import android.app.Activity;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

public class AnimationUtils {
    private int width = 0;
    private int height = 0;

    public AnimationUtils(Activity context) {
        int width_height[] = Manager.getScreenSize(context);
        // The helper's array is read as width at index 0 and height at index 1.
        width = width_height[0];
        height = width_height[1];
    }

    // 从右向左,移动屏幕的宽度
    public Animation translateRightToleft() {
        // Starts one screen width to the right and ends at the view's own position, taking 800 ms.
        Animation mAnimation = new TranslateAnimation(width, 0, 0, 0);
        mAnimation.setDuration(800);
        return mAnimation;
    }


    // Y轴移动从originY到toY的距离 （已下为正值，向上为负值）
    public Animation translatePosition(int originY, int toY) {
        Animation mAnimation = new TranslateAnimation(0, 0, originY, toY);
        mAnimation.setDuration(600);
        return mAnimation;
    }

    /**
     * Same movement as translatePosition, but lasting 800 ms instead of 600 ms.
     */
    public Animation translatePosition2(int originY, int toY) {
        Animation mAnimation = new TranslateAnimation(0, 0, originY, toY);
        mAnimation.setDuration(800);
        return mAnimation;
    }
}
