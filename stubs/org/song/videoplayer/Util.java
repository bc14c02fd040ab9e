// Stand-in for QSVideoPlayer's org.song.videoplayer.Util: time text and dp conversion.
package org.song.videoplayer;

import android.content.Context;

import java.util.Locale;

public class Util {
    /** 65000 ms gives "01:05"; an hour or more gives "1:01:05". */
    public static String stringForTime(int timeMs) {
        int total = Math.max(timeMs, 0) / 1000;
        int h = total / 3600, m = total / 60 % 60, s = total % 60;
        return h > 0 ? String.format(Locale.US, "%d:%02d:%02d", h, m, s) : String.format(Locale.US, "%02d:%02d", m, s);
    }

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
