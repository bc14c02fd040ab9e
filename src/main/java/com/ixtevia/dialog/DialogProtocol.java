/*
 * Agreement dialog on the dialog_ok layout, with a visible title, left-aligned text and buttons
 * relabelled 不同意 and 同意. Callers set the title, content and DialogOKListener after construction. A
 * tap on either button closes the dialog before any callback.
 */
package com.ixtevia.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ixtevia.offline.main.R;

/**
 * 协议弹框：可滚动的协议文字，同意后回调 onOK，不同意回调 onCancel。
 */
public class DialogProtocol extends Dialog implements View.OnClickListener {
    private TextView tv_title;
    private TextView tv_content;
    private DialogOKListener listener;

    public DialogProtocol(Activity context) {
        super(context, R.style.dialog_alert);
        View view = getLayoutInflater().inflate(R.layout.dialog_ok, null);
        setContentView(view);
        // Outside taps do not close it; the back key still does, without calling the listener.
        setCanceledOnTouchOutside(false);
        tv_title = (TextView) view.findViewById(R.id.tv_title);
        tv_content = (TextView) view.findViewById(R.id.tv_content);
        tv_title.setVisibility(View.VISIBLE);
        tv_content.setGravity(Gravity.LEFT);
        Button btn_cancel = (Button) view.findViewById(R.id.btn_cancel);
        Button btn_ok = (Button) view.findViewById(R.id.btn_ok);
        btn_cancel.setText("不同意");
        btn_ok.setText("同意");
        btn_cancel.setOnClickListener(this);
        btn_ok.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Closes first, so with no listener both buttons only close the dialog.
        dismiss();
        if (listener == null) {
            return;
        }
        if (v.getId() == R.id.btn_ok) {
            listener.onOK();
        } else {
            listener.onCancel();
        }
    }

    /**
     * Overloads Dialog.setTitle for String arguments and writes the layout's title view.
     */
    public void setTitle(String title) {
        tv_title.setText(title);
    }

    public void setContent(String content) {
        tv_content.setText(content);
    }

    public void setDialogOKListener(DialogOKListener listener) {
        this.listener = listener;
    }
}
