/*
 * A progress dialog with no buttons that outside taps cannot close, so the code that shows it must
 * dismiss it.
 */
package com.ixtevia.dialog;

import android.app.Dialog;
import android.content.Context;

import com.ixtevia.offline.main.R;

/**
 * 聊天服务连接中的等待框，由调用方在连接结果返回后关闭。
 */
public class DialogConn extends Dialog {

    public DialogConn(Context context) {
        super(context, R.style.dialog_alert);
        setContentView(R.layout.dialog_conn);
        setCanceledOnTouchOutside(false);
    }
}
