/*
 * Runs the Me screen's background work and sends each outcome to the view on the Android main
 * thread. Avatar upload chains three stages: Luban compresses the chosen image, OssUploader stores
 * it under the head-image path of a bucket, and the returned URL goes through submitIdCard to
 * updateUserInfo. That same call also carries id card type changes. fetchPersonInfo copies the
 * server profile into the session user and persists it. logout clears the session only when the
 * result passes checkResult. The update, profile and logout subscriptions are added to the
 * inherited subscriptions, and the inherited view is read whenever a callback fires.
 */
package com.evbebex.wangzhe.dagongzhushou.function.me;

import android.text.TextUtils;
import android.util.Log;

import com.evbebex.wangzhe.dagongzhushou.DgzsApp;
import com.evbebex.wangzhe.dagongzhushou.api.ApiDefinitions;
import com.evbebex.wangzhe.dagongzhushou.config.OssConfig;
import com.evbebex.wangzhe.dagongzhushou.net.oss.OssUploader;
import com.evbebex.wangzhe.dagongzhushou.net.oss.UploadCallback;
import com.evbebex.wangzhe.dagongzhushou.entity.GetPersonInfoResp;
import com.evbebex.wangzhe.dagongzhushou.entity.UserInfoEntity;
import com.evbebex.wangzhe.dagongzhushou.entity.result.ResultDataEntity;
import com.evbebex.wangzhe.dagongzhushou.entity.result.ResultEntity;
import com.evbebex.wangzhe.dagongzhushou.entity.wrapper.IdCardWrapper;
import com.evbebex.wangzhe.dagongzhushou.server.model.UserModel;
import com.evbebex.wangzhe.dagongzhushou.util.ErrorMessages;
import com.evbebex.wangzhe.dagongzhushou.util.ImageHelper;
import com.evbebex.wangzhe.dagongzhushou.util.LogoutHelper;
import com.evbebex.wangzhe.dagongzhushou.util.SignUtil;
import com.evbebex.wangzhe.dagongzhushou.util.UserSession;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.shaohui.advancedluban.Luban;
import me.shaohui.advancedluban.OnMultiCompressListener;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MePresenter extends MeContract.Presenter {

  /**
   * Used only for the cached user and the local logout result; profile and update calls go through
   * idCardService.
   */
  private final MeModel userModel = new MeModel();
  private ApiDefinitions.UserService idCardService;

  public MePresenter() {
    // A UserModel serves as the UserService for both getPersonInfo and updateUserInfo.
    idCardService = new UserModel();
  }

  // flag 1999: param1 is the avatar URL; flag 2000: param1 is the id card type
  private void submitIdCard(int flag, Object param1) {
    // Only the field chosen by flag is filled, and the other keeps its default. So an avatar
    // update sends type 0, and a type change sends an empty avatar URL.
    int idCardType = 0;
    String blueCollarAAvatarURL = "";
    switch (flag) {
      case 1999:
        blueCollarAAvatarURL = (String) param1;
        break;

      case 2000:
        idCardType = (int) param1;
        break;

    }
    String userMobile, blueCollarNickName, timestamp, sign;
    // The mobile is read from the app-wide user, not from UserSession, so that user has to be
    // available before any submit.
    userMobile = DgzsApp.getInstance().getUserInfo().getUserMobile();
    blueCollarNickName = "";
    timestamp = getTimestamp();
    // The card type is signed as decimal text, for example 2 becomes "2". It is signed together
    // with the same mobile, empty nickname, avatar URL and timestamp that updateUserInfo sends.
    sign = SignUtil.signParams(userMobile, idCardType + "", blueCollarNickName, blueCollarAAvatarURL, timestamp);

    // The request runs on the io scheduler and is observed on the main thread, so view methods are
    // called on the UI thread.
    subscriptions.add(idCardService
                    .updateUserInfo(userMobile, blueCollarAAvatarURL, blueCollarNickName, idCardType, timestamp, sign)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<ResultDataEntity<IdCardWrapper>>() {

                      @Override
                      public void onCompleted() {
                      }

                      @Override
                      public void onError(Throwable e) {
                        e.printStackTrace();
                        // Network or parse errors report code 500 with getTransportErrorMessage() rather than the
                        // exception text.
                        view.showIdCardResult(false, getTransportErrorMessage(), 500);
                      }

                      @Override
                      public void onNext(ResultDataEntity<IdCardWrapper> t) {
                        // checkResult decides success; on success the server's own message and
                        // code are passed to the view unchanged.
                        if (checkResult(t)) {
                          view.showIdCardResult(true, t.getMessage(), t.getCode());
                        } else {
                          // A rejected result keeps the server code, and ErrorMessages picks the
                          // shown text from that code and the server message.
                          view.showIdCardResult(false,
                                  ErrorMessages.getErrorMessage(t.getCode(), t.getMessage()),
                                  t.getCode());
                        }
                      }
                    })
    );
  }

  @Override
  public void submitIdCardType(int cardType) {
    submitIdCard(2000, cardType);
  }

  @Override
  public void uploadHeadImage(final String imagePath) {
    // When imagePath is empty the file list stays empty, and further on the avatar URL passed to
    // submitIdCard is null instead of an uploaded path.
    List<File> files = new ArrayList<>();
    // Filled inside onSuccess with the compressed files' absolute paths, then handed to the
    // uploader.
    final List<String> resources = new ArrayList<>();
    if (!TextUtils.isEmpty(imagePath)) {
      files.add(new File(imagePath));
    }
    // THIRD_GEAR sets Luban's compression level; the result comes back through the listener below.
    Luban
            .get(view.getContext())
            .putGear(Luban.THIRD_GEAR)
                    .load(files)
                    .launch(new OnMultiCompressListener() {
                      @Override
                      public void onStart() {

                      }

                      @Override
                      public void onSuccess(List<File> list) {

                        // A null list is treated as empty, so the loop adds nothing.
                        List<File> actualFiles = list == null ? new ArrayList<>() : list;

                        for (File f : actualFiles) {
                          resources.add(f.getAbsolutePath());
                        }

                        // The bucket name and OssConfig.headPath decide where the avatar is
                        // stored.
                        String bucketName = ImageHelper.getBucketName(false);

                        OssUploader

                                .getInstance(view.getContext())
                                .uploadWithPrefix(bucketName,
                                        resources, false, OssConfig.headPath,
                                        new UploadCallback() {
                                          @Override
                                          public void onResult(int resultCode, String resultMsg, Object result) {
                                            Log.i("MePresenter", "Tyranny.onResponse 101: " + result);
                                            // resultCode 0 means the upload succeeded, and result
                                            // is then read as the list of uploaded paths.
                                            if (resultCode == 0) {

                                              try {
                                                // A result that is not a list, or an empty list,
                                                // throws here and is reported as a 400
                                                // image-processing failure.
                                                @SuppressWarnings("unchecked")
                                                List<String> actualPaths = (List<String>) result;
                                                String avatarURL = TextUtils.isEmpty(imagePath) ?
                                                        null : actualPaths.get(0);
                                                // From here the outcome reaches the view through
                                                // showIdCardResult, not showHeadUploadResult,
                                                // because submitIdCard reports it.
                                                submitIdCard(1999, avatarURL);
                                              } catch (Exception e) {
                                                view.showHeadUploadResult(false, 400, "图片处理失败，重试一下");
                                              }

                                            } else {

                                              // Upload failures report 500 with getTransportErrorMessage().
                                              view.showHeadUploadResult(false, 500, getTransportErrorMessage());

                                            }
                                          }
                                        });
                      }

                      @Override
                      public void onError(Throwable throwable) {

                        // Compression errors report 400, which keeps them apart from the 500 used
                        // for upload and network failures.
                        view.showHeadUploadResult(false, 400, "图片处理失败!");

                      }
                    });
  }

  @Override
  UserInfoEntity getUserInfo() {
    // Returns the session user without making any request.
    return userModel.getCurrentUser();
  }

  @Override
  public void fetchPersonInfo() {
    subscriptions.add(idCardService
                    .getPersonInfo()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<ResultDataEntity<GetPersonInfoResp>>() {
                      @Override
                      public void onCompleted() {
                      }

                      @Override
                      public void onError(Throwable e) {
                        e.printStackTrace();
                        // Unlike submitIdCard, a transport error here passes the exception's own
                        // message to the view.
                        view.showPersonInfo(false, e.getMessage(),
                                500, null);
                      }

                      @Override
                      public void onNext(ResultDataEntity<GetPersonInfoResp> t) {
                        if (checkResult(t)) {
                          // The server profile is copied into the session user and then persisted,
                          // so later reads from UserSession see it.
                          UserInfoEntity userInfo = UserSession.getCurrentUser();
                          GetPersonInfoResp data = t.getData();
                          // With no data the call still counts as success, and the view gets the
                          // user unchanged.
                          if (data != null) {
                            userInfo.setIdCardNum(data.getBlueCollarIdCardNo());
                            userInfo.setSex(data.getBlueCollarGender());
                            userInfo.setUserMobile(data.getBlueCollarMobile());
                            userInfo.setRealName(data.getBlueCollarRealName());
                            userInfo.setNickName(data.getBlueCollarNickName());
                            userInfo.setAddr(data.getBlueCollarAddr());
                            userInfo.setQq(data.getBlueCollarQQ());
                            userInfo.setWechat(data.getBlueCollarWechat());
                            // Records that the profile has now been loaded from the server.
                            userInfo.setPersonInfoFetched(true);
                            userInfo.setHead(data.getBlueCollarAAvatarURL());
                            UserSession.persistCurrentUser();
                          }
                          view.showPersonInfo(true, t.getMessage(), t.getCode(), userInfo);
                        } else {
                          view.showPersonInfo(false, ErrorMessages.getErrorMessage(t.getCode(), t.getMessage()),
                                  t.getCode(), null);
                        }
                      }
                    }));
  }

  @Override
  public void logout() {
    // logoutRemote makes no request, but it still goes through the same io-to-main-thread path as
    // the network calls.
    subscriptions.add(userModel
                    .logoutRemote()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<ResultEntity>() {

                      @Override
                      public void onCompleted() {

                      }

                      @Override
                      public void onError(Throwable e) {
                        e.printStackTrace();
                        view.showLogoutResult(false);
                      }

                      @Override
                      public void onNext(ResultEntity t) {
                        // LogoutHelper clears local session state only after checkResult accepts
                        // the result; otherwise the user stays logged in and the view is told the
                        // logout failed.
                        if (checkResult(t)) {
                          LogoutHelper.logout();
                          view.showLogoutResult(true);
                        } else {
                          view.showLogoutResult(false);
                        }
                      }
                    })
    );
  }


}
