/*
 * Base class for the app's MVP fragments. It adds helpers that launch activities, put a title into
 * the shared toolbar, show and hide one reusable loading dialog, and check connectivity with a
 * toast when offline. The dialog is created by the first showLoading call and kept in a field, so
 * hideLoading always closes that same instance. onDestroy calls releaseResources before the
 * superclass teardown runs.
 */
package com.evbebex.wangzhe.dagongzhushou.api;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.common.app.base.util.ToastUtil;
import com.common.app.base.mvp.BasePresenter;
import com.common.app.base.mvp.ui.BaseMvpFragment;
import com.common.app.base.util.NetworkUtils;
import com.evbebex.wangzhe.dagongzhushou.DgzsApp;
import com.evbebex.wangzhe.dagongzhushou.R;
import com.evbebex.wangzhe.dagongzhushou.widget.LoadingDialog;

public abstract class DgzsBaseFragment<P extends BasePresenter> extends BaseMvpFragment<P> implements ApiDefinitions.ApiView {

    private LoadingDialog loadingDialog;

    /**
     * Starts the target activity with no extras and does not wait for a result.
     */
    protected void startPage(Class page) {
        Intent intent = new Intent(this.getActivity(), page);
        startActivity(intent);
    }

    protected void startPageForResult(Class page, int requestCode) {
        Intent intent = new Intent(this.getActivity(), page);
        startActivityForResult(intent, requestCode);
    }

    /**
     * Copies every entry of extras into the intent. The requestCode comes back in
     * onActivityResult.
     */
    protected void startPageForResultWithExtras(Class page, int requestCode, Bundle extras) {
        Intent intent = new Intent(this.getActivity(), page);
        intent.putExtras(extras);
        startActivityForResult(intent, requestCode);
    }

    /**
     * Only titles[0] is shown. Calling with no arguments still clears the toolbar's built-in title
     * but leaves the custom titleView unchanged. Nothing happens if the fragment's view has not
     * been created yet.
     */
    protected void setToolbarTitle(String... titles) {
        View view = getView();
        if (view == null) {
            return;
        }

        Toolbar toolbar = (Toolbar) view.findViewById(R.id.common_toolbar);
        if (toolbar != null) {
            toolbar.setTitle(null);
            TextView titleView = (TextView)toolbar.findViewById(R.id.titleView);
            if (titleView != null && titles.length != 0) {
                titleView.setText(titles[0]);
            }
        }
    }

    /**
     * After the first call the dialog is reused. A touch outside it does not dismiss it, but
     * setCancelable(true) still lets the back key cancel it.
     */
    protected void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog.Builder(this.getContext())
                    .setMessage("加载中...")
                    .setCanceledOnTouchOutside(false)
                    .setCancelable(true).create();
        }
        loadingDialog.show();
    }

    protected void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Uses the application instance rather than the fragment's context, so the check also works
     * while detached. When offline it shows the network error toast and returns false.
     */
    protected boolean checkNetwork() {
        boolean ok = NetworkUtils.isNetworkAvailable(DgzsApp.getInstance());
        if (!ok) {
            ToastUtil.show(DgzsApp.getInstance(), R.string.net_work_error);
        }
        return ok;
    }

    @Override
    public void onDestroy() {
        releaseResources();
        super.onDestroy();
    }

}
