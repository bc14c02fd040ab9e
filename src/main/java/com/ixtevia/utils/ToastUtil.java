/*
 * Shows toasts by posting to a Handler bound to the main looper, so any thread can call and the
 * toast appears on the UI thread after the call returns. showToastTop takes a caller Context but
 * passes on its application context and places the toast at the top; the other methods use the
 * application instance.
 */
package com.ixtevia.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.Toast;

import com.ixtevia.application.MyApplication;

/**
 * 提示：用应用的 Context，任何线程都可调用（在主线程显示）
 */
public class ToastUtil {
    private static final Handler handler = new Handler(Looper.getMainLooper());

    public static void showToastError(String text) {
        show(MyApplication.getInstance(), text, Toast.LENGTH_SHORT, false);
    }

    public static void showToastError(String text, int duration) {
        show(MyApplication.getInstance(), text, duration, false);
    }

    public static void showToastSuccess(String text) {
        // Same duration and placement as showToastError.
        show(MyApplication.getInstance(), text, Toast.LENGTH_SHORT, false);
    }

    public static void showToastTop(Context context, String text) {
        show(context.getApplicationContext(), text, Toast.LENGTH_SHORT, true);
    }

    private static void show(final Context context, final String text, final int duration, final boolean top) {
        // The toast is built inside the posted task, because creating one needs a thread with a
        // looper.
        handler.post(new Runnable() {
            @Override
            public void run() {
                Toast toast = Toast.makeText(context, text, duration);
                if (top) {
                    toast.setGravity(Gravity.TOP, 0, 0);
                }
                toast.show();
            }
        });
    }
}
