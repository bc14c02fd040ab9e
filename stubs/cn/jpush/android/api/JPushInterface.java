// Stand-in for the JPush SDK's cn.jpush.android.api.JPushInterface (push service, not served here).
// Nothing is pushed; the alias the app sets is only recorded.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {
    private static volatile String alias;

    public static void init(Context context) {
    }

    public static void setDebugMode(boolean debug) {
    }

    public static void setAlias(Context context, int sequence, String newAlias) {
        alias = newAlias;
    }

    public static void deleteAlias(Context context, int sequence) {
        alias = null;
    }

    /** Stand-in only: the alias last set, or null after deleteAlias. */
    public static String currentAlias() {
        return alias;
    }
}
