/* Stand-in for Tencent X5 web view (not the real core): hands on to android.webkit.WebView. */
package com.tencent.smtt.sdk;

public class WebViewClient {
    /** @return true when the app handled the URL, false to load it in the web view */
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }
}
