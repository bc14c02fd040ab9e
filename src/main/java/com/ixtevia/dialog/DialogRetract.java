/*
 * One-button notice dialog that shows a text set through setContent. Its OK button only closes it
 * and reports to no listener. Outside taps and the back key keep the Dialog defaults.
 */
package com.ixtevia.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.ixtevia.offline.main.R;

/**
 * 咨询消息的提示框（撤回、发送、连接失败），只有一个确定按钮。
 */
public class DialogRetract extends Dialog {
    private TextView tv_content;

    public DialogRetract(Context context) {
        super(context, R.style.dialog_alert);
        View view = getLayoutInflater().inflate(R.layout.dialog_back, null);
        setContentView(view);
        tv_content = (TextView) view.findViewById(R.id.tv_content);
        view.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void setContent(String content) {
        tv_content.setText(content);
    }
}
