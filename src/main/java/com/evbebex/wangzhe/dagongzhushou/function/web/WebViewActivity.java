/*
 * Shows a web page in a WebView with an optional toolbar, a back/forward bar and configurable
 * back-key behaviour. Callers go through start, which packs the URL, the title, two visibility
 * flags and a BackAction into the intent. initData reads these values back, initView applies the
 * toolbar choice and configures the WebView, and loadData fetches the page. Links open inside the
 * same WebView, and the bottom bar appears once there is history to go back to. onBackPressed
 * chooses its behaviour from the BackAction.
 */
package com.evbebex.wangzhe.dagongzhushou.function.web;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.common.app.base.easydialog.EasyButton;
import com.common.app.base.easydialog.EasyDialog;
import com.common.app.base.util.ToastUtil;
import com.evbebex.wangzhe.dagongzhushou.R;
import com.evbebex.wangzhe.dagongzhushou.api.BaseActivity;

import java.util.HashMap;
import java.util.Map;

public class WebViewActivity extends BaseActivity {

    /**
     * 修改标题
     */
    @BindView(R.id.common_toolbar)
    Toolbar mToolbar;
    /**
     * 进度条
     */
    @BindView(R.id.widget_progress_bar)
    ProgressBar mWidgetProgressBar;
    /**
     * HTML5Web页
     */
    @BindView(R.id.fragment_web_view)
    WebView mFragmentWebView;
    @BindView(R.id.backImageButton)
    ImageButton mBackImageButton;
    @BindView(R.id.forwardImageButton)
    ImageButton mForwardImageButton;
    @BindView(R.id.bottomNavLayout)
    RelativeLayout mBottomNavLayout;

    private String title;
    private String url;
    /**
     * Both flags start as true, matching the defaults used when reading the intent.
     */
    private boolean hasTitleView = true;
    private boolean hasBottomView = true;
    private BackAction backAction = BackAction.USE_DEFAULT;

    /**
     * Shows the toolbar and the bottom bar and keeps the normal back behaviour.
     */
    public static void start(Context context, String url, String title) {
        start(context, url, title, true, true, BackAction.USE_DEFAULT);
    }

    public static void start(Context context, String url, String title, boolean hasTitleView, boolean hasBottomView, BackAction backAction) {
        Intent intent = new Intent(context, WebViewActivity.class);
        // These extra keys must match the ones read in initData and onNewIntent.
        intent.putExtra("web_url", url);
        intent.putExtra("web_title", title);
        intent.putExtra("has_title_view", hasTitleView);
        intent.putExtra("has_bottom_view", hasBottomView);
        intent.putExtra("back_action", backAction);
        context.startActivity(intent);
    }

    private void setupWebView() {
        mFragmentWebView.getSettings().setJavaScriptEnabled(true);
        mFragmentWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        mFragmentWebView.setScrollBarStyle(0);
        mFragmentWebView.getSettings().setDefaultTextEncodingName("UTF-8");
        mFragmentWebView.getSettings().setCacheMode(2);
        mFragmentWebView.getSettings().setBuiltInZoomControls(false);
        mFragmentWebView.getSettings().setSupportMultipleWindows(true);
        mFragmentWebView.getSettings().setUseWideViewPort(true);
        mFragmentWebView.getSettings().setLoadWithOverviewMode(true);
        mFragmentWebView.getSettings().setSupportZoom(false);

        mFragmentWebView.getSettings().setPluginState(WebSettings.PluginState.ON);
        mFragmentWebView.getSettings().setDomStorageEnabled(true);
        mFragmentWebView.getSettings().setLoadsImagesAutomatically(true);
        mFragmentWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String uri) {
                // Loading the link here and returning true keeps navigation inside this WebView
                // instead of handing it to another app.
                view.loadUrl(uri);
                // The bottom bar starts hidden and is shown only when it is enabled and the
                // WebView reports back history.
                if (hasBottomView && mFragmentWebView.canGoBack()) {
                    mBottomNavLayout.setVisibility(View.VISIBLE);
                }

                return true;
            }
        });

        mFragmentWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url,
                                     String message, JsResult result) {
                // Page alerts become toasts instead of dialogs; empty messages are dropped.
                if (!TextUtils.isEmpty(message))
                    ToastUtil.show(WebViewActivity.this, message);
                // Cancelling the JsResult lets the page's alert call return, because no dialog
                // will ever confirm it.
                result.cancel();
                return true;
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // At 100 the bar hides; any lower value shows it again, so a new navigation brings
                // it back.
                if (newProgress == 100) {
                    mWidgetProgressBar.setVisibility(View.GONE);//加载完网页进度条消失
                } else {
                    mWidgetProgressBar.setVisibility(View.VISIBLE);//开始加载网页时显示进度条
                    mWidgetProgressBar.setProgress(newProgress);//设置进度值
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }
        });
    }

    @Override
    public void initData() {
        title = getIntent().getStringExtra("web_title");
        url = getIntent().getStringExtra("web_url");
        hasTitleView = getIntent().getBooleanExtra("has_title_view", true);
        hasBottomView = getIntent().getBooleanExtra("has_bottom_view", true);
        // start always puts a BackAction here; unlike the two flags, this read has no fallback
        // value.
        backAction = (BackAction) getIntent().getSerializableExtra("back_action");
    }

    @Override
    public void initView() {
        // The bottom bar stays hidden until shouldOverrideUrlLoading finds back history.
        mBottomNavLayout.setVisibility(View.GONE);
        if (hasTitleView) {
            setTitleText(title);
        } else {
            mToolbar.setVisibility(View.GONE);
        }

        setupWebView();

        mWidgetProgressBar.setProgress(0);
    }

    @Override
    public void initListener() {

    }

    @Override
    public void loadData() {
        // One fixed help page is loaded with an explicit host header and skips the network check;
        // every other URL loads only when checkNetwork passes.
        if (TextUtils.equals(url, "http://app.example/ent/help.html")) {
            Map<String, String> headers = new HashMap<>();
            headers.put("host", "app.example");
            mFragmentWebView.loadUrl(url, headers);
        } else {
            if (checkNetwork()) {
                mFragmentWebView.loadUrl(url);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The hint comes from the BackAction itself and may be empty.
        String msg = backAction.getHint();

        // Any BackAction without its own case falls to default, and the back key then does
        // nothing.
        switch (backAction) {
            default:
                // 禁止用户点击返回键
                break;
            case USE_DEFAULT: {
                super.onBackPressed();
            }
            break;
            case USE_JAVASCRIPT: {
                // Hands the back key to the page by calling its backBtn JavaScript function; the
                // activity stays open.
                mFragmentWebView.loadUrl("javascript:backBtn()");
            }
            break;
            case QUIT_WITH_HINT: {
                // Falls back to a generic confirmation text when the action carries no hint.
                if (TextUtils.isEmpty(msg)) {
                    msg = "你确认要退出吗？";
                }

                new EasyDialog.Builder<>(this)
                        .setTitle("提示")
                        .setContent(msg)
                        .setMessage("退出")
                        .setFooter("取消")
                        .setAutoDismiss(true)
                        .setPositiveListener(new EasyDialog.ButtonClickCallback() {
                            @Override
                            public void onButtonClick(EasyDialog dialog, EasyButton.ButtonType clickedButtonType) {
                                // This positive-button listener is the only place where this case
                                // finishes the activity.
                                finish();
                            }
                        }).show();
            }
            break;
            case NO_RESPOND: {
                if (!TextUtils.isEmpty(msg)) {
                    // NO_RESPOND keeps the activity open and only shows the hint as the title,
                    // when a hint exists.
                    setTitle(msg);
                }

                // 禁止用户点击返回键
            }
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_web_view);
        // Binding must come after setContentView so the @BindView fields find their views in this
        // layout.
        ButterKnife.bind(this);

        setTitle();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Only url and title are replaced; the visibility flags and back action keep their earlier
        // values, and the page reloads through loadData.
        super.onNewIntent(intent);

        this.title = intent.getStringExtra("web_title");
        this.url = intent.getStringExtra("web_url");

        loadData();
    }

    @OnClick({R.id.backImageButton, R.id.forwardImageButton})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.backImageButton:
                // Each button does nothing when the WebView has no history in that direction.
                if (mFragmentWebView.canGoBack())
                    mFragmentWebView.goBack();
                break;
            case R.id.forwardImageButton:
                if (mFragmentWebView.canGoForward())
                    mFragmentWebView.goForward();
                break;
        }
    }
}
