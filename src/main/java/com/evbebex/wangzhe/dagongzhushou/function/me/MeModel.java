/*
 * Supplies data for the Me screen: the current user, read straight from UserSession, and a logout
 * result wrapped in an observable.
 */
package com.evbebex.wangzhe.dagongzhushou.function.me;

import com.evbebex.wangzhe.dagongzhushou.api.RequestBuilder;
import com.evbebex.wangzhe.dagongzhushou.entity.UserInfoEntity;
import com.evbebex.wangzhe.dagongzhushou.entity.result.ResultEntity;
import com.evbebex.wangzhe.dagongzhushou.util.UserSession;

import rx.Observable;

public class MeModel extends RequestBuilder {

  public UserInfoEntity getCurrentUser() {
    return UserSession.getCurrentUser();
  }

  public Observable<ResultEntity> logoutRemote() {
    // Builds the logout result locally and makes no request. Each subscriber receives one
    // ResultEntity with code 0 and a fixed message, then completion.
    return Observable.create((Observable.OnSubscribe<ResultEntity>) subscriber -> {
      ResultEntity r = new ResultEntity();
      r.setCode(0);
      r.setMessage("已登出");
      subscriber.onNext(r);
      subscriber.onCompleted();
    });
  }
}
