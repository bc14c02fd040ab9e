/*
 * Shows a confirmation dialog with title, content and alert texts plus two buttons, and reports
 * the user's choice through DialogRegisterListener. Both buttons call the listener before
 * dismissing, and the back key reports a cancel as well. Touches outside the dialog do not close
 * it, so leaving through the buttons or back always reaches a callback when a listener is set.
 */
package com.ixtevia.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ixtevia.offline.main.R;

/**
 * 弹框类
 */
public class DialogRegister extends Dialog implements View.OnClickListener {
    private TextView tv_title;//标题
    private TextView tv_content;//内容
    private TextView tv_alert;//提示
    private Button btn_cancel;//取消
    private Button btn_ok;//确定

    public DialogRegister(Context context) {
        super(context, R.style.dialog_alert);
        View view = getLayoutInflater().inflate(R.layout.dialog_register, null);
        setContentView(view);
        initView(view);
        setListener();
    }

    /**
     * 设置子件监听
     */
    private void setListener() {
        btn_cancel.setOnClickListener(this);
        btn_ok.setOnClickListener(this);
    }

    /**
     * 初始化子件
     */
    private void initView(View view) {
        tv_title = (TextView) view.findViewById(R.id.tv_title);
        tv_content = (TextView) view.findViewById(R.id.tv_content);
        tv_alert = (TextView) view.findViewById(R.id.tv_alert);
        btn_cancel = (Button) view.findViewById(R.id.btn_cancel);
        btn_ok = (Button) view.findViewById(R.id.btn_ok);
        // Outside touches would close the dialog without either callback, so they are turned off.
        setCanceledOnTouchOutside(false);
    }

    /**
     * 点击事件
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel:
                // The listener is optional; with none set, each button only closes the dialog.
                if (listener != null) {
                    listener.dialogRegisterCancel();
                }
                dismiss();
                break;
            case R.id.btn_ok:
                if (listener != null) {
                    listener.dialogRegisterOK();
                }
                dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * Writes to the layout's own title view, not the window title.
     */
    public void setTitle(String title) {
        tv_title.setText(title);
    }

    public void setContent(String content) {
        tv_content.setText(content);
    }

    public void setAlert(String alert) {
        tv_alert.setText(alert);
    }

    public void setButtonName(String cancel, String ok) {
        btn_cancel.setText(cancel);
        btn_ok.setText(ok);
    }

    /*********** 回调类 *************/
    private DialogRegisterListener listener;

    /**
     * onClick and onKeyDown read the field when the event happens, so a listener set after
     * construction still takes effect.
     */
    public void setDialogRegisterListener(DialogRegisterListener listener) {
        this.listener = listener;
    }

    /**
     * Cancel is reported for both the cancel button and the back key; OK only for the OK button.
     */
    public interface DialogRegisterListener {
        public void dialogRegisterCancel();

        public void dialogRegisterOK();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Only the first key-down is reported, so holding back, which repeats key-down
                // events, calls dialogRegisterCancel once.
                if (event.getRepeatCount() == 0) {
                    if (listener != null) {
                        listener.dialogRegisterCancel();
                    }
                }
                break;
        }
        // The key is still passed on, so the Dialog's default back handling goes ahead after the
        // callback.
        return super.onKeyDown(keyCode, event);
    }
}
