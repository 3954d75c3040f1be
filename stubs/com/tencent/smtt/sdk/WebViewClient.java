// Stand-in for Tencent X5 com.tencent.smtt.sdk.WebViewClient; WebView forwards the system client's calls here.
package com.tencent.smtt.sdk;

import android.graphics.Bitmap;
import android.os.Message;

public class WebViewClient {

    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }

    public void onPageStarted(WebView view, String url, Bitmap favicon) {
    }

    public void onPageFinished(WebView view, String url) {
    }

    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
    }

    public void onFormResubmission(WebView view, Message dontResend, Message resend) {
        dontResend.sendToTarget();
    }
}
