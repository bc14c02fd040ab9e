/*
 * Plays voice files through one static MediaPlayer shared by all callers, so starting a new file
 * stops the one that was playing. playSound creates the player on first use and resets it on later
 * calls. release frees the player, so the next playSound builds a fresh one.
 */
package com.ixtevia.audiorecorder;

import android.media.MediaPlayer;

/**
 * 语音播放：全局一个MediaPlayer，播放新语音时停掉上一条
 */
public class MediaManager {

    private static MediaPlayer mMediaPlayer;
    /**
     * Set only by pause, so resume restarts only a player this class paused, not one that finished
     * or never started.
     */
    private static boolean isPause;

    public static void playSound(String filePath, MediaPlayer.OnCompletionListener onCompletionListener) {
        if (mMediaPlayer == null) {
            mMediaPlayer = new MediaPlayer();
            mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    mp.reset();
                    return false;
                }
            });
        } else {
            // Reset returns a used player to the idle state, the only state in which setDataSource
            // is allowed.
            mMediaPlayer.reset();
        }
        try {
            mMediaPlayer.setOnCompletionListener(onCompletionListener);
            mMediaPlayer.setDataSource(filePath);
            mMediaPlayer.prepare();
            mMediaPlayer.start();
            isPause = false;
        } catch (Exception e) {
            e.printStackTrace();
            // A failure to load or start is reported as a completion, so the caller's
            // end-of-playback handling still runs.
            if (onCompletionListener != null) onCompletionListener.onCompletion(mMediaPlayer);
        }
    }

    public static void pause() {
        if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
            isPause = true;
        }
    }

    public static void resume() {
        if (mMediaPlayer != null && isPause) {
            mMediaPlayer.start();
            isPause = false;
        }
    }

    public static void release() {
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
            isPause = false;
        }
    }
}
