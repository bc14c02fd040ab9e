/*
 * Converts between dp, px and sp using the display metrics.
 */
package com.ixtevia.utils;

import android.content.Context;

/**
 * dp、px、sp 换算
 */
public class DisplayUtils {
    public static int convertDip2Px(Context context, int dip) {
        // Adding 0.5 before the cast rounds to the nearest pixel, while px2sp returns an unrounded
        // float.
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static float px2sp(Context context, float px) {
        return px / context.getResources().getDisplayMetrics().scaledDensity;
    }
}
