// Stand-in for QSVideoPlayer's org.song.videoplayer.QSVideoViewHelp, the player view with controls that
// MyVideoView extends. Nothing is decoded: play() goes through "preparing" to "playing", and a Handler
// timer moves the position on in real time up to the duration (setDefaultDuration, 60 s unless set),
// then the state is "completed". States: 0 idle, 1 preparing, 2 playing, 4 paused, 5 completed,
// 6 error. Modes: 100 in the page, 101 full screen, 102 and up floating (not offered here).
// The subclass's layout (getLayoutId) may hold these ids: help_start, help_fullscreen, help_progress,
// help_float_close, help_float_back, help_definition, help_current, help_total.
package org.song.videoplayer;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public abstract class QSVideoViewHelp extends FrameLayout {
    public static final int STATE_NORMAL = 0, STATE_PREPARING = 1, STATE_PLAYING = 2, STATE_PAUSE = 4,
            STATE_AUTO_COMPLETE = 5, STATE_ERROR = 6;
    public static final int MODE_WINDOW_NORMAL = 100, MODE_WINDOW_FULLSCREEN = 101;
    private static final int TICK_MS = 250, PREPARE_MS = 300;
    private static volatile int defaultDuration = 60000;

    protected ImageView startButton, fullscreenButton;
    protected ProgressBar progressBar;
    protected View floatCloseView, floatBackView;
    protected int currentMode = MODE_WINDOW_NORMAL;
    /** Full screen in landscape when 0, in portrait otherwise. */
    public int enterFullMode;

    private TextView currentText, totalText;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<QSVideo> videos = new ArrayList<>();
    private int definition;
    private volatile int currentState = STATE_NORMAL;
    private volatile int position, duration;
    private long lastTick;
    private float downX, downY;
    private int gesture, gestureStart, gestureValue;
    private long lastTapTime;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            long now = SystemClock.uptimeMillis();
            position = (int) Math.min(duration, position + now - lastTick);
            lastTick = now;
            showTime();
            if (position >= duration) {
                setUIWithStateAndMode(STATE_AUTO_COMPLETE, currentMode);
            } else {
                handler.postDelayed(this, TICK_MS);
            }
        }
    };

    private final Runnable dismissControls = new Runnable() {
        @Override
        public void run() {
            dismissControlView(currentState, currentMode);
        }
    };

    public QSVideoViewHelp(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(getLayoutId(), this, true);
        startButton = find("help_start", new ImageView(context));
        fullscreenButton = find("help_fullscreen", new ImageView(context));
        progressBar = find("help_progress", new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal));
        floatCloseView = find("help_float_close", new View(context));
        floatBackView = find("help_float_back", new View(context));
        currentText = find("help_current", new TextView(context));
        totalText = find("help_total", new TextView(context));
        startButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                clickPlay();
            }
        });
        find("help_definition", new View(context)).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                popDefinition(v, videos, definition);
            }
        });
    }

    @SuppressWarnings("unchecked")
    private <T extends View> T find(String idName, T fallback) {
        int id = getResources().getIdentifier(idName, "id", getContext().getPackageName());
        View v = id == 0 ? null : findViewById(id);
        return v == null ? fallback : (T) v;
    }

    /** Stand-in only: the length every video is given from the next setUp on. */
    public static void setDefaultDuration(int durationMs) {
        defaultDuration = durationMs;
    }

    public void setUp(String url) {
        release();
        videos.clear();
        videos.add(new QSVideo(url, "标清"));
        definition = 0;
    }

    /** Starts playing; off Wi-Fi the subclass may first ask (showWifiDialog) and then call prepareMediaPlayer. */
    public void play() {
        if (onMobileNetwork() && showWifiDialog()) return;
        prepareMediaPlayer();
    }

    protected void prepareMediaPlayer() {
        handler.removeCallbacks(tick);
        position = 0;
        duration = defaultDuration;
        setUIWithStateAndMode(STATE_PREPARING, currentMode);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (currentState != STATE_PREPARING) return;
                onBuffering(false);
                startTicking();
            }
        }, PREPARE_MS);
    }

    /** The start button: plays, pauses, resumes or plays again after the end or an error. */
    protected void clickPlay() {
        if (currentState == STATE_PLAYING) {
            handler.removeCallbacks(tick);
            setUIWithStateAndMode(STATE_PAUSE, currentMode);
        } else if (currentState == STATE_PAUSE) {
            startTicking();
        } else if (currentState != STATE_PREPARING) {
            play();
        }
    }

    protected void switchVideo(int definition) {
        if (definition < 0 || definition >= videos.size()) return;
        this.definition = definition;
    }

    public void release() {
        handler.removeCallbacksAndMessages(null);
        position = 0;
        duration = 0;
        currentState = STATE_NORMAL;
    }

    public int getCurrentState() {
        return currentState;
    }

    public int getPosition() {
        return position;
    }

    public int getDuration() {
        return duration;
    }

    /** Goes to full screen, turning the activity by enterFullMode. */
    public void enterWindowFullscreen() {
        if (getContext() instanceof Activity) {
            ((Activity) getContext()).setRequestedOrientation(enterFullMode == 0
                    ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        setUIWithStateAndMode(currentState, MODE_WINDOW_FULLSCREEN);
    }

    protected void setUIWithStateAndMode(int state, int mode) {
        currentState = state;
        currentMode = mode;
        changeUiWithStateAndMode(state, mode);
        if (state == STATE_PLAYING) startDismissControlViewTimer(2500);
    }

    protected void startDismissControlViewTimer(int delayMs) {
        handler.removeCallbacks(dismissControls);
        handler.postDelayed(dismissControls, delayMs);
    }

    protected void cancelDismissControlViewTimer() {
        handler.removeCallbacks(dismissControls);
    }

    protected abstract int getLayoutId();

    protected abstract void changeUiWithStateAndMode(int state, int mode);

    protected abstract void dismissControlView(int state, int mode);

    protected void onBuffering(boolean isBuffering) {
    }

    /** True when a dialog was shown and play waits for it. */
    protected boolean showWifiDialog() {
        return false;
    }

    protected void doubleClick() {
    }

    protected void popDefinition(View anchor, List<QSVideo> videos, int definition) {
    }

    protected boolean showProgressDialog(int deltaMs, int seekFrom, int duration) {
        return false;
    }

    protected boolean dismissProgressDialog() {
        return false;
    }

    protected boolean showVolumeDialog(int volume, int max) {
        return false;
    }

    protected boolean dismissVolumeDialog() {
        return false;
    }

    protected boolean showBrightnessDialog(int percent, int max) {
        return false;
    }

    protected boolean dismissBrightnessDialog() {
        return false;
    }

    private void startTicking() {
        lastTick = SystemClock.uptimeMillis();
        setUIWithStateAndMode(STATE_PLAYING, currentMode);
        handler.removeCallbacks(tick);
        handler.postDelayed(tick, TICK_MS);
    }

    private void showTime() {
        currentText.setText(Util.stringForTime(position));
        totalText.setText(Util.stringForTime(duration));
        progressBar.setProgress(duration == 0 ? 0 : (int) (position * 100L / duration));
    }

    private boolean onMobileNetwork() {
        try {
            ConnectivityManager cm = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            return info != null && info.getType() == ConnectivityManager.TYPE_MOBILE;
        } catch (SecurityException e) {
            return false;
        }
    }

    /** Tap: controls; double tap: doubleClick; drag sideways: seek; drag up/down: volume (right) or brightness (left). */
    @Override
    public boolean onTouchEvent(MotionEvent e) {
        float dx = e.getX() - downX, dy = e.getY() - downY;
        AudioManager audio = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = e.getX();
                downY = e.getY();
                gesture = 0;
                return true;
            case MotionEvent.ACTION_MOVE:
                int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                if (gesture == 0 && Math.abs(dx) > slop && Math.abs(dx) > Math.abs(dy)
                        && (currentState == STATE_PLAYING || currentState == STATE_PAUSE)) {
                    gesture = 1;
                    gestureStart = position;
                } else if (gesture == 0 && Math.abs(dy) > slop) {
                    gesture = downX > getWidth() / 2f && audio != null ? 2 : 3;
                    gestureStart = gesture == 2 ? audio.getStreamVolume(AudioManager.STREAM_MUSIC) : brightness();
                }
                if (gesture == 1) {
                    int target = Math.max(0, Math.min(duration, gestureStart + (int) (dx / getWidth() * duration)));
                    gestureValue = target - gestureStart;
                    showProgressDialog(gestureValue, gestureStart, duration);
                } else if (gesture == 2) {
                    int max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                    gestureValue = Math.max(0, Math.min(max, gestureStart - (int) (dy / getHeight() * max)));
                    audio.setStreamVolume(AudioManager.STREAM_MUSIC, gestureValue, 0);
                    showVolumeDialog(gestureValue, max);
                } else if (gesture == 3) {
                    gestureValue = Math.max(1, Math.min(100, gestureStart - (int) (dy / getHeight() * 100)));
                    setBrightness(gestureValue);
                    showBrightnessDialog(gestureValue, 100);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (gesture == 1) {
                    position = gestureStart + gestureValue;
                    showTime();
                    dismissProgressDialog();
                } else if (gesture == 2) {
                    dismissVolumeDialog();
                } else if (gesture == 3) {
                    dismissBrightnessDialog();
                } else if (e.getAction() == MotionEvent.ACTION_UP) {
                    long now = SystemClock.uptimeMillis();
                    if (now - lastTapTime < ViewConfiguration.getDoubleTapTimeout()) {
                        doubleClick();
                    } else {
                        setUIWithStateAndMode(currentState, currentMode);
                        startDismissControlViewTimer(2500);
                    }
                    lastTapTime = now;
                }
                return true;
        }
        return super.onTouchEvent(e);
    }

    private int brightness() {
        if (!(getContext() instanceof Activity)) return 50;
        float b = ((Activity) getContext()).getWindow().getAttributes().screenBrightness;
        return b < 0 ? 50 : (int) (b * 100);
    }

    private void setBrightness(int percent) {
        if (!(getContext() instanceof Activity)) return;
        WindowManager.LayoutParams lp = ((Activity) getContext()).getWindow().getAttributes();
        lp.screenBrightness = percent / 100f;
        ((Activity) getContext()).getWindow().setAttributes(lp);
    }
}
