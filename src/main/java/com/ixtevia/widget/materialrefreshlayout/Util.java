/*
 * Converts dp to px by screen density, adding 0.5 to round: 3 dp at density 1.5 gives 5.
 */
package com.ixtevia.widget.materialrefreshlayout;

import android.content.Context;

public class Util {

	/** dp转px */
	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}
}
