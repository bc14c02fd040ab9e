/*
 * Shows a message set through setContent with a close icon and an OK button, both of which only
 * dismiss the dialog. Outside touches do not close it, and no result is reported back to the
 * caller.
 */
package com.ixtevia.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixtevia.offline.main.R;

public class DialogTaskScore extends Dialog implements View.OnClickListener {
    private ImageView iv_close;
    private TextView tv_content;
    private TextView mtv_ok;

    public DialogTaskScore(Context context) {
        super(context, R.style.dialog_alert);
        View view = getLayoutInflater().inflate(R.layout.dialog_taskscore, null);
        setContentView(view);
        // Only the two buttons or the back key close the dialog, since cancelable stays at its
        // default.
        setCanceledOnTouchOutside(false);
        initView(view);
        initData(view);
        setListener();
    }

    private void initView(View view) {
        iv_close = (ImageView) view.findViewById(R.id.iv_close);
        tv_content = (TextView) view.findViewById(R.id.tv_content);
        mtv_ok = (TextView) view.findViewById(R.id.mtv_ok);
    }

    private void initData(View view) {

    }

    private void setListener() {
        iv_close.setOnClickListener(this);
        mtv_ok.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.mtv_ok:
                dismiss();
                break;
        }
    }

    /**
     * Accepts a CharSequence, so styled text keeps its spans when shown.
     */
    public void setContent(CharSequence message) {
        tv_content.setText(message);
    }


}
