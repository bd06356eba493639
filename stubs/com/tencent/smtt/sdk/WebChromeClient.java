/* Stand-in for Tencent X5 web view (not the real core): hands on to android.webkit.WebView. */
package com.tencent.smtt.sdk;

public class WebChromeClient {
    public void onProgressChanged(WebView view, int newProgress) {
    }
}
