/*
 * Asks for a card password and hands the trimmed, non-empty text to an OnDialogCarPasswordListener
 * after closing itself. The forget link closes the dialog and starts a screen found by class name,
 * using the context given to the constructor. Cancel only closes.
 */
package com.ixtevia.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.ixtevia.offline.main.R;

/**
 * 医卡通密码输入框：确定时把输入的密码交给监听方；“忘记密码”打开找回医卡通密码页面。
 */
public class DialogCardCodePassword extends Dialog implements View.OnClickListener {
    private Context context;
    private EditText et_password;
    private OnDialogCarPasswordListener listener;

    public DialogCardCodePassword(Context context, OnDialogCarPasswordListener listener) {
        super(context, R.style.dialog_alert);
        this.context = context;
        this.listener = listener;
        View view = getLayoutInflater().inflate(R.layout.dialog_cardcodepassword, null);
        setContentView(view);
        // Outside taps do not close it; the back key still does, without calling the listener.
        setCanceledOnTouchOutside(false);
        et_password = (EditText) view.findViewById(R.id.et_password);
        view.findViewById(R.id.tv_forget).setOnClickListener(this);
        view.findViewById(R.id.btn_cancel).setOnClickListener(this);
        view.findViewById(R.id.btn_ok).setOnClickListener(this);
    }

    @Override
    public void show() {
        // Every opening starts with an empty field.
        et_password.setText("");
        super.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_forget:
                dismiss();
                // By name, so this dialog does not depend on the screen's class.
                Intent intent = new Intent();
                intent.setClassName(context, "com.ixtevia.my.ForgetCardCodePassActivity");
                context.startActivity(intent);
                break;
            case R.id.btn_cancel:
                dismiss();
                break;
            case R.id.btn_ok:
                String password = et_password.getText().toString().trim();
                // An empty or blank entry shows an error on the field and leaves the dialog open;
                // for example, "  " trims to "" and stops here.
                if (TextUtils.isEmpty(password)) {
                    et_password.setError("请输入医卡通密码");
                    return;
                }
                dismiss();
                if (listener != null) {
                    // The listener gets the trimmed text, so " 12 34 " arrives as "12 34".
                    listener.onCarPasswordListener(password);
                }
                break;
        }
    }

    public interface OnDialogCarPasswordListener {
        public void onCarPasswordListener(String password);
    }
}
