/* Stand-in for Tencent X5 web view (not the real core): hands on to android.webkit.WebView. */
package com.tencent.smtt.sdk;

public interface DownloadListener {
    void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength);
}
