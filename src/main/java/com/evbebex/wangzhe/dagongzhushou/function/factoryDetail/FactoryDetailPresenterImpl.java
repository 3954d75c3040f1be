/*
 * Presenter for the factory detail screen that turns model Observables into calls on the view.
 * Each request runs on the IO scheduler, delivers on the Android main thread, and is added to the
 * inherited subscriptions collection. A success, a rejected response or a transport error each
 * ends in a show callback that carries a success flag, a message and a code. The intermediary list
 * is fetched only for page 1 or lower and is cached in a field, and higher pages are cut from that
 * cache without another request, so a first-page load must come before them. Follow requests go
 * through an AttentionModel.
 */
package com.evbebex.wangzhe.dagongzhushou.function.factoryDetail;

import com.evbebex.wangzhe.dagongzhushou.entity.FactoryDetailEntity;
import com.evbebex.wangzhe.dagongzhushou.entity.IntermediaryInDetail;
import com.evbebex.wangzhe.dagongzhushou.entity.IntermediaryOfFactoryWrapper;
import com.evbebex.wangzhe.dagongzhushou.entity.LocationInfoEntity;
import com.evbebex.wangzhe.dagongzhushou.entity.result.ResultDataEntity;
import com.evbebex.wangzhe.dagongzhushou.entity.result.ResultEntity;
import com.evbebex.wangzhe.dagongzhushou.util.AttentionUtils;
import com.evbebex.wangzhe.dagongzhushou.util.ErrorMessages;
import com.evbebex.wangzhe.dagongzhushou.function.AttentionModel;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

public class FactoryDetailPresenterImpl extends FactoryDetailContract.FactoryDetailPresenter {
    private FactoryDetailModelImpl factoryModel;
    private AttentionModel followModel;
    /**
     * The full intermediary list from the last first-page load that returned a non-empty list. It
     * is null until then and is replaced only by such a response.
     */
    private List<IntermediaryInDetail> intermediaries;

    public FactoryDetailPresenterImpl() {
        factoryModel = new FactoryDetailModelImpl();
        followModel = new AttentionModel();
    }


    //获取该厂的经纪人列表
    @Override
    void loadPage(long sId, int page) {
        // Pages after the first are sliced from the cached list in steps of 20. For example, 45
        // cached entries give pages of 20, 20 and 5, and page 3 runs from index 40 to min(60, 45)
        // = 45.
        if (page > 1) {
            int start = (page - 1) * 20;
            int end = page * 20;
            // If nothing is cached yet, or start lies past the end of the list (page 4 of 45 gives
            // subList(60, 45)), the lookup throws. The catch then reports failure with code 400
            // and no data.
            try {
                end = end > intermediaries.size() ? intermediaries.size() : end;
                // The slice is copied into a new ArrayList so the page is not a view backed by the
                // cached list. Only this branch passes the page through
                // AttentionUtils.applyDetailAttention.
                List<IntermediaryInDetail> pageList = new ArrayList<IntermediaryInDetail>(intermediaries.subList(start, end));
                AttentionUtils.applyDetailAttention(pageList);
                // Ceiling of size / 20: 45 entries give 45 / 20 + 1 = 3 pages, and 40 entries give
                // exactly 2.
                int pageCount = intermediaries.size() % 20 == 0 ? intermediaries.size() / 20 : (intermediaries.size() / 20 + 1);
                view.showIntermediaries(true, "ok", 0, pageList, pageCount);
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
                view.showIntermediaries(false, "发生错误，重进该页面再试", HttpURLConnection.HTTP_BAD_REQUEST, null, 0);
            }
        } else {
            // Fetches with page and page size both 0 and pages the returned list locally, so later
            // pages are served from this one response.
            subscriptions.add(factoryModel.fetchIntermediaries(sId, 0, 0)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<ResultDataEntity<IntermediaryOfFactoryWrapper>>() {

                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            ThrowableExtension.printStackTrace(e);
                            // Transport failures report a fixed message with code 500
                            // (HTTP_INTERNAL_ERROR) rather than a server code.
                            view.showIntermediaries(false, "网络错误", HttpURLConnection.HTTP_INTERNAL_ERROR, null, 0);
                        }

                        @Override
                        public void onNext(ResultDataEntity<IntermediaryOfFactoryWrapper> listResultDataEntity) {
                            handleResult(listResultDataEntity);
                        }
                        private void handleResult(ResultDataEntity<IntermediaryOfFactoryWrapper> listResultDataEntity) {
                            if (checkResult(listResultDataEntity)) {
                                // A missing body, a missing list or an empty list is still
                                // reported as success, with null data and zero pages, and any
                                // earlier cache stays in place.
                                if (listResultDataEntity.getData() != null && listResultDataEntity.getData().getPopSp() != null && listResultDataEntity.getData().getPopSp().size() != 0) {
                                    // The list is cached before slicing so later loadPage calls
                                    // can reuse it.
                                    intermediaries = listResultDataEntity.getData().getPopSp();
                                    int start = (page - 1) * 20;
                                    int end = page * 20;
                                    end = end > intermediaries.size() ? intermediaries.size() : end;
                                    List<IntermediaryInDetail> pageList = new ArrayList<IntermediaryInDetail>(intermediaries.subList(start, end));
                                    int pageCount = intermediaries.size() % 20 == 0 ? intermediaries.size() / 20 : (intermediaries.size() / 20 + 1);
                                    // The first page carries the server's message and code, while
                                    // higher pages report "ok" and 0.
                                    view.showIntermediaries(true, listResultDataEntity.getMessage(), listResultDataEntity.getCode(), pageList, pageCount);
                                } else {
                                    view.showIntermediaries(true, listResultDataEntity.getMessage(), listResultDataEntity.getCode(), null, 0);
                                }

                            } else {
                                // For a response that checkResult rejects, ErrorMessages builds
                                // the text from the server's code and message.
                                view.showIntermediaries(false, ErrorMessages.getErrorMessage(listResultDataEntity.getCode(), listResultDataEntity.getMessage()), listResultDataEntity.getCode(), null, 0);
                            }
                        }
                    }));
        }
    }

    @Override
    void loadDetail(long factoryId, boolean withAttention) {
        getUidString();
        String pjId = withAttention ? "1" : "0";
        getTimestamp();
        LocationInfoEntity location = getLocation();
        // Without a known location, a new default LocationInfoEntity supplies the coordinates, so
        // the detail request is still sent.
        if (location == null) {
            location = new LocationInfoEntity();
        }
        double latitude = location.getLatitude();
        double longitude = location.getLongitude();
        subscriptions.add(factoryModel.fetchDetail(factoryId, latitude, longitude, pjId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResultDataEntity<FactoryDetailEntity>>() {

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        ThrowableExtension.printStackTrace(e);
                        view.showDetail(false, "网络错误", HttpURLConnection.HTTP_INTERNAL_ERROR, null);
                    }

                    @Override
                    public void onNext(ResultDataEntity<FactoryDetailEntity> factoryDetailEntityResultDataEntity) {
                        handleResult(factoryDetailEntityResultDataEntity);
                    }

                    private void handleResult(ResultDataEntity<FactoryDetailEntity> factoryDetailEntityResultDataEntity) {
                        if (checkResult(factoryDetailEntityResultDataEntity)) {
                            // On success the data is passed on as returned; on rejection the data
                            // is null.
                            view.showDetail(true, factoryDetailEntityResultDataEntity.getMessage(), factoryDetailEntityResultDataEntity.getCode(), factoryDetailEntityResultDataEntity.getData());
                        } else {
                            view.showDetail(false, ErrorMessages.getErrorMessage(factoryDetailEntityResultDataEntity.getCode(), factoryDetailEntityResultDataEntity.getMessage()), factoryDetailEntityResultDataEntity.getCode(), null);
                        }
                    }
                }));
    }

    //关注该厂

    @Override
    void setIntermediaryFollow(long sId, boolean follow, boolean isSub) {
        // follow is captured by the observer and echoed back in every callback, so the view knows
        // which action finished.
        subscriptions.add(followModel.setIntermediaryFollow(sId, follow, isSub)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResultEntity>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        ThrowableExtension.printStackTrace(e);
                        view.showFollowResult(false, follow, "网络错误", HttpURLConnection.HTTP_INTERNAL_ERROR);
                    }

                    @Override
                    public void onNext(ResultEntity resultEntity) {
                        handleResult(resultEntity);
                    }

                    private void handleResult(ResultEntity resultEntity) {
                        if (checkResult(resultEntity)) {
                            // The success message comes from getCancelMessage, chosen by the
                            // follow flag, not from the server response.
                            view.showFollowResult(true, follow, getCancelMessage(follow), resultEntity.getCode());
                        } else {
                            view.showFollowResult(false, follow, ErrorMessages.getErrorMessage(resultEntity.getCode(), resultEntity.getMessage()), resultEntity.getCode());
                        }
                    }
                }));
    }

    //取消自己关注该厂
    @Override
    void setFactoryFollow(long sId, boolean follow, boolean isSub) {
        // This mirrors setIntermediaryFollow. It sends followModel.follow and reports through
        // showUnfollowResult, handling the flag and messages the same way.
        subscriptions.add(followModel.setFactoryFollow(sId, follow, isSub)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResultEntity>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        ThrowableExtension.printStackTrace(e);
                        // Factory results are reported through showUnfollowResult for both
                        // following and unfollowing. The follow flag passed along tells the view
                        // which one it was.
                        view.showUnfollowResult(false, follow, "网络错误", HttpURLConnection.HTTP_INTERNAL_ERROR);
                    }

                    @Override
                    public void onNext(ResultEntity resultEntity) {
                        handleResult(resultEntity);
                    }

                    private void handleResult(ResultEntity resultEntity) {
                        if (checkResult(resultEntity)) {
                            view.showUnfollowResult(true, follow, getCancelMessage(follow), resultEntity.getCode());
                        } else {
                            view.showUnfollowResult(false, follow, ErrorMessages.getErrorMessage(resultEntity.getCode(), resultEntity.getMessage()), resultEntity.getCode());
                        }
                    }
                }));
    }

    @Override
    public String getCityId() {
        // Delegates to the inherited getCityId2, so the value comes from the base class alone.
        return getCityId2();
    }
}
