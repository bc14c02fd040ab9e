/*
 * Confirmation dialog that shows a web page in a WebView above cancel and OK buttons, titled 预约说明.
 * The page loads only when the caller passes an address to setLoadUrl. The OK button then reports
 * to the listener given at construction.
 */
package com.ixtevia.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.ixtevia.offline.main.R;

/**
 * 网页说明弹框（预约说明）：确定后回调 onDialogHtmlOk，取消只关闭。
 */
public class DialogHtml extends Dialog implements View.OnClickListener {
    private WebView mWebView;
    private DialogHtmlListener listener;

    public DialogHtml(Activity context, DialogHtmlListener listener) {
        super(context, R.style.dialog_alert);
        this.listener = listener;
        View view = getLayoutInflater().inflate(R.layout.dialog_html, null);
        setContentView(view);
        // Taps outside the window do not close it. The back key is not blocked here, and closing
        // that way calls no listener.
        setCanceledOnTouchOutside(false);
        ((TextView) view.findViewById(R.id.tv_title)).setText("预约说明");
        mWebView = (WebView) view.findViewById(R.id.mWebView);
        // JavaScript is switched on for the loaded page, since WebView keeps it off by default.
        mWebView.getSettings().setJavaScriptEnabled(true);
        // Links open inside the dialog instead of an outside browser.
        mWebView.setWebViewClient(new WebViewClient());
        view.findViewById(R.id.btn_cancel).setOnClickListener(this);
        view.findViewById(R.id.btn_ok).setOnClickListener(this);
    }

    public void setLoadUrl(String url) {
        mWebView.loadUrl(url);
    }

    @Override
    public void onClick(View v) {
        // Either button closes the dialog first; with a null listener, OK behaves like cancel.
        dismiss();
        if (v.getId() == R.id.btn_ok && listener != null) {
            listener.onDialogHtmlOk();
        }
    }

    public interface DialogHtmlListener {
        public void onDialogHtmlOk();
    }
}
