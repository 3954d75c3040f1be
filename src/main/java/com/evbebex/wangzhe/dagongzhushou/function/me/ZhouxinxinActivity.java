/*
 * Shows one fixed web page inside the app. onCreate sets the layout, initView finds the WebView
 * and configures it, and loadData loads the page into it. Links clicked in the page open in this
 * same WebView.
 */
package com.evbebex.wangzhe.dagongzhushou.function.me;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.evbebex.wangzhe.dagongzhushou.R;
import com.evbebex.wangzhe.dagongzhushou.api.BaseActivity;

public class ZhouxinxinActivity extends BaseActivity {
    /**
     * Null until initView runs.
     */
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhouxinxin);
    }

    @Override
    public void initView() {
        webView = (WebView)findViewById(R.id.webView);
        //不使用第三方浏览器
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                // Returning true tells the WebView the load was already handled, so it does not
                // load the URL a second time.
                return true;
            }
        });
        //启用JavaScript
        webView.getSettings().setJavaScriptEnabled(true);
        //单列布局
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        //缩小内容以适应屏幕宽度
        webView.getSettings().setLoadWithOverviewMode(true);
        //是否支持缩放
        webView.getSettings().setSupportZoom(true);
        // Lets the page's viewport meta tag set the layout width instead of the screen width.
        webView.getSettings().setUseWideViewPort(true);
        //是否显示缩放按钮
        webView.getSettings().setBuiltInZoomControls(true);
    }

    @Override
    public void initListener() {

    }

    @Override
    public void loadData() {
        // webView is only assigned in initView, so this must run after it.
        webView.loadUrl("https://a.app.qq.com/o/simple.jsp?pkgname=com.wallet.app.zxxjiameng");
    }

    @Override
    public void initData() {

    }
}
