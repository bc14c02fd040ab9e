/*
 * Shows an update prompt with cancel and upgrade buttons, and tells the caller through
 * OnDialogUpdatePublishListener when the user chooses to upgrade. In forced mode, set by
 * setForceUpdate, cancelling also finishes the owning Activity and pressing upgrade leaves the
 * dialog open; otherwise both buttons close it. showDialog shows the dialog only while the
 * Activity is not finishing.
 */
package com.ixtevia.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.ixtevia.offline.main.R;

/**
 * Dialog for update
 */
public class DialogUpdatePublish extends Dialog implements View.OnClickListener {
    /**
     * Held as an Activity rather than a Context, because forced cancel calls finish on it and
     * showDialog checks isFinishing.
     */
    private Activity mContext;
    private OnDialogUpdatePublishListener mOnDialogUpdatePublishListener;
    private TextView tvContent;//内容
    private TextView mtvCancel;//取消
    private TextView mtvOk;//升级
    private boolean isForceUpdate = false; //是否强制升级

    public DialogUpdatePublish(Activity context) {
        super(context, R.style.dialog_alert);
        mContext = context;
        View view = getLayoutInflater().inflate(R.layout.dialog_updatepublish, null);
        setContentView(view);
        initView(view);
        setListener();
    }

    private void initView(View view) {
        tvContent = view.findViewById(R.id.tv_content);
        mtvCancel = view.findViewById(R.id.mtv_cancel);
        mtvOk = view.findViewById(R.id.mtv_ok);
    }

    private void setListener() {
        mtvCancel.setOnClickListener(this);
        mtvOk.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mtv_cancel:
                dismiss();
                if (isForceUpdate) {
                    mContext.finish();
                }
                break;
            case R.id.mtv_ok:
                if (mOnDialogUpdatePublishListener != null) {
                    mOnDialogUpdatePublishListener.onDialogUpdateOk();
                }
                // In forced mode the dialog stays open after the callback, so the prompt remains
                // on screen.
                if (!isForceUpdate) {
                    dismiss();
                }
                break;
        }
    }

    public void setContent(CharSequence content) {
        tvContent.setText(content);
    }

    /**
     * Read at click time, so it can be set before or after the dialog is shown.
     */
    public void setForceUpdate(boolean forceUpdate) {
        isForceUpdate = forceUpdate;
    }

    /**
     * 升级回调
     */
    public void setonDialogUpdatePublishListener(OnDialogUpdatePublishListener listener) {
        mOnDialogUpdatePublishListener = listener;
    }

    public interface OnDialogUpdatePublishListener {
        void onDialogUpdateOk();
    }

    public void showDialog() {
        // Showing a dialog for an Activity that is finishing can fail with a window token error,
        // so the call is skipped then.
        if (!mContext.isFinishing()) {
            show();
        }
    }
}
