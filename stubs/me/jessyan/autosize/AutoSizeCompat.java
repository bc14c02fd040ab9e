// Stand-in for AndroidAutoSize's AutoSizeCompat. The density is kept as it is; only the text scale
// is set. With excludeFontScale on, a font scale that is just the system's setting counts as 1; a
// different one, put in the configuration by the app itself (SetFontSize, MyConsult), is kept.
package me.jessyan.autosize;

import android.content.res.Resources;
import android.util.DisplayMetrics;

public class AutoSizeCompat {
    public static void autoConvertDensityOfGlobal(Resources resources) {
        DisplayMetrics metrics = resources.getDisplayMetrics();
        float fontScale = resources.getConfiguration().fontScale;
        if (AutoSizeConfig.getInstance().isExcludeFontScale()
                && fontScale == Resources.getSystem().getConfiguration().fontScale) {
            fontScale = 1f;
        }
        metrics.scaledDensity = metrics.density * fontScale;
    }
}
