/*
 * Shows one intermediary's detail page as a web page inside a BridgeWebView, with a native title
 * bar holding the name, a follow toggle and a share sheet. Callers launch it through start, which
 * passes the name, lcid and search flag as extras. initData reads those extras and attaches the
 * presenter, initView and initListener wire the views, and loadData asks the presenter for the
 * detail entity while loading a page URL built from the id, city, location and stored user.
 * Presenter results come back through the view callbacks: onIntermediaryDetailLoaded stores
 * detailEntity for bindDetail, and toggleAttention with onAttentionChanged flips the follow state
 * and records it in the shared CommonState follow map. Links tapped in the page are intercepted
 * for dialing and QQ chat, and bridge messages from the page open a factory detail screen.
 */
package com.evbebex.wangzhe.dagongzhushou.function.intermediarydetail;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.common.app.base.util.DisplayUtils;
import com.common.app.base.util.NetworkUtils;
import com.common.app.base.core.BridgeWebView;
import com.common.app.base.model.NewWindowParams;
import com.common.app.base.util.ToastUtil;
import com.evbebex.wangzhe.dagongzhushou.AppConfig;
import com.evbebex.wangzhe.dagongzhushou.R;
import com.evbebex.wangzhe.dagongzhushou.api.BaseActivity;
import com.evbebex.wangzhe.dagongzhushou.cache.CommonState;
import com.evbebex.wangzhe.dagongzhushou.entity.FactoryHotEntity;
import com.evbebex.wangzhe.dagongzhushou.entity.IntermediaryDetailEntity;
import com.evbebex.wangzhe.dagongzhushou.entity.SubTiti;
import com.evbebex.wangzhe.dagongzhushou.entity.UserInfoEntity;
import com.evbebex.wangzhe.dagongzhushou.entity.YellowPicsEntity;
import com.evbebex.wangzhe.dagongzhushou.share.TencentShare;
import com.evbebex.wangzhe.dagongzhushou.util.AppInstallUtil;
import com.evbebex.wangzhe.dagongzhushou.util.CommonUtils;
import com.evbebex.wangzhe.dagongzhushou.util.ConvertUtils;
import com.evbebex.wangzhe.dagongzhushou.util.DistanceUtils;
import com.evbebex.wangzhe.dagongzhushou.util.EntityStore;
import com.evbebex.wangzhe.dagongzhushou.util.RxBus;
import com.evbebex.wangzhe.dagongzhushou.function.factoryDetail.FactoryDetailActivity;
import com.evbebex.wangzhe.dagongzhushou.function.login.LoginActivity;
import com.evbebex.wangzhe.dagongzhushou.widget.ProgressStateLayout;
import com.evbebex.wangzhe.dagongzhushou.wxapi.WXShareHelper;
import com.google.gson.Gson;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class InterWebDetailActivity extends BaseActivity<IntermediaryDetailContract.IntermediaryDetailPresenter> implements IntermediaryDetailContract.IntermediaryDetailView {

    /**
     * Taken from the launch extras in initData; the lcid is the id sent with every detail request,
     * follow request and page or share URL.
     */
    private String intermediaryName;
    private long intermediaryLcid;
    private boolean isFromSearch;

    private RelativeLayout backLayout;
    private ProgressStateLayout progressStateLayout;
    private BridgeWebView webView;

    private int loadCount;
    private int loadStatus = 1;// 加载网页状态
    private int tabIndex = 0;
    private int mode = 0;
    private int state = 1;

    private RelativeLayout attentionLayout;
    private LinearLayout attentionView;
    private LinearLayout attentionView2;
    private TextView addAttentionText;
    private TextView cancelAttentionView;
    private TextView nameView;

    /**
     * Null until the first successful detail load; toggleAttention and onAttentionChanged read it,
     * so they rely on that load having finished.
     */
    private IntermediaryDetailEntity detailEntity;


    private boolean loadFinished;//是否加载完成

    private WXShareHelper wxShareHelper;
    private TencentShare shareManager;

    /**
     * Launches for a result, so the caller gets RESULT_OK from onBackPressed; the extra keys here
     * must match the ones read in initData.
     */
    public static void start(Activity activity, String intermediaryName
            , long intermediaryLcid, String addressId, boolean isFromSearch, int requestCode) {
        Intent starter = new Intent(activity, InterWebDetailActivity.class);
        starter.putExtra("intermediary_name", intermediaryName);
        starter.putExtra("intermediary_lcid", intermediaryLcid);
        starter.putExtra("address_id", addressId);
        starter.putExtra("is_from_search", isFromSearch);
        activity.startActivityForResult(starter, requestCode);
    }

    /**
     * Fragment variant: the result is delivered to the fragment, and the intent's context comes
     * from fragment.getContext().
     */
    public static void start(Fragment fragment, String intermediaryName
            , long intermediaryLcid, String addressId, boolean isFromSearch, int requestCode) {
        Intent starter = new Intent(fragment.getContext(), InterWebDetailActivity.class);
        starter.putExtra("intermediary_name", intermediaryName);
        starter.putExtra("intermediary_lcid", intermediaryLcid);
        starter.putExtra("address_id", addressId);
        starter.putExtra("is_from_search", isFromSearch);
        fragment.startActivityForResult(starter, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inter_web_detail);
    }

    @Override
    protected void onDestroy() {
        // Removes this activity from the default EventBus before the base class tears down.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Makes the follow controls visible and switches between the unfollowed look (attentionView,
     * +关注, b4 background) and the followed look (attentionView2 with its cancel label, 取消关注, b5
     * background).
     */
    private void bindDetail(IntermediaryDetailEntity detail) {
        attentionLayout.setVisibility(View.VISIBLE);
        // Keeps the name passed at launch; the entity's short name fills the title only while the
        // title is still blank.
        if (TextUtils.isEmpty(nameView.getText().toString().trim())) {
            nameView.setText(detail.getLaborShorName());
        }
        // Any hasAttention value other than 1, not only 0, is drawn as not followed.
        if (detail.getHasAttention() != 1) {
            attentionView.setVisibility(View.VISIBLE);
            attentionView2.setVisibility(View.GONE);
            addAttentionText.setText("+关注");
            attentionLayout.setBackground(ContextCompat.getDrawable(this, R.drawable.white_b4_bg));
        } else {
            attentionView.setVisibility(View.GONE);
            attentionView2.setVisibility(View.VISIBLE);
            cancelAttentionView.setVisibility(View.VISIBLE);
            addAttentionText.setText("取消关注");
            attentionLayout.setBackground(ContextCompat.getDrawable(this, R.drawable.white_b5_bg));
        }
    }

    private void initWebView() {
        // Hands the bridge view the name view and the window_actions group as its title bar, so
        // the page can drive them.
        webView.init();
        webView.setTheContext(this);
        webView.setTitleBar(nameView, (ViewGroup) findViewById(R.id.window_actions));
        //关闭前端调试
        BridgeWebView.setWebContentsDebuggingEnabled(false);
        webView.setOnChangeListener(new BridgeWebView.OnChangeListener() {
            @Override
            public void onChange(NewWindowParams params, String url) {
                // The bridge's title field carries JSON, which is parsed into SubTiti; its name
                // and enid open a factory detail with request code 6. An enid that is not a
                // decimal long, such as an empty string, is only logged and nothing opens.
                if (params != null) {
                    String title = params.getTitle();
                    SubTiti subTiti = new Gson().fromJson(title, SubTiti.class);
                    if (subTiti != null) {
                        try {
                            FactoryDetailActivity.start(InterWebDetailActivity.this, subTiti.getName()
                                    , Long.parseLong(subTiti.getEnid()), false, 6);
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            @Override
            public String getVersion() {
                return "1.2.0";
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String s, Bitmap bitmap) {
                super.onPageStarted(view, s, bitmap);
            }

            @Override
            public void onFormResubmission(WebView view, Message message, Message message2) {
                super.onFormResubmission(view, message, message2);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // Marks the load as unfinished and swaps the page for an error view whose retry
                // reruns loadData from the start.
                loadFinished = false;
                Log.i("InterWebDetailActivity", "Tyranny.onReceivedError 262: " + failingUrl);
                Log.i("InterWebDetailActivity", "Tyranny.onReceivedError 263: " + description);
                progressStateLayout.showErrorForCode(500, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        loadData();
                    }
                });
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.i("InterWebDetailActivity", "Tyranny.shouldOverrideUrlLoading 304: " + url);
                if (url.startsWith("tel")) {
                    // Opens the dialer prefilled with the tel URL; if no app resolves the intent,
                    // a toast is shown instead of starting an activity.
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    if (!TextUtils.isEmpty(url)) {
                        intent.setData(Uri.parse(url));
                        if (intent.resolveActivity(getPackageManager()) != null) {
                            startActivity(intent);
                        } else {
                            showToast("拨打电话失败,请重试");
                        }
                    }
                } else if (url.startsWith("qq")) {
                    if (!AppInstallUtil.isQqInstalled(InterWebDetailActivity.this)) {
                        ToastUtil.show(InterWebDetailActivity.this, "请先安装QQ");
                    } else {
                        // Drops the first three characters, e.g. qq:12345 gives 12345, which
                        // becomes the uin in the QQ chat link.
                        String qqNum = url.trim().substring(3, url.length());
                        Log.i("InterWebDetailActivity", "Tyranny.shouldOverrideUrlLoading 319: " + qqNum);
                        String qqUrl = "mqqwpa://im/chat?chat_type=wpa&uin=" + qqNum;
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(qqUrl));
                        startActivity(intent);

                    }
                }

                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> uriCallback, WebChromeClient.FileChooserParams fileChooserParams) {
                // Returning true takes the file-chooser request without ever invoking uriCallback.
                return true;
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {

                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }
        });
    }

    private void toggleAttention() {
        // A logged-out user is sent to login with request code 1, and nothing is sent to the
        // presenter.
        if (!presenter.isLoggedIn()) {
            openActivityForResult(LoginActivity.class, 1);
            return;
        }
        showLoading();
        // Sends the negation of the entity's current hasAttention, so each tap asks for the
        // opposite state; the loading view stays up until onAttentionChanged hides it.
        presenter.setIntermediaryFollow(intermediaryLcid, !ConvertUtils.intToBoolean(detailEntity.getHasAttention()), isFromSearch);
    }

    @Override
    public void onIntermediaryDetailLoaded(boolean success, String msg, int code, IntermediaryDetailEntity detailEntity) {
        hideLoading();
        // A failed call or a null entity only toasts the message; detailEntity keeps its old value
        // and the follow controls stay as they were.
        if (!success || detailEntity == null) {
            showToast(msg);
            return;
        }
        this.detailEntity = detailEntity;
        bindDetail(detailEntity);
    }

    @Override
    public void onYellowPicsLoaded(boolean success, String msg, int code, YellowPicsEntity yellowPicsEntity) {

    }

    @Override
    public void onFactoryHotListLoaded(boolean success, String msg, int code, List<FactoryHotEntity> hotEntities, int totalPage) {

    }

    @Override
    public void onAttentionChanged(boolean success, boolean attention, String msg, int code) {
        // The message is toasted on success as well as on failure.
        showToast(msg);
        hideLoading();
        if (success) {
            // On success, the local entity, the title bar controls and the shared CommonState
            // follow map, keyed by lcid, are all set to the new state.
            this.detailEntity.setHasAttention(ConvertUtils.booleanToInt(attention));
            bindDetail(detailEntity);
            CommonState.getInstance().getIntermediaryFollowMap().put(intermediaryLcid, attention);
        }
    }

    @Override
    public void onCancelAttentionChanged(boolean success, boolean attention, String msg, int code) {

    }

    /*************** 初始化方法开始  ***************/

    @Override
    public void initData() {
        // The presenter is created and attached here, so initView's click handlers and loadData
        // can use it.
        presenter = new IntermediaryDetailPresenterImpl();
        presenter.attachView(this);

        mode = 0;
        intermediaryName = getIntent().getStringExtra("intermediary_name");
        intermediaryLcid = getIntent().getLongExtra("intermediary_lcid", 0);
        isFromSearch = getIntent().getBooleanExtra("is_from_search", false);
        loadCount = 0;

        nameView = (TextView) findViewById(R.id.nameTextView);
        // A name longer than ten characters after trimming, e.g. twelve, shrinks the title to
        // 13sp.
        if (intermediaryName.trim().length() > 10) {
            nameView.setTextSize(13);
        }
        nameView.setText(intermediaryName);
    }

    @Override
    public void initView() {
        wxShareHelper = WXShareHelper.getInstance(this);
        shareManager = TencentShare.getInstance(this);
        webView = (BridgeWebView) findViewById(R.id.webview);


        backLayout = (RelativeLayout) findViewById(R.id.iv_back);
        attentionLayout = (RelativeLayout) findViewById(R.id.action_att);
        addAttentionText = (TextView) findViewById(R.id.add_att);

        progressStateLayout = (ProgressStateLayout) findViewById(R.id.progressStateView);
        attentionView = (LinearLayout) findViewById(R.id.attentionTextView);
        attentionView2 = (LinearLayout) findViewById(R.id.attentionTextView2);
        cancelAttentionView = (TextView) findViewById(R.id.adddddd2);
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Hidden until bindDetail shows it after a detail load, so the layout's follow toggle
        // cannot be tapped before detailEntity exists.
        attentionLayout.setVisibility(View.GONE);
        // attentionView2 is the view shown when the item is followed; tapping it opens the bottom
        // share sheet instead of toggling the follow state.
        attentionView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // The share link carries the id, city, current coordinates and whether two named
                // packages are installed on the device.
                double la = DistanceUtils.getCurrentLocation()[0];
                double lo = DistanceUtils.getCurrentLocation()[1];
                boolean hasYYB = CommonUtils.isAppInstalled("com.tencent.android.qqdownloader");
                boolean hasBaidu = CommonUtils.isAppInstalled("com.baidu.appsearch");


                // The host depends on the channel check; the share page here and the detail page
                // in loadData use different hosts and paths.
                String share_url = AppConfig.isBaiduChannel() ? "http://share.app.example/share/assistant-provider?providerId=" : "http://203.0.113.10:8090/share/assistant-provider?providerId=";

                String url = share_url +
                        intermediaryLcid + "&cityCode=" +
                        presenter.getCityId() + "&latitude=" + la + "&longitude=" + lo + "&hasYYB=" + hasYYB + "&hasBaidu=" + hasBaidu;

                Log.i("InterWebDetailActivity", "Tyranny.onClick 178: " + url);

                // The sheet spans the full screen width at 200dp high and sits at the bottom. Each
                // target checks that its app is installed before dismissing, so a missing app
                // leaves the sheet open.
                final Dialog dialog = new Dialog(InterWebDetailActivity.this, R.style.BottomDialog);
                View contentView = LayoutInflater.from(InterWebDetailActivity.this).inflate(R.layout.dialog_content_circle, null);
                dialog.setContentView(contentView);
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) contentView.getLayoutParams();
                layoutParams.width = getResources().getDisplayMetrics().widthPixels;
                layoutParams.height = DisplayUtils.dp2px(InterWebDetailActivity.this, 200);
                contentView.setLayoutParams(layoutParams);
                LinearLayout wechatlayout = (LinearLayout) contentView.findViewById(R.id.wxfriend);
                LinearLayout circlelayout = (LinearLayout) contentView.findViewById(R.id.wxcircle);
                LinearLayout qqllayout = (LinearLayout) contentView.findViewById(R.id.qqfriend);
                LinearLayout qqlayout = (LinearLayout) contentView.findViewById(R.id.qq_kj);

                // Both QQ targets share the same title, text, link and icon and differ only in the
                // type passed to shareByType: 1 here and 2 for qq_kj.
                qqllayout.setOnClickListener((view -> {
                    if (!AppInstallUtil.isQqInstalled(InterWebDetailActivity.this)) {
                        ToastUtil.show(InterWebDetailActivity.this, "请先安装QQ");
                        return;
                    }
                    dialog.dismiss();
                    TencentShare.ShareContent content = (TencentShare.ShareContent) shareManager.createParams(nameView.getText().toString().trim()
                            , "兄dei，这个中介找工作靠谱哦！"
                            , url
                            , "http://img.app.example/web/h5/imgs/icon_logo.png");
                    shareManager.shareByType(InterWebDetailActivity.this, content, 1);
                }));
                qqlayout.setOnClickListener((view -> {
                    if (!AppInstallUtil.isQqInstalled(InterWebDetailActivity.this)) {
                        Toast.makeText(InterWebDetailActivity.this, "请先安装QQ", Toast.LENGTH_LONG).show();
                        return;
                    }
                    dialog.dismiss();
                    TencentShare.ShareContent content = (TencentShare.ShareContent) shareManager.createParams(nameView.getText().toString().trim()
                            , "兄dei，这个中介找工作靠谱哦！"
                            , url
                            , "http://img.app.example/web/h5/imgs/icon_logo.png");
                    shareManager.shareByType(InterWebDetailActivity.this, content, 2);
                }));

                // Both WeChat targets build a webpage share from the same link with the mini icon;
                // the second argument of shareByWebchat is 0 here and 1 for wxcircle.
                wechatlayout.setOnClickListener((view -> {
                    if (!AppInstallUtil.isWxInstalled(InterWebDetailActivity.this)) {
                        Toast.makeText(InterWebDetailActivity.this, "请先安装微信", Toast.LENGTH_LONG).show();
                        return;
                    }
                    dialog.dismiss();
                    WXShareHelper.ShareContentWebpage shareContent = (WXShareHelper.ShareContentWebpage) wxShareHelper.getShareContentWebpag(nameView.getText().toString().trim()
                            , "兄dei，这个中介找工作靠谱哦！"
                            , url, R.mipmap.mini);

                    wxShareHelper.shareByWebchat(shareContent, 0);
                }));

                circlelayout.setOnClickListener((view -> {
                    if (!AppInstallUtil.isWxInstalled(InterWebDetailActivity.this)) {
                        Toast.makeText(InterWebDetailActivity.this, "请先安装微信", Toast.LENGTH_LONG).show();

                        return;
                    }
                    dialog.dismiss();
                    final WXShareHelper.ShareContentWebpage shareContent = (WXShareHelper.ShareContentWebpage) wxShareHelper.getShareContentWebpag(nameView.getText().toString().trim()
                            , "兄dei，这个中介找工作靠谱哦！"
                            , url, R.mipmap.mini);
                    wxShareHelper.shareByWebchat(shareContent, 1);
                }));
                dialog.setCanceledOnTouchOutside(true);
                dialog.getWindow().setGravity(Gravity.BOTTOM);
                dialog.getWindow().setWindowAnimations(R.style.BottomDialogAnim);
                dialog.show();
            }
        });
        // Needs nameView, which initData assigns, because the bridge title bar is given that view.
        initWebView();
    }

    @Override
    public void initListener() {

        // Both the inner view and the whole layout toggle the follow state; each returns early
        // when checkNetwork fails.
        attentionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!checkNetwork()) {
                    return;
                }
                toggleAttention();
            }
        });
        attentionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!checkNetwork()) {
                    return;
                }
                toggleAttention();
            }
        });

    }

    @Override
    public void loadData() {
        // Clears any earlier error view first, so a retry from the error screen shows the page
        // area again.
        progressStateLayout.showContent();
        // When offline, neither the presenter nor the WebView is asked, and the error view's retry
        // calls loadData again.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            progressStateLayout.showErrorForCode(500, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    loadData();
                }
            });
            return;
        }
        // The native detail request runs alongside the page load; its result arrives later in
        // onIntermediaryDetailLoaded.
        presenter.loadIntermediaryDetail(intermediaryLcid, isFromSearch);

        double la = DistanceUtils.getCurrentLocation()[0];
        double lo = DistanceUtils.getCurrentLocation()[1];

        // Without a stored user, the page is still loaded with an empty token and uid 0.
        UserInfoEntity userInfo = EntityStore.getUser();
        String token = "";
        long uid = 0;
        if (userInfo != null) {
            token = userInfo.getToken();
            uid = userInfo.getUserId();
        }

        String url = AppConfig.isBaiduChannel() ? "http://h5.app.example/assistant/provider/detail?providerId=" : "http://203.0.113.10:9183/assistant/provider/detail?providerId=";
        // The token is URL-encoded because it sits in the query string; the other values are
        // appended as they are. The uid follows the token, so the log split below omits it as
        // well.
        url = url +
                intermediaryLcid + "&cityCode=" +
                presenter.getCityId() + "&latitude=" + la + "&longitude=" + lo + "&token=" + Uri.encode(token) + "&uid=" + uid;
        // Falls back to the empty state when the built URL lacks an http or https prefix.
        if (TextUtils.isEmpty(url) || (!url.startsWith("http") && !url.startsWith("https"))) {
            progressStateLayout.showDefaultEmpty();
            return;
        }

        // the token is left out of the log
        Log.i("InterWebDetailActivity", "Tyranny.initLoad 401: " + url.split("&token=")[0]);

        webView.loadUrl(url);
        // loadStatus is set to 1 once the load has been started.
        loadStatus = 1;
    }

    @Override
    public void onBackPressed() {
        // Returns the launch intent with RESULT_OK, so the caller's result arrives on every back
        // press, including one from the title bar's back layout.
        setResult(RESULT_OK, getIntent());
        // Also posts 4 with value 1 on RxBus for listeners outside the activity result path.
        RxBus.getInstance().post(4, 1);
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
        webView.onResume();
        // JavaScript is enabled only while the activity is in the foreground; onPause turns it off
        // again.
        webView.getSettings().setJavaScriptEnabled(true);
    }

    @Override
    protected void onPause() {
        super.onPause();
        webView.onPause();
        // Pauses the web view and disables JavaScript, so the page stops running script while the
        // activity is in the background.
        webView.getSettings().setJavaScriptEnabled(false);
    }
}
