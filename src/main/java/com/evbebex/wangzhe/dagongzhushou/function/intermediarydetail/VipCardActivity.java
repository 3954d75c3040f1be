package com.evbebex.wangzhe.dagongzhushou.function.intermediarydetail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import com.evbebex.wangzhe.dagongzhushou.R;
import com.evbebex.wangzhe.dagongzhushou.api.BaseActivity;

/**
 * Shows one VIP card's HTML in a WebView, with the card name as the toolbar title.
 */
public class VipCardActivity extends BaseActivity {
    private String vipContent;
    private String vipName;
    private WebView webView;

    /**
     * The extra keys here must match the ones read in initData, or both values arrive as null.
     */
    public static void start(Context context, String vipName, String vipContent){
        Intent intent = new Intent(context, VipCardActivity.class);
        intent.putExtra("vip_content", vipContent);
        intent.putExtra("vip_name", vipName);
        context.startActivity(intent);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip_card);
        // initView uses this view, so it only works after onCreate has set the content view.
        webView = (WebView) findViewById(R.id.webView);
    }

    @Override
    public void initData() {
        vipContent = getIntent().getStringExtra("vip_content");
        vipName = getIntent().getStringExtra("vip_name");
    }

    @Override
    public void loadData() {

    }

    @Override
    public void initView() {
        setTitle(new String[]{vipName});
        // With a null base URL the content is rendered as a standalone HTML string in UTF-8, and
        // relative links have nothing to resolve against.
        webView.loadDataWithBaseURL(null, vipContent, "text/html", "utf-8", null);
    }


    @Override
    public void initListener() {

    }
}
