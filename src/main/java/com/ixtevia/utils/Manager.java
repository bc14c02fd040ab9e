/*
 * Reads the screen size from the default display and sets the current window's brightness.
 */
package com.ixtevia.utils;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.WindowManager;

/**
 * 屏幕尺寸与亮度
 */
public class Manager {
    /** {宽, 高} */
    public static int[] getScreenSize(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return new int[]{metrics.widthPixels, metrics.heightPixels};
    }

    /** 屏幕宽度乘以 factor */
    public static int getScreenWidthPercent(Activity activity, int factor) {
        // Plain multiplication, e.g. a 1080-pixel width and factor 2 give 2160.
        return getScreenSize(activity)[0] * factor;
    }

    /** 当前窗口亮度，0-255 */
    public static void setLight(Activity activity, int brightness) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        // Window brightness is a 0 to 1 fraction, e.g. 128 becomes about 0.50; setAttributes
        // applies the changed parameters to the window.
        lp.screenBrightness = brightness / 255f;
        activity.getWindow().setAttributes(lp);
    }
}
