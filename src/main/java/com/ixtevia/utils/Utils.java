/*
 * Converts dp to pixels and reads the status bar height from resources.
 */
package com.ixtevia.utils;

import android.content.Context;

/**
 * 尺寸工具
 */
public class Utils {
    public static int Dp2Px(Context context, int dp) {
        // Rounds to the nearest pixel, e.g. 10 dp at density 2.625 is 26.25, plus 0.5 gives 26.75,
        // cast to 26.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getStatusBarHeight(Context context) {
        // Looks the platform dimension up by name; 0 when the resource is not found.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
