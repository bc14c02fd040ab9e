/*
 * Download progress dialog with a bar, a percent label and a size label. Callers push values
 * through setProgress and setFileSize and close it from code.
 */
package com.ixtevia.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixtevia.offline.main.R;

/**
 * 下载进度弹框。不能取消，下载结束后由调用方关闭。
 */
public class DialogProgress extends Dialog {
    private ProgressBar pb_progress;
    private TextView tv_progress;
    private TextView tv_size;

    public DialogProgress(Context context) {
        super(context, R.style.dialog_alert);
        View view = getLayoutInflater().inflate(R.layout.dialog_progress, null);
        setContentView(view);
        // Blocks both the back key and outside taps, so only a dismiss from code ends it.
        setCancelable(false);
        pb_progress = (ProgressBar) view.findViewById(R.id.pb_progress);
        tv_progress = (TextView) view.findViewById(R.id.tv_progress);
        tv_size = (TextView) view.findViewById(R.id.tv_size);
    }

    /**
     * @param progress 0-100
     */
    public void setProgress(int progress) {
        pb_progress.setProgress(progress);
        // The label mirrors the bar; for example, 45 gives "45%". The label shows the number
        // exactly as passed.
        tv_progress.setText(progress + "%");
    }

    public void setFileSize(String size) {
        tv_size.setText(size);
    }
}
