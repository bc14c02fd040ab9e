/*
 * Shows a web page inside a titled screen, reading url, title, rightText and action_code from the
 * starting intent. initData sets the title and the optional share button and loads the URL;
 * setListener keeps http and https navigation in the view, sends other schemes and downloads to
 * outside apps, drives the progress bar and fills an empty title from the page. The back button
 * walks the page history before closing.
 */
package com.ixtevia.webview;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.ixtevia.common.BaseTitleActivity;
import com.ixtevia.offline.main.R;

/**
 * 应用内浏览器。extras：url；title（为空时用网页标题）；rightText 与 action_code（1 分享发票，
 * 2 分享明细）时标题栏右边显示分享按钮，分享当前网址。
 */
public class WebViewActivity extends BaseTitleActivity {
    private MyWebView mWebView;
    private ProgressBar pb_progress;
    private String url;
    private String title;

    /**
     * Only puts url, so pages opened this way show no share button and take their title from the
     * page.
     */
    public static void startWebViewActivity(Context context, String url) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    @Override
    public int getMainLayout() {
        return R.layout.activity_webview;
    }

    @Override
    public void initView() {
        updateSuccessView();
        mWebView = getViewById(R.id.mWebView);
        pb_progress = getViewById(R.id.pb_progress);
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        url = intent.getStringExtra("url");
        title = intent.getStringExtra("title");
        String rightText = intent.getStringExtra("rightText");
        int actionCode = intent.getIntExtra("action_code", 0);
        // A missing or empty title leaves "" so onReceivedTitle can fill it in later.
        setTitle(TextUtils.isEmpty(title) ? "" : title);
        // The button needs both a positive action_code and non-empty rightText; any positive code
        // counts.
        if (actionCode > 0 && !TextUtils.isEmpty(rightText)) {
            setShowRight1(true);
            setTvRight1(rightText);
        } else {
            setShowRight1(false);
        }

        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        // With no url nothing is loaded and the page stays blank.
        if (!TextUtils.isEmpty(url)) {
            mWebView.loadUrl(url);
        }
    }

    @Override
    public void setListener() {
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Web pages stay here; tel:, mailto: and app links go to the system.
                if (url.startsWith("http://") || url.startsWith("https://")) {
                    // false lets the WebView load the page itself.
                    return false;
                }
                openOutside(url);
                return true;
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Visible while loading, hidden once progress reaches 100.
                pb_progress.setProgress(newProgress);
                pb_progress.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onReceivedTitle(WebView view, String pageTitle) {
                // Only fills the title when none came from the intent.
                if (TextUtils.isEmpty(title) && pageTitle != null) {
                    setTitle(pageTitle);
                }
            }
        });
        // Files the WebView cannot show (PDF invoices and the like) open in another app.
        mWebView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition,
                                        String mimetype, long contentLength) {
                openOutside(url);
            }
        });
    }

    /**
     * With no app for the URI the exception is caught and only printed, so the tap has no visible
     * effect.
     */
    private void openOutside(String url) {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * 分享当前网址
     */
    @Override
    public void action_Right1(View v) {
        // Prefers the page actually shown, which may differ after navigation, and falls back to
        // the start URL when nothing has loaded yet; the subject is null when no title was passed.
        String shareUrl = mWebView.getUrl() != null ? mWebView.getUrl() : url;
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_TEXT, shareUrl);
        // The chooser title reuses the button text.
        startActivity(Intent.createChooser(intent, getM_right1().getText()));
    }

    /**
     * Back goes to the previous page first, then closes.
     */
    @Override
    public void onBtnCancel() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the WebView when the screen is destroyed; it must not be used after this call.
        mWebView.destroy();
        super.onDestroy();
    }
}
