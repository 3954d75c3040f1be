/*
 * Exposes the app's native functions to JavaScript running in a BridgeWebView, one method per call
 * name, each taking the script's payload as an Object. Calls that carry JSON are parsed with Gson
 * into a parameter model, and the work is handed to the web view. Work that touches views is
 * wrapped in webView.post so it runs on the UI thread, because JavascriptInterface methods are
 * invoked on a separate bridge thread. Callbacks are answered on the bridge thread before the
 * posted work runs.
 */
package com.common.app.base.bridge;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.common.app.base.core.BridgeWebView;
import com.common.app.base.core.ResultCallback;
import com.common.app.base.model.NavTitleParams;
import com.common.app.base.model.NewWindowParams;
import com.common.app.base.model.WindowActionParams;
import com.common.app.base.util.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.HashMap;

/**
 * WebView和js交互，实现js调用java
 *
 */
public class NativeApiBridge {
    /**
     * Used to finish the hosting Activity and to show toasts; closeWebPage only acts when it is an
     * Activity.
     */
    private Context context;
    /**
     * Target of every delegated call; the null checks make each method skip its work when it is
     * missing.
     */
    private BridgeWebView webView;

    /**
     * Leaves both fields null, so calls on this instance do nothing beyond logging.
     */
    public NativeApiBridge() {
    }

    public NativeApiBridge(Context context, BridgeWebView webView) {
        this.webView = webView;
        this.context = context;
    }

    /**
     * 版本更新
     */
    @JavascriptInterface
    public void checkAppVersion(Object obj) {
        // Posted because the version check runs web view code that must be on the UI thread.
        if (webView != null) webView.post(new Runnable() {
            @Override
            public void run() {
                webView.checkAppVersion();
            }
        });
    }

    /**
     * h5关闭当前页面
     */
    @JavascriptInterface
    public void closeWebPage(Object obj) {
        // The instanceof test already rejects null, so the second check never changes the outcome.
        if (context instanceof Activity && context != null) {
            if (obj instanceof String) {
                toast(obj);
            }
            // The web view is notified before finish() so it can react while the Activity still
            // exists.
            if (webView != null) webView.onCloseWebPage();
            ((Activity) context).finish();
        }
    }

    @JavascriptInterface
    public void getNativeVersion(Object obj, ResultCallback<String> callback) {
        // Answers synchronously on the bridge thread; with no web view the callback is never
        // called.
        if (webView != null) callback.onResult(webView.getVerson());
    }

    /**
     * 退出登录
     */
    @JavascriptInterface
    public void logout(Object obj) {
        // Called directly on the bridge thread, unlike the posted calls.
        if (webView != null) webView.logout();
    }

    /**
     * 原生告知web已加载完成
     */
    @JavascriptInterface
    public void onWebLoadSuccess(Object obj, final ResultCallback<Integer> callback) {
        // The callback is never invoked; JavaScript gets no result from this call.
        if (webView != null) webView.post(new Runnable() {
            @Override
            public void run() {
                webView.onWebLoadSuccess();
            }
        });
    }

    /**
     * 打开一个webview窗口
     */
    @JavascriptInterface
    public void openNewWindow(Object obj, ResultCallback<Integer> callback) {
        // obj is dereferenced before any check, so a null payload throws here.
        Log.i("NativeCommonApiImp", "Rowan.openNewWindow 70: " + obj.toString());

        String errorMsg = "";
        if (webView != null) {
            // JavaScript receives 1 before parsing, whatever happens to the window afterwards.
            callback.onResult(1);
            final NewWindowParams params;
            try {
                Gson gson = new Gson();
                // Gson returns null for empty JSON text, which is why params is checked before
                // use.
                params = gson.fromJson(obj.toString(), NewWindowParams.class);
            } catch (JsonSyntaxException e) {
                errorMsg = "openNewWindow: " + e.getMessage();
                Log.e("NativeCommonApiImp", errorMsg, e);
                return;
            }

            if (params != null) {
                // Parsing failures return early, so errorMsg still holds its initial value here.
                final String finalErrorMsg = errorMsg;
                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        webView.openNewWindow(params, finalErrorMsg);
                    }
                });
            }
        }
    }

    /**
     * 动态修改标题
     */
    @JavascriptInterface
    public void reloadNavTitle(Object obj, ResultCallback callback) {
        String errorMsg = "";

        if (webView != null) {
            String json = obj.toString();
            // An empty payload is skipped without calling the callback.
            if (!TextUtils.isEmpty(json)) {
                Gson gson = new Gson();
                final NavTitleParams params;
                try {
                    params = gson.fromJson(json, NavTitleParams.class);
                } catch (JsonSyntaxException e) {
                    errorMsg = "reloadNavTitle: " + e.getMessage();
                    Log.e("NativeCommonApiImp", errorMsg, e);
                    return;
                }

                if (params != null) {
                    final String finalErrorMsg = errorMsg;
                    webView.post(new Runnable() {
                        @Override
                        public void run() {
                            webView.reloadNavTitle(params, finalErrorMsg);
                        }
                    });
                }
            }
        }
    }

    /**
     * 控制导航条上面加按钮
     */
    @JavascriptInterface
    public void addWindowAction(Object obj, final ResultCallback<String> callback) {
        String errorMsg = "";

        if (webView != null) {
            String json = obj.toString();
            if (!TextUtils.isEmpty(json)) {
                Gson gson = new Gson();
                final WindowActionParams params;

                try {
                    params = gson.fromJson(json, WindowActionParams.class);
                } catch (JsonSyntaxException e) {
                    errorMsg = "addWindowAction" + e.getMessage();
                    Log.e("NativeCommonApiImp", errorMsg, e);
                    return;
                }

                if (params != null) {
                    final String title = params.getTitle();
                    // The title layout is requested only when a non-empty title was sent.
                    final boolean titleLayout = !TextUtils.isEmpty(title);
                    String id = params.getId();
                    // Registering an id returns the whole shared registry; an id seen for the
                    // first time gets the next number.
                    final HashMap<String, String> map = StringIdRegistry.getInstance().register(id);

                    // JavaScript gets the number string for its id, e.g. a first id "share" yields
                    // "1" and later calls with "share" return "1" again.
                    callback.onResult(map.get(id));

                    final String finalErrorMsg = errorMsg;
                    webView.post(new Runnable() {
                        @Override
                        public void run() {
                            webView.addWindowAction(params.getId(), map, titleLayout, title, finalErrorMsg);
                        }
                    });
                }
            }
        }
    }

    /**
     * 轻量级弹框
     */
    @JavascriptInterface
    public void toast(Object obj) {
        // The payload must be a String; any other type fails the cast with ClassCastException.
        if (context != null) ToastUtil.show(context, (String) obj);
    }


}
