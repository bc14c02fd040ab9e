/*
 * Video player view built on QSVideoViewHelp that supplies its own layout, control overlays and
 * gesture popups. The base class calls the overridden hooks: changeUiWithStateAndMode picks the
 * visible overlays for a state and mode, dismissControlView hides the controls, and the show and
 * dismiss hooks display seek, volume and brightness popups. Each popup is inflated on first use
 * and then reused. showChangeViews works on changeViews, a fixed list built in initView, hiding
 * every entry before showing the requested ones. A confirmation dialog created in initView starts
 * media preparation only when its OK button is pressed.
 */
package com.ixtevia.home.mission;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixtevia.dialog.DialogOK;
import com.ixtevia.dialog.DialogOKListener;
import com.ixtevia.offline.main.R;

import java.util.ArrayList;
import java.util.List;

import org.song.videoplayer.QSVideo;
import org.song.videoplayer.QSVideoViewHelp;
import org.song.videoplayer.Util;
import org.song.videoplayer.VideoPopWindow;

public class MyVideoView extends QSVideoViewHelp {
    protected TextView helpDefinition;
    protected TextView memoView;
    /**
     * Every view that showChangeViews toggles; views left out of it, such as the buffering
     * container and the memo, keep their visibility across state changes.
     */
    protected List<View> changeViews;
    protected ImageView coverImageView;
    protected ViewGroup topContainer, bottomContainer, bufferingContainer, loadingContainer, errorContainer;
    /**
     * This and the seek-popup child views below stay null until the first showProgressDialog call
     * inflates them.
     */
    protected PopupWindow mProgressDialog;
    protected ProgressBar mDialogProgressBar;
    protected TextView tv_delta, tv_current, tv_duration;
    protected ImageView mDialogIcon;
    protected PopupWindow mVolumeDialog;
    protected ProgressBar mDialogVolumeProgressBar;
    protected TextView mDialogVolumeTextView;
    protected ImageView mDialogVolumeImageView;
    protected PopupWindow mBrightnessDialog;
    protected ProgressBar mDialogBrightnessProgressBar;
    protected TextView mDialogBrightnessTextView;
    protected Context context;
    protected DialogOK dialogOK;

    /**
     * When false, showWifiDialog returns false without showing any dialog.
     */
    public boolean isShowWifiDialog = true;


    public MyVideoView(Context context) {
        this(context, null);
    }

    public MyVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * initView binds the views before the UI for state 0 is applied; in changeUiWithStateAndMode
     * that state shows the cover and start button.
     */
    public MyVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
        setUIWithStateAndMode(0, currentMode);
    }

    protected void initView() {
        // OK dismisses the dialog and calls prepareMediaPlayer; cancel only dismisses it, so
        // playback does not start.
        dialogOK = new DialogOK(context, new DialogOKListener() {
            @Override
            public void onOK() {
                dialogOK.dismiss();
                prepareMediaPlayer();
            }

            @Override
            public void onCancel() {
                dialogOK.dismiss();
            }
        });
        topContainer = (ViewGroup) findViewById(R.id.layout_top);
        bottomContainer = (ViewGroup) findViewById(R.id.layout_bottom);
        helpDefinition = (TextView) findViewById(R.id.help_definition);
        memoView = findViewById(R.id.memo);
        helpDefinition.setVisibility(GONE);
        bufferingContainer = (ViewGroup) findViewById(R.id.buffering_container);
        loadingContainer = (ViewGroup) findViewById(R.id.loading_container);
        errorContainer = (ViewGroup) findViewById(R.id.error_container);
        coverImageView = (ImageView) findViewById(R.id.cover);
        changeViews = new ArrayList<>();
        changeViews.add(topContainer);
        changeViews.add(bottomContainer);
        changeViews.add(loadingContainer);
        changeViews.add(errorContainer);
        changeViews.add(coverImageView);
        // startButton and progressBar are superclass fields; listing them here lets
        // showChangeViews hide them along with this view's own containers.
        changeViews.add(startButton);
        changeViews.add(progressBar);
    }


    /**
     * A marquee only scrolls on a single-line TextView that is selected, so the text is set to one
     * line and marked selected along with being made focusable.
     */
    public void setMemo(String content) {

        memoView.setText(content);
        memoView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        memoView.setSingleLine(true);
        memoView.setSelected(true);
        memoView.setFocusable(true);
        memoView.setFocusableInTouchMode(true);
        memoView.setVisibility(VISIBLE);
    }

    @Override
    protected void changeUiWithStateAndMode(int state, int mode) {
        // States other than those listed leave the overlays as they are, but the start, fullscreen
        // and float views below are still updated. For 2, 4 and 5 the bottom bar shows only when
        // mode is below 102 and the top bar only when mode is 101: state 2 with mode 101 shows
        // start, bottom and top, while with mode 102 only the start button shows, since null
        // arguments are skipped.
        switch (state) {
            case 0:
                showChangeViews(coverImageView, startButton);
                break;
            case 1:
                showChangeViews(loadingContainer);
                break;
            case 2:
            case 4:
            case 5:
                showChangeViews(
                        startButton,
                        mode >= 102 ? null : bottomContainer,
                        mode == 101 ? topContainer : null);
                break;
            case 6:
                showChangeViews(errorContainer);
                break;
        }
        // Only state 2 gets the pause image; every other state gets the play image.
        startButton.setImageResource(state == 2 ? R.drawable.jc_click_pause_selector : R.drawable.jc_click_play_selector);
        fullscreenButton.setImageResource(mode == 101 ? R.drawable.jc_shrink : R.drawable.jc_enlarge);
        floatCloseView.setVisibility(mode >= 102 ? VISIBLE : INVISIBLE);
        floatBackView.setVisibility(mode >= 102 ? VISIBLE : INVISIBLE);

        // The listener is set again on every UI update; each click flips enterFullMode between 0
        // and 1 through tgoWindow, so 0 leads to tgoWindow(1).
        fullscreenButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                tgoWindow(enterFullMode == 0 ? 1 : 0);
            }
        });
    }

    /**
     * Sets currentMode to 100 and stores the requested enterFullMode before calling
     * enterWindowFullscreen.
     */
    public void tgoWindow(int enterFullMode) {
        currentMode = 100;
        this.enterFullMode = enterFullMode;
        enterWindowFullscreen();
    }

    @Override
    protected void dismissControlView(int state, int mode) {
        bottomContainer.setVisibility(INVISIBLE);
        topContainer.setVisibility(INVISIBLE);
        progressBar.setVisibility(VISIBLE);
        if (state != 5) {
            startButton.setVisibility(INVISIBLE);
        }
        if (mode >= 102) {
            floatCloseView.setVisibility(INVISIBLE);
        }
        if (mode >= 102) {
            floatBackView.setVisibility(INVISIBLE);
        }
    }

    @Override
    protected void onBuffering(boolean isBuffering) {
        bufferingContainer.setVisibility(isBuffering ? VISIBLE : INVISIBLE);
    }

    /**
     * Hides every tracked view first, then shows only the arguments; null arguments and null
     * entries are skipped, so callers can pass a conditional null.
     */
    protected void showChangeViews(View... vs) {
        for (View v : changeViews) {
            if (v != null) v.setVisibility(INVISIBLE);
        }
        for (View v : vs) {
            if (v != null) v.setVisibility(VISIBLE);
        }
    }


    public ImageView getCoverImageView() {
        return coverImageView;
    }


    @Override
    protected boolean showWifiDialog() {
        // Returns true only when the dialog is shown; playback then waits for the OK button, whose
        // handler calls prepareMediaPlayer.
        if (!isShowWifiDialog) return false;
        dialogOK.setContent(getResources().getString(R.string.tips_not_wifi));
        dialogOK.setButtonName(getResources().getString(R.string.tips_not_wifi_cancel), getResources().getString(R.string.tips_not_wifi_confirm));
        dialogOK.setHeight(800, 400);
        dialogOK.show();
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.my_video_view;
    }

    @Override
    protected void doubleClick() {
        clickPlay();
    }

    @Override
    protected void popDefinition(View anchor, List<QSVideo> qsVideos, int definition) {
        // Choosing an entry calls switchVideo with that definition. The control-hide timer is
        // cancelled while the popup is open and restarted when it is dismissed.
        VideoPopWindow videoPopWindow = new VideoPopWindow(getContext(), qsVideos, definition);
        videoPopWindow.setOnItemListener(new VideoPopWindow.OnItemListener() {
            @Override
            public void OnClick(int def) {
                switchVideo(def);
            }
        });
        videoPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                startDismissControlViewTimer(1314);
            }
        });
        videoPopWindow.showTop(anchor);
        cancelDismissControlViewTimer();
    }


    @Override
    protected boolean showProgressDialog(int deltaX, int seekTime, int seekTimePosition) {
        // Inflated once and reused; later calls only update the texts, the progress and the icon.
        if (mProgressDialog == null) {
            View localView = LayoutInflater.from(getContext()).inflate(R.layout.jc_dialog_progress, null);
            mDialogProgressBar = ((ProgressBar) localView.findViewById(R.id.duration_progressbar));
            tv_current = ((TextView) localView.findViewById(R.id.tv_current));
            tv_duration = ((TextView) localView.findViewById(R.id.tv_duration));
            tv_delta = ((TextView) localView.findViewById(R.id.tv_delta));
            mDialogIcon = ((ImageView) localView.findViewById(R.id.duration_image_tip));
            mProgressDialog = getPopupWindow(localView);
        }
        if (!mProgressDialog.isShowing()) {
            mProgressDialog.showAtLocation(this, Gravity.CENTER, 0, 0);
        }
        // deltaX is in milliseconds and integer division truncates toward zero: 10000 gives "+10s"
        // and -5500 gives "-5s". Zero gets no plus sign and the backward icon.
        tv_delta.setText(String.format("%s%ss", (deltaX > 0 ? "+" : ""), (deltaX / 1000)));
        tv_current.setText(Util.stringForTime(seekTime + deltaX) + "/");
        tv_duration.setText(Util.stringForTime(seekTimePosition));
        // Percent of the target position within seekTimePosition, which is the divisor and so must
        // be nonzero: seekTime 30000, deltaX 10000 and seekTimePosition 200000 give 40000 * 100 /
        // 200000 = 20.
        mDialogProgressBar.setProgress((seekTime + deltaX) * 100 / seekTimePosition);
        if (deltaX > 0) {
            mDialogIcon.setBackgroundResource(R.drawable.jc_forward_icon);
        } else {
            mDialogIcon.setBackgroundResource(R.drawable.jc_backward_icon);
        }
        return true;
    }

    @Override
    protected boolean dismissProgressDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
        return true;
    }

    @Override
    protected boolean showVolumeDialog(int volume, int max) {
        // The progress bar's max is set only when the popup is first inflated, so a different max
        // passed on later calls has no effect.
        if (mVolumeDialog == null) {
            View localView = LayoutInflater.from(getContext()).inflate(R.layout.jc_dialog_volume, null);
            mDialogVolumeImageView = ((ImageView) localView
                    .findViewById(R.id.volume_image_tip));
            mDialogVolumeTextView = ((TextView) localView
                    .findViewById(R.id.tv_volume));
            mDialogVolumeProgressBar = ((ProgressBar) localView
                    .findViewById(R.id.volume_progressbar));
            mDialogVolumeProgressBar.setMax(max);
            mVolumeDialog = getPopupWindow(localView);
        }
        if (!mVolumeDialog.isShowing()) {
            // The popup sits 25dp from the top when currentMode is 100 and 50dp otherwise,
            // converted to pixels with Util.dp2px.
            mVolumeDialog.showAtLocation(this, Gravity.TOP, 0, Util.dp2px(getContext(), currentMode == 100 ? 25f : 50f));
        }
        mDialogVolumeTextView.setText(String.valueOf(volume));
        mDialogVolumeProgressBar.setProgress((int) volume);
        return true;
    }

    @Override
    protected boolean dismissVolumeDialog() {
        if (mVolumeDialog != null) {
            mVolumeDialog.dismiss();
        }
        return true;
    }

    @Override
    protected boolean showBrightnessDialog(int percent, int max) {
        if (mBrightnessDialog == null) {
            View localView = LayoutInflater.from(getContext()).inflate(R.layout.jc_dialog_brightness, null);
            mDialogBrightnessTextView = ((TextView) localView
                    .findViewById(R.id.tv_brightness));
            mDialogBrightnessProgressBar = ((ProgressBar) localView
                    .findViewById(R.id.brightness_progressbar));
            // As with volume, the max is fixed at first inflation and later max values are
            // ignored.
            mDialogBrightnessProgressBar.setMax(max);
            mBrightnessDialog = getPopupWindow(localView);
        }
        if (!mBrightnessDialog.isShowing()) {
            mBrightnessDialog.showAtLocation(this, Gravity.TOP, 0, Util.dp2px(getContext(), currentMode == 100 ? 25f : 50f));
        }
        mDialogBrightnessTextView.setText(String.valueOf(percent));
        mDialogBrightnessProgressBar.setProgress(percent);
        return true;
    }

    @Override
    protected boolean dismissBrightnessDialog() {
        if (mBrightnessDialog != null) {
            mBrightnessDialog.dismiss();
        }
        return true;
    }

    /**
     * Shared builder for the three gesture popups: sized to wrap its content, focusable,
     * touchable, closed by an outside touch, with a transparent background and the toast animation
     * style.
     */
    private PopupWindow getPopupWindow(View localView) {
        PopupWindow popupWindow = new PopupWindow(localView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        popupWindow.setAnimationStyle(R.style.jc_popup_toast_anim);
        return popupWindow;
    }
}
