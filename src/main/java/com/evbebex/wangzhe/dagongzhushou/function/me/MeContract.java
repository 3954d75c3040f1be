/*
 * Sets out what the Me screen does: View2 receives the results of avatar upload, id card
 * submission, profile fetch and logout, each as a success flag with a code or message. Presenter,
 * a DefaultCallback bound to View2, starts those operations.
 */
package com.evbebex.wangzhe.dagongzhushou.function.me;

import com.common.app.base.mvp.IBaseView;
import com.evbebex.wangzhe.dagongzhushou.api.DefaultCallback;
import com.evbebex.wangzhe.dagongzhushou.entity.UserInfoEntity;

public interface MeContract {

  interface View2 extends IBaseView {

    void showHeadUploadResult(boolean success, int code, String msg);

    void showIdCardResult(boolean success, String msg, int code);

    void showPersonInfo(boolean success, String msg, int code, UserInfoEntity info);

    void showLogoutResult(boolean success);
  }

  abstract class Presenter extends DefaultCallback<View2> {

    public abstract void submitIdCardType(int cardType);

    public abstract void uploadHeadImage(String imagePath);

    /**
     * Package-private, so only classes in this package can read the cached user through the
     * presenter.
     */
    abstract UserInfoEntity getUserInfo();

    public abstract void fetchPersonInfo();

    public abstract void logout();
  }
}
