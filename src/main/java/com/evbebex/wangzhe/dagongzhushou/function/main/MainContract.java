/*
 * Pairs the main screen's view and presenter: the presenter exposes a version load, and the view
 * receives the resulting version info to show.
 */
package com.evbebex.wangzhe.dagongzhushou.function.main;

import com.common.app.base.mvp.IBaseView;
import com.evbebex.wangzhe.dagongzhushou.api.DefaultCallback;
import com.evbebex.wangzhe.dagongzhushou.entity.VersionInfoEntity;

public interface MainContract {
    interface MainView extends IBaseView {
        void showVersionInfo(VersionInfoEntity info);
    }

    abstract class MainPresenter  extends DefaultCallback<MainView> {
        abstract void loadVersion();
    }
}
