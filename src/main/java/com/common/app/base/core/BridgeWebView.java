package com.common.app.base.core;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;

import com.common.app.base.bridge.NativeApiBridge;
import com.common.app.base.model.NavTitleParams;
import com.common.app.base.model.NewWindowParams;
import com.common.app.base.util.ToastUtil;
import com.evbebex.wangzhe.dagongzhushou.entity.VersionInfoEntity;
import com.evbebex.wangzhe.dagongzhushou.util.LogoutHelper;
import com.evbebex.wangzhe.dagongzhushou.util.UpdateChecker;
import com.tencent.smtt.sdk.WebView;

import java.util.HashMap;

/**
 * 带js桥的WebView：init()后页面可通过NativeApiBridge调用原生方法。
 * New windows and the version go to the OnChangeListener; the version check, logout and title
 * act on the app and on the hosting screen (setTheContext); the other calls need nothing here.
 */
public class BridgeWebView extends WebView {

    public interface OnChangeListener {
        void onChange(NewWindowParams params, String url);

        String getVersion();
    }

    private Context context;
    private OnChangeListener onChangeListener;

    public BridgeWebView(Context context) {
        super(context);
        this.context = context;
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public void init() {
        addJavascriptInterface(new NativeApiBridge(getContext(), this), "nativeApi");
    }

    public void setTheContext(Context context) {
        this.context = context;
    }

    public void setOnChangeListener(OnChangeListener onChangeListener) {
        this.onChangeListener = onChangeListener;
    }

    public void checkAppVersion() {
        UpdateChecker.checkVersion(context, false, true, new UpdateChecker.VersionCallback() {
            @Override
            public void onVersionLoaded(VersionInfoEntity version) {
                if (!version.isHasNew()) {
                    ToastUtil.show(context, "当前已是最新版本");
                }
            }
        });
    }

    public void onCloseWebPage() {
    }

    public String getVerson() {
        return onChangeListener == null ? "" : onChangeListener.getVersion();
    }

    public void logout() {
        post(new Runnable() {
            @Override
            public void run() {
                LogoutHelper.logout();
            }
        });
    }

    public void onWebLoadSuccess() {
    }

    public void openNewWindow(NewWindowParams params, String msg) {
        if (onChangeListener != null) {
            onChangeListener.onChange(params, msg);
        }
    }

    public void reloadNavTitle(NavTitleParams params, String msg) {
        if (context instanceof Activity) {
            ((Activity) context).setTitle(params.getTitle());
        }
    }

    public void addWindowAction(String id, HashMap<String, String> idMap, boolean titleLayout, String title, String msg) {
    }
}
