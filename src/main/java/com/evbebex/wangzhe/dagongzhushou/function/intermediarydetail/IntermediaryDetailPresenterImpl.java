/*
 * Loads the data for an intermediary's detail screen, sends follow and unfollow requests, and
 * passes each outcome to the attached view. Every network call runs on the io scheduler, delivers
 * on the Android main thread, and is added to the inherited subscriptions. A result passes only
 * when checkResult accepts it; otherwise the message comes from ErrorMessages using the server's
 * code, and a thrown network error reports code 500. The factory list is the one stateful part:
 * page 1 fetches and caches the whole list, and later pages are cut from that cache without a
 * request.
 */
package com.evbebex.wangzhe.dagongzhushou.function.intermediarydetail;

import com.evbebex.wangzhe.dagongzhushou.api.ApiDefinitions;
import com.evbebex.wangzhe.dagongzhushou.function.AttentionModel;
import com.evbebex.wangzhe.dagongzhushou.entity.FactoryHotEntity;
import com.evbebex.wangzhe.dagongzhushou.entity.FactoryOfIntermediaryWrapper;
import com.evbebex.wangzhe.dagongzhushou.entity.IntermediaryDetailEntity;
import com.evbebex.wangzhe.dagongzhushou.entity.YellowPicsEntity;
import com.evbebex.wangzhe.dagongzhushou.entity.result.ResultDataEntity;
import com.evbebex.wangzhe.dagongzhushou.entity.result.ResultEntity;
import com.evbebex.wangzhe.dagongzhushou.server.model.FactoryListModel;
import com.evbebex.wangzhe.dagongzhushou.util.AttentionUtils;
import com.evbebex.wangzhe.dagongzhushou.util.DistanceUtils;
import com.evbebex.wangzhe.dagongzhushou.util.ErrorMessages;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class IntermediaryDetailPresenterImpl extends IntermediaryDetailContract.IntermediaryDetailPresenter {
    /**
     * Source of the yellow-page, detail and factory-list requests.
     */
    private final ApiDefinitions.FactoryService dataApi = new FactoryListModel();
    /**
     * Source of both follow requests.
     */
    private AttentionModel attentionModel = new AttentionModel();
    /**
     * Full factory list from the last page-1 request that returned entries; null until then, and
     * pages above 1 read only this cache.
     */
    private List<FactoryHotEntity> factoryHotList;
    @Override
    void loadYellowPics(long intermediaryId, int showDate) {
        // The same city id goes out with the detail request, and showDate is forwarded unchanged.
        String cityId = getCityId2();
        subscriptions.add(dataApi.getYellowPics(intermediaryId, cityId, showDate)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResultDataEntity<YellowPicsEntity>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ThrowableExtension.printStackTrace(e);
                        // A transport error reports the getTransportErrorMessage() text with code 500. A
                        // server-side failure instead reports the server's own code.
                        view.onYellowPicsLoaded(false, getTransportErrorMessage(), 500, null);

                    }

                    @Override
                    public void onNext(ResultDataEntity<YellowPicsEntity> entity) {
                        handleResult(entity);
                    }

                    public void handleResult(ResultDataEntity<YellowPicsEntity> entity) {
                        // On failure the data argument is null, so the view must read it only when
                        // result is true.
                        if (checkResult(entity)) {
                            view.onYellowPicsLoaded(true, entity.getMessage(), entity.getCode(),entity.getData());
                        } else {
                            view.onYellowPicsLoaded(false, ErrorMessages.getErrorMessage(entity.getCode(), entity.getMessage()), entity.getCode(), null);
                        }
                    }
                }));
    }

    @Override
    void loadIntermediaryDetail(long intermediaryId, boolean showLoading) {
        // Index 0 of the current location is sent as latitude and index 1 as longitude; the
        // location is read twice, once for each coordinate.
        double lat = DistanceUtils.getCurrentLocation()[0];
        double lng = DistanceUtils.getCurrentLocation()[1];
        String cityId = getCityId2();
        subscriptions.add(dataApi.getIntermediaryDetail(intermediaryId, lat, lng, cityId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResultDataEntity<IntermediaryDetailEntity>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ThrowableExtension.printStackTrace(e);
                        // Unlike the other loads, this one reports a fixed message instead of
                        // getTransportErrorMessage() on transport errors.
                        view.onIntermediaryDetailLoaded(false, "网络错误", 500, null);

                    }

                    @Override
                    public void onNext(ResultDataEntity<IntermediaryDetailEntity> entity) {
                        handleResult(entity);
                    }

                    public void handleResult(ResultDataEntity<IntermediaryDetailEntity> entity) {
                        if (checkResult(entity)) {
                            view.onIntermediaryDetailLoaded(true, entity.getMessage(), entity.getCode(), entity.getData());
                        } else {
                            view.onIntermediaryDetailLoaded(false, ErrorMessages.getErrorMessage(entity.getCode(), entity.getMessage()), entity.getCode(), null);
                        }
                    }
                }));
    }

    @Override
    void setIntermediaryFollow(final long followId, final boolean followed, boolean showProgress) {
        // followed is the state before this request; it is final so the callbacks can report it
        // back and pick the message with getCancelMessage(followed).
        subscriptions.add(attentionModel.setIntermediaryFollow(followId, followed, showProgress)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResultEntity>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ThrowableExtension.printStackTrace(e);
                        view.onAttentionChanged(false, followed, getTransportErrorMessage(), 500);

                    }

                    @Override
                    public void onNext(ResultEntity resultEntity) {
                        handleResult(resultEntity);
                    }

                    public void handleResult(ResultEntity entity) {
                        if (checkResult(entity)) {
                            // The success message is chosen from followed rather than taken from
                            // the server, while the server's code is still passed on.
                            view.onAttentionChanged(true, followed, getCancelMessage(followed), entity.getCode());
                        } else {
                            view.onAttentionChanged(false, followed, ErrorMessages.getErrorMessage(entity.getCode(), entity.getMessage()), entity.getCode());
                        }
                    }
                }));
    }
    @Override
    void loadFactoryHotList(long intermediaryId, final int page) {
        // later pages are cut from the list cached by the first page's request
        if (page > 1) {
            try {
                // Pages hold 20 entries. For page 3 of a 45-entry cache, startIndex is 40 and
                // endIndex 60 is capped to 45, so the page has 5 entries; totalPages is 45/20+1 =
                // 3 because 45 % 20 is 5.
                int startIndex = 20 * (page - 1);
                int endIndex = 20 * page;

                // Copied out of the subList view so the page handed to the view is a list separate
                // from the cache, and applyHotFactoryAttention works on that copy.
                List<FactoryHotEntity> splitList = new ArrayList<>(factoryHotList.subList(startIndex, Math.min(endIndex, factoryHotList.size())));
                AttentionUtils.applyHotFactoryAttention(splitList);
                int totalPages = factoryHotList.size() % 20 == 0 ? factoryHotList.size() / 20 : factoryHotList.size() / 20 + 1;

                view.onFactoryHotListLoaded(true, "ok", 0, splitList, totalPages);
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
                view.onFactoryHotListLoaded(false, "发生错误, 请退出再进入该页面", 400, null, 0);
            }
            // Ends here so no request is made for pages above 1.
            return;
        }

        // Pages of 1 or less reach here; the request asks for this page with size 20, but the
        // whole returned list is cached and then sliced locally.
        subscriptions.add(dataApi.getFactoryOfIntermediary(intermediaryId, page, 20)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResultDataEntity<FactoryOfIntermediaryWrapper>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ThrowableExtension.printStackTrace(e);
                        view.onFactoryHotListLoaded(false, getTransportErrorMessage(), 500, null, 0);
                    }

                    @Override
                    public void onNext(ResultDataEntity<FactoryOfIntermediaryWrapper> entity) {
                        handleResult(entity);
                    }

                    public void handleResult(ResultDataEntity<FactoryOfIntermediaryWrapper> entity) {
                        if (checkResult(entity)) {
                            // A success with no entries still reports true, with a null list and 0
                            // pages, and leaves any earlier cache in place.
                            if (entity.getData() != null && entity.getData().getDataList() != null
                                    && entity.getData().getDataList().size() != 0) {

                                // Replaces the cache that later-page calls slice.
                                factoryHotList = entity.getData().getDataList();
                                int startIndex = 20 * (page - 1);
                                int endIndex = 20 * page;

                                // For page 1 this takes the first min(20, size) entries; a 7-entry
                                // list gives all 7 and totalPages 1.
                                List<FactoryHotEntity> splitList = new ArrayList<>(factoryHotList.subList(startIndex, Math.min(endIndex, factoryHotList.size())));
                                int totalPages = factoryHotList.size() % 20 == 0 ? factoryHotList.size() / 20 : factoryHotList.size() / 20 + 1;

                                view.onFactoryHotListLoaded(true, entity.getMessage(), entity.getCode(), splitList, totalPages);
                            } else {
                                view.onFactoryHotListLoaded(true, entity.getMessage(), entity.getCode(), null, 0);
                            }
                        } else {
                            view.onFactoryHotListLoaded(false, ErrorMessages.getErrorMessage(entity.getCode(), entity.getMessage()), entity.getCode(), null, 0);
                        }
                    }
                }));
    }

    @Override
    void setFactoryFollow(final long id, final boolean followed, boolean showProgress) {
        // Same flow as setIntermediaryFollow, but against the factory follow request and reported
        // through onCancelAttentionChanged.
        subscriptions.add(attentionModel.setFactoryFollow(id, followed, showProgress)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResultEntity>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ThrowableExtension.printStackTrace(e);
                        // As in setIntermediaryFollow, followed is reported back unchanged rather than
                        // flipped.
                        view.onCancelAttentionChanged(false, followed, getTransportErrorMessage(), 500);

                    }

                    @Override
                    public void onNext(ResultEntity entity) {
                        handleResult(entity);
                    }

                    public void handleResult(ResultEntity entity) {
                        if (checkResult(entity)) {
                            view.onCancelAttentionChanged(true, followed, getCancelMessage(followed), entity.getCode());
                        } else {
                            view.onCancelAttentionChanged(false, followed, ErrorMessages.getErrorMessage(entity.getCode(), entity.getMessage()), entity.getCode());
                        }
                    }
                }));
    }

    @Override
    public String getCityId() {
        // Public accessor for the contract; returns the same inherited city id that the
        // yellow-page and detail requests send.
        return getCityId2();
    }
}
