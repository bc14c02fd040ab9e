/*
 * Subclasses WebView only to offer the standard three constructors, so it can be created in code
 * or inflated from a layout with or without a default style attribute; it adds no behaviour.
 */
package com.ixtevia.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * 应用内使用的 WebView（布局中声明），行为与系统 WebView 相同。
 */
public class MyWebView extends WebView {

    public MyWebView(Context context) {
        super(context);
    }

    public MyWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
