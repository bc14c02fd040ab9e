/*
 * A single-button message dialog whose text is set by setContent; pressing the button closes it
 * and then calls the optional listener.
 */
package com.ixtevia.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.ixtevia.offline.main.R;

/**
 * 单按钮提示框：确定后关闭，有监听时回调 BackListenerOk。
 */
public class DialogBack extends Dialog {
    private TextView tv_content;
    private DialogBackListener listener;

    public DialogBack(Context context, DialogBackListener listener) {
        super(context, R.style.dialog_alert);
        this.listener = listener;
        View view = getLayoutInflater().inflate(R.layout.dialog_back, null);
        setContentView(view);
        // Outside taps do not close it, but the back key still can, and that path skips the
        // listener.
        setCanceledOnTouchOutside(false);
        tv_content = (TextView) view.findViewById(R.id.tv_content);
        view.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // The listener may be null, in which case the button only closes the dialog.
                if (DialogBack.this.listener != null) {
                    DialogBack.this.listener.BackListenerOk();
                }
            }
        });
    }

    public void setContent(String content) {
        tv_content.setText(content);
    }

    public interface DialogBackListener {
        public void BackListenerOk();
    }
}
