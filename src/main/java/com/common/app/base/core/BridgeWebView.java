/*
 * Page scripts call one exposed object, nativeApi. Each call is posted to the view's thread and
 * dispatched by name, through reflection, to a NativeApiBridge that was given this view. Results
 * go back as a script call of the page's named callback function, with the result as JSON. Buttons
 * added through addWindowAction keep the name of the callback that registered them in
 * actionAnswers, so a later click calls that same function. setTitleBar must come before any title
 * or button call, because those calls use the title views directly.
 */
package com.common.app.base.core;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.TextView;

import com.common.app.base.bridge.NativeApiBridge;
import com.common.app.base.model.NavTitleParams;
import com.common.app.base.model.NewWindowParams;
import com.common.app.base.util.DisplayUtils;
import com.common.app.base.util.ToastUtil;
import com.evbebex.wangzhe.dagongzhushou.entity.VersionInfoEntity;
import com.evbebex.wangzhe.dagongzhushou.util.LogoutHelper;
import com.evbebex.wangzhe.dagongzhushou.util.UpdateChecker;
import com.google.gson.Gson;
import com.tencent.smtt.sdk.WebView;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * 带js桥的WebView：init()后页面以nativeApi.call(方法名, 参数, 回调函数名)调用NativeApiBridge的方法。
 * New windows and the version go to the OnChangeListener; the version check and logout act on the
 * app (setTheContext); the title and window actions show on the hosting screen's title bar (setTitleBar).
 */
public class BridgeWebView extends WebView {

    public interface OnChangeListener {
        void onChange(NewWindowParams params, String url);

        String getVersion();
    }

    /**
     * Starts as the constructor's context; setTheContext can replace it, and the version check and
     * its toast use whichever is current.
     */
    private Context context;
    private OnChangeListener onChangeListener;
    private TextView titleView;
    private ViewGroup actionBar;
    // 按钮的注册编号 -> 注册它的页面回调函数
    private final HashMap<String, String> actionAnswers = new HashMap<>();

    public BridgeWebView(Context context) {
        super(context);
        this.context = context;
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public void init() {
        // The injected object becomes visible to pages loaded after this call.
        addJavascriptInterface(new PageApi(), "nativeApi");
    }

    /**
     * 页面的js接口：WebView只把字符串交给原生，这里按方法名调用NativeApiBridge，结果交给页面的回调函数
     */
    public class PageApi {
        /**
         * The bridge is built from the view's own context, not from the replaceable context field.
         */
        private final NativeApiBridge api = new NativeApiBridge(getContext(), BridgeWebView.this);

        @JavascriptInterface
        public void call(final String method, final String argument, final String answer) {
            // post moves the dispatch onto the view's UI thread, so bridge methods can touch views
            // and call evaluateJavascript.
            post(new Runnable() {
                @Override
                public void run() {
                    invoke(method, argument, answer);
                }
            });
        }

        private void invoke(final String method, String argument, final String answer) {
            // Every public method with this name that carries @JavascriptInterface is invoked; a
            // name with no match is silently dropped.
            for (Method m : NativeApiBridge.class.getMethods()) {
                if (!m.getName().equals(method) || !m.isAnnotationPresent(JavascriptInterface.class)) {
                    continue;
                }
                try {
                    // One-parameter methods receive only the argument; any other method is called
                    // with the argument plus a callback that forwards its result to the page.
                    if (m.getParameterTypes().length == 1) {
                        m.invoke(api, argument);
                    } else {
                        m.invoke(api, argument, new ResultCallback<Object>() {
                            @Override
                            public void onResult(Object result) {
                                // For addWindowAction, the result is the button number; storing
                                // the page callback under that number lets a later click find the
                                // function to call.
                                if (method.equals("addWindowAction")) {
                                    actionAnswers.put(String.valueOf(result), answer);
                                }
                                answer(answer, result);
                            }
                        });
                    }
                } catch (ReflectiveOperationException e) {
                    // An exception thrown inside a bridge method arrives wrapped in
                    // InvocationTargetException and is only logged, so the page gets no answer.
                    Log.e("BridgeWebView", "call " + method, e);
                }
            }
        }
    }

    private void answer(String function, Object result) {
        // Example: function "onTap" with result "7" runs onTap("7"), because Gson quotes strings;
        // the script's return value is ignored.
        evaluateJavascript(function + "(" + new Gson().toJson(result) + ")", null);
    }

    public void setTitleBar(TextView titleView, ViewGroup actionBar) {
        this.titleView = titleView;
        this.actionBar = actionBar;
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
                    // Only the up-to-date case shows a toast here.
                    ToastUtil.show(context, "当前已是最新版本");
                }
            }
        });
    }

    public void onCloseWebPage() {
    }

    public String getVerson() {
        // Without a listener the page receives an empty string.
        return onChangeListener == null ? "" : onChangeListener.getVersion();
    }

    public void logout() {
        // Logout runs as a posted task on the UI thread, not inside the caller's stack.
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
        // Needs setTitleBar to have supplied the title view first.
        titleView.setText(params.getTitle());
    }

    /**
     * 标题栏上的按钮，点击后把注册编号交给页面；同一id只有一个按钮
     */
    public void addWindowAction(String id, HashMap<String, String> idMap, boolean titleLayout, String title, String msg) {
        // When titleLayout is false, the call does nothing.
        if (!titleLayout) {
            return;
        }
        // The number registered for this id becomes the button's tag, so repeated calls with the
        // same id find the existing button and retitle it instead of adding another.
        final String number = idMap.get(id);
        TextView button = actionBar.findViewWithTag(number);
        if (button == null) {
            button = new TextView(getContext());
            button.setTag(number);
            button.setGravity(Gravity.CENTER);
            button.setTextColor(Color.WHITE);
            int padding = DisplayUtils.dp2px(getContext(), 10);
            button.setPadding(padding, 0, padding, 0);
            // A click answers the page callback stored under this number, passing the number
            // itself, e.g. cb("2").
            button.setOnClickListener(v -> answer(actionAnswers.get(number), number));
            actionBar.addView(button, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        button.setText(title);
    }
}
