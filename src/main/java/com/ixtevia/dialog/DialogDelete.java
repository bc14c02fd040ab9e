/*
 * A bottom-anchored, full-width confirmation sheet with a title, a confirm item and a cancel item,
 * whose texts callers can replace. Either item closes the sheet, and only the confirm item then
 * calls the listener set through setonDialogDeleteListener.
 */
package com.ixtevia.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixtevia.offline.main.R;

/**
 * 底部删除确认框：提示语、删除按钮和取消按钮。删除回调 onDialogDelete，取消只关闭。
 */
public class DialogDelete extends Dialog implements View.OnClickListener {
    private TextView tv_title;
    private TextView tv_delete;
    private TextView tv_cancel;
    private onDialogDeleteListener listener;

    public DialogDelete(Context context) {
        super(context, R.style.dialog_alert);
        View view = getLayoutInflater().inflate(R.layout.dialog_delete, null);
        setContentView(view);
        getWindow().setGravity(Gravity.BOTTOM);
        // A MATCH_PARENT width makes the sheet span the screen, and WRAP_CONTENT fits its height
        // to the content.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tv_title = (TextView) view.findViewById(R.id.tv_title);
        tv_delete = (TextView) view.findViewById(R.id.tv_delete);
        tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
        tv_delete.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        dismiss();
        // Without a listener, confirming just closes the sheet, the same as cancel.
        if (v.getId() == R.id.tv_delete && listener != null) {
            listener.onDialogDelete();
        }
    }

    /**
     * A String argument picks this method over Dialog.setTitle(CharSequence), so the text goes to
     * the layout's title view, not the window title.
     */
    public void setTitle(String title) {
        tv_title.setText(title);
    }

    public void setDeleteText(String text) {
        tv_delete.setText(text);
    }

    public void setCancelText(String text) {
        tv_cancel.setText(text);
    }

    public void setonDialogDeleteListener(onDialogDeleteListener listener) {
        this.listener = listener;
    }

    public interface onDialogDeleteListener {
        public void onDialogDelete();
    }
}
