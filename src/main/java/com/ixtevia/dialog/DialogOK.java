/*
 * General confirm dialog on the dialog_ok layout: a title hidden until setTitle is called, a
 * content text, and cancel and OK buttons. Callers adjust texts, content gravity, button labels,
 * cancel visibility and window size through setters, or use the four-argument constructor for
 * title and content. Each button calls the DialogOKListener when one was given, then closes the
 * dialog.
 */
package com.ixtevia.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ixtevia.offline.main.R;

/**
 * 确定/取消弹框：标题默认不显示，内容可滚动。按钮先回调再关闭弹框。
 */
public class DialogOK extends Dialog implements View.OnClickListener {
    private TextView tv_title;//标题
    private TextView tv_content;//内容
    private Button btn_cancel;//取消
    private Button btn_ok;//确定
    private DialogOKListener listener;

    public DialogOK(Context context, DialogOKListener listener) {
        super(context, R.style.dialog_alert);
        this.listener = listener;
        View view = getLayoutInflater().inflate(R.layout.dialog_ok, null);
        setContentView(view);
        tv_title = (TextView) view.findViewById(R.id.tv_title);
        tv_content = (TextView) view.findViewById(R.id.tv_content);
        btn_cancel = (Button) view.findViewById(R.id.btn_cancel);
        btn_ok = (Button) view.findViewById(R.id.btn_ok);
        btn_cancel.setOnClickListener(this);
        btn_ok.setOnClickListener(this);
        // Outside taps do not close it, so it ends through a button or the back key; the back key
        // calls neither callback.
        setCanceledOnTouchOutside(false);
    }

    public DialogOK(Context context, String title, String content, DialogOKListener listener) {
        // The base constructor runs first so the views exist before the title and content are
        // written.
        this(context, listener);
        setTitle(title);
        setContent(content);
    }

    @Override
    public void onClick(View v) {
        // Here the callback runs before dismiss, unlike DialogHtml and DialogProtocol. Ids other
        // than the two buttons do nothing.
        switch (v.getId()) {
            case R.id.btn_cancel:
                if (listener != null) {
                    listener.onCancel();
                }
                dismiss();
                break;
            case R.id.btn_ok:
                if (listener != null) {
                    listener.onOK();
                }
                dismiss();
                break;
        }
    }

    /**
     * Writes the layout's title line and makes it visible.
     */
    public void setTitle(String title) {
        tv_title.setText(title);
        tv_title.setVisibility(View.VISIBLE);
    }

    public void setContent(String content) {
        tv_content.setText(content);
    }

    /**
     * Takes android.view.Gravity constants, such as Gravity.LEFT, for the content text.
     */
    public void setContentGravity(int gravity) {
        tv_content.setGravity(gravity);
    }

    public void setButtonName(String cancel, String ok) {
        btn_cancel.setText(cancel);
        btn_ok.setText(ok);
    }

    /**
     * GONE removes the button from the layout instead of leaving a blank space.
     */
    public void isShowCancelBtn(boolean show) {
        btn_cancel.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Window size in pixels.
     */
    public void setHeight(int width, int height) {
        // ViewGroup.LayoutParams.MATCH_PARENT or WRAP_CONTENT can be passed in place of pixel
        // values.
        getWindow().setLayout(width, height);
    }
}
