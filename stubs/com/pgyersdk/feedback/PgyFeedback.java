// Stand-in for the Pgyer SDK's feedback service. Nothing is sent (the service is not reachable); the
// callback's b() is called on the main looper, which is where the app closes its screen.
package com.pgyersdk.feedback;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class PgyFeedback {
    private static final PgyFeedback INSTANCE = new PgyFeedback();
    private volatile a callback;

    public static PgyFeedback getInstance() {
        return INSTANCE;
    }

    public void setCallback(a callback) {
        this.callback = callback;
    }

    public void sendFeedback(Context context, String email, String text, Object attachment, String extra, boolean showDialog) {
        final a cb = callback;
        if (cb == null) return;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                cb.b();
            }
        });
    }
}
