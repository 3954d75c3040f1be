/*
 * Shows an about screen with a title and the current version name, plus a hidden environment
 * picker reached by tapping the logo quickly. The logo listener counts taps spaced under 500 ms
 * and opens a list of four environments when the count reaches 8. The chosen environment is saved
 * as an integer under "url_type", the user is logged out, and the process exits half a second
 * later, so the next launch starts with the new value. The status bar override picks dark or light
 * status icons from the colour's luminance.
 */
package com.evbebex.wangzhe.dagongzhushou.function.me;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.graphics.ColorUtils;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.common.app.base.utils.AppInfoUtils;
import com.common.app.base.easydialog.EasyDialog;
import com.evbebex.wangzhe.dagongzhushou.AppConfig;
import com.evbebex.wangzhe.dagongzhushou.R;
import com.evbebex.wangzhe.dagongzhushou.api.BaseActivity;
import com.evbebex.wangzhe.dagongzhushou.util.LogoutHelper;
import com.evbebex.wangzhe.dagongzhushou.util.SharedPrefs;

public class AboutsUsActivity extends BaseActivity {

    @BindView(R.id.titleView)
    TextView mTitleView;
    @BindView(R.id.common_toolbar)
    Toolbar mCommonToolbar;
    @BindView(R.id.webView)
    WebView mWebView;
    @BindView(R.id.versionTextView)
    TextView mVersionTextView;

    @BindView(R.id.logoImageView)
    ImageView mLogoImageView;
    /**
     * Time of the previous logo tap in milliseconds; zero means no tap yet, and the listener
     * counts that first tap as the start of a run.
     */
    private long lastClickTime;
    /**
     * Taps in the current run; it is reset to zero after a slow tap or once the picker opens.
     */
    private int clickCount;

    @Override
    protected void setStatusBarColor(int statusBarColor) {
        // Below Android M nothing is changed, since the light status bar flag only exists from
        // that API level.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().setStatusBarColor(statusBarColor);
            // A light colour gets dark status icons; e.g. white has luminance 1.0 and sets the
            // light flag, black has 0 and sets SYSTEM_UI_FLAG_VISIBLE, which also clears any light
            // flag set earlier.
            if (isLightColor(statusBarColor)) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            } else {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            }
        }
    }

    private boolean isLightColor(int color) {
        // calculateLuminance returns 0 for black up to 1 for white, and 0.5 is the split used
        // here.
        return ColorUtils.calculateLuminance(color) >= 0.5;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_abouts_us);
        ButterKnife.bind(this);
    }

    @Override
    public void initView() {
    }

    @Override
    public void initData() {
        setTitleText("关于我打联萌");

        String versionName = AppInfoUtils.getVersionName(this);
        mVersionTextView.setText("当前版本 V"+versionName);
    }

    @Override
    public void initListener() {
        // tapping the logo 8 times in quick succession opens the environment picker
        mLogoImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While the channel flag in AppConfig is set, taps are ignored, so the picker
                // can't open.
                if (AppConfig.getInstance().isBaiduChannelEnabled()) {
                    return;
                }
                // Trace: the very first tap finds lastClickTime at zero and counts 1, so eight
                // fast taps reach 8; after a gap of 500 ms or more the slow tap sets the count to
                // 0, so nine fast taps are then needed.
                if (lastClickTime != 0) {
                    if (System.currentTimeMillis()-lastClickTime<500) {
                        clickCount++;
                    } else {
                        clickCount = 0;
                    }
                } else {
                    clickCount++;
                }
                // Stored after the comparison so each tap is measured against the one before it.
                lastClickTime = System.currentTimeMillis();
                if (clickCount == 8) {
                    // Reset before the dialog is built so further taps start a new run.
                    clickCount = 0;
                    EasyDialog.Builder builder = new EasyDialog.Builder(AboutsUsActivity.this);
                    builder.setTitle("请选择环境")
                            .setItems("alpha", "sit", "uat", "release")
                            .setCanceledOnTouchOutside(false)
                            .setItemClickListener(new EasyDialog.ItemClickCallback() {
                                @Override
                                public void onItemClick(EasyDialog dialog, View view, int position, Object data) {
                                    int urlType;
                                    // List positions map to stored values alpha→2, sit→3, uat→4,
                                    // release→1; MeFragment turns the same values back into
                                    // version-name suffixes.
                                    if (position == 0) {
                                        urlType = 2;
                                    } else if (position == 1) {
                                        urlType = 3;
                                    } else if (position == 2) {
                                        urlType = 4;
                                    } else {
                                        urlType = 1;
                                    }
                                    // The new type is saved before logout runs, and the exit is
                                    // posted on the logo view with a 500 ms delay rather than
                                    // called at once.
                                    SharedPrefs.putInt("url_type", urlType);
                                    LogoutHelper.logout();
                                    mLogoImageView.postDelayed(new Runnable() {

                                        @Override
                                        public void run() {
                                            System.exit(0);
                                        }
                                    }, 500);
                                }
                            })
                            .build().show();
                }
            }
        });
    }

    public void initExtra() {

    }
}
