/*
 * Main screen presenter: loadVersion runs the shared update check with the attached view's context
 * and hands the loaded version info back to that view, so attachView must come first.
 */
package com.evbebex.wangzhe.dagongzhushou.function.main;

import com.evbebex.wangzhe.dagongzhushou.entity.VersionInfoEntity;
import com.evbebex.wangzhe.dagongzhushou.util.UpdateChecker;

public class MainPresenterImpl extends MainContract.MainPresenter {
    private final MainModel model;

    public MainPresenterImpl() {
        this.model = new MainModel();
    }

    @Override
    void loadVersion() {
        UpdateChecker.checkVersion(view.getContext(), true, true, new UpdateChecker.VersionCallback() {
            @Override
            public void onVersionLoaded(VersionInfoEntity info) {
                view.showVersionInfo(info);
            }
        });
    }
}
