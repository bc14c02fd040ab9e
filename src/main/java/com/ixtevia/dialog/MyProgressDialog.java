/*
 * Shows a progress dialog with a transparent window background, and ignores show calls while it is
 * already on screen.
 */
package com.ixtevia.dialog;

import android.app.Dialog;
import android.content.Context;

import com.ixtevia.offline.main.R;

/**
 * Dialog for progress
 */
public class MyProgressDialog extends Dialog {
    private Context mContext;

    public MyProgressDialog(Context context) {
        super(context, R.style.MyDialogStyle);
        setContentView(R.layout.dialog_myprogress);
        mContext = context;
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);//把window的背景设为透明
        setCanceledOnTouchOutside(false);
        // Neither back nor outside touches close it, so the caller must dismiss it.
        setCancelable(false);
    }

    @Override
    public void show() {
        if (!isShowing()) {
            super.show();
        }
    }
}
