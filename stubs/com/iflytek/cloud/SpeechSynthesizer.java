// Stand-in for the iFlytek MSC SDK's online speech synthesizer. There is no speech service and no
// sound: startSpeaking reports onSpeakBegin and then onCompleted(null) on the main looper.
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class SpeechSynthesizer {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, String> params = new HashMap<>();
    private boolean speaking;

    private SpeechSynthesizer() {
    }

    public static SpeechSynthesizer createSynthesizer(Context context, final InitListener listener) {
        SpeechSynthesizer s = new SpeechSynthesizer();
        if (listener != null) {
            s.handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onInit(0);
                }
            });
        }
        return s;
    }

    public boolean setParameter(String key, String value) {
        params.put(key, value);
        return true;
    }

    public boolean isSpeaking() {
        return speaking;
    }

    /**
     * The text is ignored, and neither onBufferProgress nor onSpeakProgress is ever called,
     * whereas the iFlytek SDK synthesises the text and reports buffering and playback progress.
     */
    public int startSpeaking(String text, final SynthesizerListener listener) {
        speaking = true;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onSpeakBegin();
                speaking = false;
                if (listener != null) listener.onCompleted(null);
            }
        });
        return 0;
    }

    public boolean destroy() {
        handler.removeCallbacksAndMessages(null);
        speaking = false;
        return true;
    }
}
