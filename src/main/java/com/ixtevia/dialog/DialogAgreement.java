/*
 * Shows the agreement page in a WebView inside a two-button dialog and reports the user's choice
 * to a DialogOKListener. The dialog closes itself before calling back, and with a null listener it
 * only closes.
 */
package com.ixtevia.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import com.ixtevia.http.Urls;
import com.ixtevia.offline.main.R;

/**
 * 首次启动的隐私政策弹框：同意回调 onOK，不同意回调 onCancel。返回键和外部点击都不能关闭它。
 */
public class DialogAgreement extends Dialog implements View.OnClickListener {
    private DialogOKListener listener;

    public DialogAgreement(Activity context, DialogOKListener listener) {
        super(context, R.style.dialog_alert);
        this.listener = listener;
        View view = getLayoutInflater().inflate(R.layout.dialog_html, null);
        setContentView(view);
        // The dialog is not cancelable, so neither the back key nor an outside tap can close it
        // without a choice.
        setCancelable(false);
        ((TextView) view.findViewById(R.id.tv_title)).setText("用户协议与隐私政策");
        WebView mWebView = (WebView) view.findViewById(R.id.mWebView);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // a browser.
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.loadUrl(Urls.ProtocolUrl);
        Button btn_cancel = (Button) view.findViewById(R.id.btn_cancel);
        Button btn_ok = (Button) view.findViewById(R.id.btn_ok);
        btn_cancel.setText("不同意");
        btn_ok.setText("同意");
        btn_cancel.setOnClickListener(this);
        btn_ok.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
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
}
