/*
 * Pairs the splash view and presenter: the presenter offers four startup loads, and the view is
 * told when the server time sync finally fails.
 */
package com.evbebex.wangzhe.dagongzhushou.function.main;

import com.common.app.base.mvp.IBaseView;
import com.evbebex.wangzhe.dagongzhushou.api.DefaultCallback;

public interface SplashContract {
    interface SplashView extends IBaseView {
        void onServerTimeFailed();
    }

    abstract class SplashPresenter extends DefaultCallback<SplashView> {
        abstract void syncServerTime();
        abstract void checkNetwork();
        abstract void loadCityList();
        abstract void loadSearchHints();
    }
}
