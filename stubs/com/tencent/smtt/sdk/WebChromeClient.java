// Stand-in for Tencent X5 com.tencent.smtt.sdk.WebChromeClient; WebView forwards the system client's calls here.
package com.tencent.smtt.sdk;

import android.net.Uri;

public class WebChromeClient {

    public static abstract class FileChooserParams {
    }

    public void onProgressChanged(WebView view, int newProgress) {
    }

    public void onReceivedTitle(WebView view, String title) {
    }

    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        return false;
    }
}
