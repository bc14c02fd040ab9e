/*
 * Logs long text at info level in pieces of at most 3000 characters, e.g. 7000 characters become
 * lines of 3000, 3000 and 1000; null is logged as "null" and an empty message logs nothing.
 */
package com.ixtevia.utils;

import android.util.Log;

/**
 * 日志：长文本分段输出
 */
public class LogUtils {
    public static void LogAllMsg(String tag, String msg) {
        if (msg == null) {
            msg = "null";
        }
        for (int i = 0; i < msg.length(); i += 3000) {
            Log.i(tag, msg.substring(i, Math.min(msg.length(), i + 3000)));
        }
    }
}
