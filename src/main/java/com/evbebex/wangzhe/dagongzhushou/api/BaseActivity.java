/*
 * Shared base for the app's MVP activities: it routes navigation, sending login through
 * LoginActivity.start, wires the common toolbar's title and back button, tints the status bar,
 * shows one reusable loading dialog and checks the network. The toolbar helpers look up
 * R.id.common_toolbar, so a layout must contain it for the title calls to take effect.
 */
package com.evbebex.wangzhe.dagongzhushou.api;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.ColorUtils;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.common.app.base.mvp.BasePresenter;
import com.common.app.base.mvp.activity.BaseMvpActivity;
import com.common.app.base.util.ToastUtil;
import com.common.app.base.util.NetworkUtils;
import com.evbebex.wangzhe.dagongzhushou.DgzsApp;
import com.evbebex.wangzhe.dagongzhushou.R;
import com.evbebex.wangzhe.dagongzhushou.function.login.LoginActivity;
import com.evbebex.wangzhe.dagongzhushou.widget.LoadingDialog;
import com.tracking.agent.LoadingUtils;

/**
 * @Description 各个Activity的基类
 */

public abstract class BaseActivity<P extends BasePresenter> extends BaseMvpActivity<P> implements ApiDefinitions.ApiView {

    /**
     * Kept across showLoading calls so repeated calls without a message show the same dialog
     * instead of stacking new ones.
     */
    private LoadingDialog loadingDialog;

    /**
     * Luminance runs from 0 to 1: white gives 1.0 and counts as light, mid grey 0x808080 gives
     * about 0.22 and counts as dark.
     */
    private boolean isLightColor(int color) {
        return ColorUtils.calculateLuminance(color) >= 0.5;
    }

    protected void openActivity(Class target) {
        startActivity(new Intent(this, target));
    }

    protected void openActivityForResult(Class target, int requestCode) {
        // Login goes through LoginActivity.start rather than a bare Intent, so whatever that
        // helper adds to the launch is kept.
        if (target == LoginActivity.class) {
            LoginActivity.start(this, requestCode);
        } else {
            startActivityForResult(new Intent(this, target), requestCode);
        }
    }

    protected void setTitle(String... titles) {
        Toolbar toolbar = findViewById(R.id.common_toolbar);
        if (toolbar == null)
            return;

        setSupportActionBar(toolbar);
        // Cleared after setSupportActionBar so the toolbar's own title does not show beside the
        // custom titleView.
        toolbar.setTitle(null);
        TextView tv = toolbar.findViewById(R.id.titleView);
        if (tv != null) {
            // With no argument the activity's own title is used; of several strings only the first
            // is shown.
            tv.setText(titles.length == 0 ? getTitle() : titles[0]);
            // Any title colour other than white gets the black back arrow; a white title, or a
            // toolbar without titleView, gets the default arrow.
            if (tv.getCurrentTextColor() != ContextCompat.getColor(tv.getContext(), R.color.white)) {
                toolbar.setNavigationIcon(R.drawable.ic_nav_back_black);
            } else {
                toolbar.setNavigationIcon(R.drawable.ic_nav_back);
            }
        } else {
            toolbar.setNavigationIcon(R.drawable.ic_nav_back);
        }

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }


    protected void setStatusBarColor(int color) {
        Log.i("DgzsBaseFragment", "Dev.setStatusBar 87: " + this.getClass().getSimpleName());
        // Below API 23 nothing changes, since the light status bar flag exists only from that
        // level.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // Translucent status must be cleared and system bar drawing enabled, or the colour set
            // below has no visible effect.
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

            getWindow().setStatusBarColor(color);

            if (isLightColor(color)) {
                // A light background gets dark status icons; setSystemUiVisibility replaces the
                // whole flag set, so other system UI flags are dropped in both branches.
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            } else {
                getWindow().getDecorView().setSystemUiVisibility(0);
            }
        }
    }

    protected void setTitleText(String title) {
        Toolbar toolbar = findViewById(R.id.common_toolbar);
        TextView tv = toolbar.findViewById(R.id.titleView);
        if (tv != null) {
            tv.setText(title);
        }
    }

    @Override
    protected void onDestroy() {
        releaseResources();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        LoadingUtils.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        LoadingUtils.onResume(this);
    }

    protected void hideNavigationIcon() {
        Toolbar toolbar = findViewById(R.id.common_toolbar);
        if (toolbar != null) {
            toolbar.setNavigationIcon(null);
        }
    }

    /**
     * A message, when given, replaces the dialog's text; otherwise the last one stays.
     */
    protected void showLoading(String... msg) {
        // A new dialog is built on the first call or whenever a message is given, and the old one
        // is hidden first so it does not stay on screen. The back key can cancel it, a touch
        // outside cannot.
        if (loadingDialog == null || msg.length > 0) {
            hideLoading();
            loadingDialog = new LoadingDialog.Builder(this)
                    .setMessage(msg.length > 0 ? msg[0] : "")
                    .setCanceledOnTouchOutside(false)
                    .setCancelable(true)
                    .create();
        }
        loadingDialog.show();
    }

    protected void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    protected boolean checkNetwork() {
        if (NetworkUtils.isNetworkAvailable(DgzsApp.getInstance())) {
            return true;
        } else {
            ToastUtil.show(DgzsApp.getInstance(), R.string.net_work_error);
            return false;
        }
    }
}
