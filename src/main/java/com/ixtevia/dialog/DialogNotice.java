/*
 * Dialog that shows the embryo notice page from Urls.EmbryonUrl and keeps its OK button off until
 * the agree box is ticked. Every change of the box runs updateOk, which sets the button's enabled
 * state and opacity together. Either button closes the dialog, but only OK calls the listener.
 */
package com.ixtevia.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.ixtevia.http.Urls;
import com.ixtevia.offline.main.R;

/**
 * 胚胎培育弹窗提示：显示冻胚协议，勾选“我已阅读并同意”后确定按钮才可用，确定回调 onDialogNoticeOk。
 */
public class DialogNotice extends Dialog implements View.OnClickListener {
    private CheckBox cb_agree;
    private Button btn_ok;
    private DialogNoticeListener listener;

    public DialogNotice(Activity context, DialogNoticeListener listener) {
        super(context, R.style.dialog_alert);
        this.listener = listener;
        // Reuses the dialog_html layout of DialogHtml, whose agree box is made visible further
        // down.
        View view = getLayoutInflater().inflate(R.layout.dialog_html, null);
        setContentView(view);
        setCanceledOnTouchOutside(false);
        ((TextView) view.findViewById(R.id.tv_title)).setText("胚胎培育须知");
        WebView mWebView = (WebView) view.findViewById(R.id.mWebView);
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.loadUrl(Urls.EmbryonUrl);
        cb_agree = (CheckBox) view.findViewById(R.id.cb_agree);
        cb_agree.setVisibility(View.VISIBLE);
        btn_ok = (Button) view.findViewById(R.id.btn_ok);
        btn_ok.setOnClickListener(this);
        view.findViewById(R.id.btn_cancel).setOnClickListener(this);
        cb_agree.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                updateOk(isChecked);
            }
        });
        // OK starts disabled and faded, matching the unticked box.
        updateOk(false);
    }

    /**
     * Enabled state and opacity always change together: ticked gives full opacity, unticked gives
     * 0.4.
     */
    private void updateOk(boolean checked) {
        btn_ok.setEnabled(checked);
        btn_ok.setAlpha(checked ? 1f : 0.4f);
    }

    /**
     * Sets the box from code; the change listener also fires, so updateOk may run twice with the
     * same value, which leaves the same state.
     */
    public void setCheckBox(boolean checked) {
        cb_agree.setChecked(checked);
        updateOk(checked);
    }

    @Override
    public void onClick(View v) {
        // Closes first; with a null listener, OK only closes.
        dismiss();
        if (v.getId() == R.id.btn_ok && listener != null) {
            listener.onDialogNoticeOk();
        }
    }

    public interface DialogNoticeListener {
        public void onDialogNoticeOk();
    }
}
