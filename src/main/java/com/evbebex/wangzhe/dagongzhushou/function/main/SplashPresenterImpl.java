/*
 * Runs the splash screen's startup work through one MainModel. syncServerTime works out the offset
 * between server and device clocks and stores it in preferences and in CommonState, retrying on
 * error and otherwise falling back to the stored offset. loadCityList hands over to the model, and
 * loadSearchHints caches the suggestion results in CommonState. Subscriptions are added to the
 * inherited subscriptions collection, and results arrive on the main thread.
 */
package com.evbebex.wangzhe.dagongzhushou.function.main;

import android.os.Handler;
import android.os.Looper;

import com.evbebex.wangzhe.dagongzhushou.cache.CommonState;
import com.evbebex.wangzhe.dagongzhushou.entity.SearchAutoEntity;
import com.evbebex.wangzhe.dagongzhushou.entity.ServerTimestampEntity;
import com.evbebex.wangzhe.dagongzhushou.entity.result.ResultDataEntity;
import com.evbebex.wangzhe.dagongzhushou.entity.result.ResultListDataEntity;
import com.evbebex.wangzhe.dagongzhushou.util.SharedPrefs;
import com.evbebex.wangzhe.dagongzhushou.util.SignUtil;
import com.evbebex.wangzhe.dagongzhushou.util.UserSession;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SplashPresenterImpl extends SplashContract.SplashPresenter {
    private final MainModel model;
    /**
     * Counts failed time syncs over this presenter's life; with maxRetryCount 2, one retry happens
     * 200 ms after the first failure, and a second failure ends the attempts.
     */
    private int retryCount = 0;

    public SplashPresenterImpl() {
        this.model = new MainModel();
    }

    private final int maxRetryCount = 2;

    @Override
    void syncServerTime() {
        subscriptions.add(model.getServerTimestamp()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer() {

                    public void handleTimestamp(ResultDataEntity<ServerTimestampEntity> result) {
                        // checkResult comes from the base callback; a result it rejects leaves the
                        // previous offset in place.
                        if (!checkResult(result)) {
                            return;
                        }
                        ServerTimestampEntity entity = result.getData();
                        // Offset in seconds is server seconds minus device seconds; for example, a
                        // server value of 1000500 against a device time of 1000000000 ms (1000000
                        // s) gives 500, and the cast to int cuts the long difference.
                        int delta = (int) (entity.getTimestamp() - System.currentTimeMillis() / 1000L);
                        // Stored so that a later launch that cannot reach the server can reuse it
                        // in onError.
                        SharedPrefs.putLong("timestamp_delta", (long) delta);
                        CommonState.getInstance().setServerTimeOffset(delta);
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
                        retryCount++;
                        if (retryCount < maxRetryCount) {
                            // The retry is posted to the main looper, so the new request starts
                            // from the main thread after 200 ms.
                            Handler handler = new Handler(Looper.getMainLooper());
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    syncServerTime();
                                }
                            }, 200);
                            return;
                        }
                        // Once retries run out, the offset saved by an earlier successful sync is
                        // applied, and then the view is told of the failure.
                        long timestampDelta = SharedPrefs.getLong("timestamp_delta");
                        CommonState.getInstance().setServerTimeOffset((int) timestampDelta);
                        view.onServerTimeFailed();
                    }

                    @Override
                    public void onNext(Object o) {
                        handleTimestamp((ResultDataEntity<ServerTimestampEntity>) o);
                    }
                }));
    }

    @Override
    void checkNetwork() {
        if (!UserSession.isLoggedIn()) {
            return;
        }

    }

    @Override
    void loadCityList() {
        // The signature is built from the same timestamp string that is passed alongside it.
        String ts = getTimestamp();
        String sign = SignUtil.signParams(new String[]{ts});
        model.loadCities(ts, sign);
    }

    @Override
    void loadSearchHints() {
        String ts = getTimestamp();
        String sign = SignUtil.signParams(new String[]{ts});
        subscriptions.add(model.searchAuto(ts, sign)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
                    }

                    @Override
                    public void onNext(Object o) {
                        handleSearchAuto((ResultListDataEntity<SearchAutoEntity>) o);
                    }

                    public void handleSearchAuto(ResultListDataEntity<SearchAutoEntity> page) {
                        // A page that checkResult rejects leaves the cached suggestion list
                        // unchanged.
                        if (!checkResult(page)) {
                            return;
                        }
                        CommonState.getInstance().setSearchAutoList(page.getData());
                    }
                }));
    }
}
