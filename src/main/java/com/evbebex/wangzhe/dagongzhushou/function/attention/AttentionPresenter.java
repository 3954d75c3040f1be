/*
 * Drives the attention screen. It loads the paged list of followed entries for the logged-in user
 * and, when possible, first shows a per-user copy kept in SharedPrefs under the "attentions" key.
 * It also sends follow changes for intermediaries and factories, and requests enrollment info.
 * Each request runs on the io scheduler, is delivered on the main thread, and its subscription is
 * added to subscriptions. Results reach the view through AttentionView callbacks; a transport
 * failure is reported with code 500 and a fixed network-error message.
 */
package com.evbebex.wangzhe.dagongzhushou.function.attention;

import android.text.TextUtils;
import android.util.Log;

import com.evbebex.wangzhe.dagongzhushou.entity.AttentionEntity;
import com.evbebex.wangzhe.dagongzhushou.entity.EnrollResEntity;
import com.evbebex.wangzhe.dagongzhushou.entity.result.ResultDataEntity;
import com.evbebex.wangzhe.dagongzhushou.entity.result.ResultEntity;
import com.evbebex.wangzhe.dagongzhushou.entity.wrapper.AttentionListWrapper;
import com.evbebex.wangzhe.dagongzhushou.function.AttentionModel;
import com.evbebex.wangzhe.dagongzhushou.util.DistanceUtils;
import com.evbebex.wangzhe.dagongzhushou.util.EntityStore;
import com.evbebex.wangzhe.dagongzhushou.util.ErrorMessages;
import com.evbebex.wangzhe.dagongzhushou.util.SharedPrefs;
import com.evbebex.wangzhe.dagongzhushou.util.SignUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class AttentionPresenter extends AttentionContract.AttentionPresenter {

    /**
     * Rows requested per page, sent as the pageSize parameter and reused with the server's total
     * count to compute the page count.
     */
    private static final int PAGE_SIZE = 20;

    /**
     * listRepository fetches the followed list and enrollment info; attentionSetRepository sends
     * follow changes.
     */
    private AttentionRepository listRepository = new AttentionRepository();
    private AttentionModel attentionSetRepository = new AttentionModel();

    @Override
    void loadAttentionList(int pageNo, boolean showLoading) {
        // A logged-out user gets an empty successful list with zero pages, and no request is sent.
        if (!isLoggedIn()) {
            ((AttentionContract.AttentionView) view).showAttentionList(true, null, 0, new ArrayList<AttentionEntity>(), 0);
            return;
        }

        final long userId = getUid();
        String imei = getDeviceId();
        String pageSize = PAGE_SIZE + "";
        String pageIndex = pageNo + "";
        String timestamp = getTimestamp();
        // The signature covers only the device id and the timestamp, not the page parameters.
        String sign = SignUtil.signParams(imei, timestamp);

        // Stays true unless a matching cached list was shown, so the spinner appears only when
        // nothing has been displayed yet.
        boolean needOnlineData = true;
        try {
            String attentions = SharedPrefs.getString("attentions");
            // When showLoading is true the cache is ignored entirely and the user waits for the
            // network with the spinner.
            if (!showLoading && !TextUtils.isEmpty(attentions)) {
                    final ResultDataEntity<AttentionListWrapper> result = new Gson().fromJson(attentions,
                            new TypeToken<ResultDataEntity<AttentionListWrapper>>() {
                            }.getType());
                    result.setMessage("");
                // 497 marks a list served from the local cache
                result.setCode(497);
                    final List<AttentionEntity> list = result.getData().getPagedAttentionList();
                    // One list is cached for the whole device; comparing the stored userId keeps
                    // another account's list from being shown after a user switch.
                    if (result.getData().getUserId() == userId) {
                        ((AttentionContract.AttentionView) view).showAttentionList(true, result.getMessage(), result.getCode(), list, calcPageCount(PAGE_SIZE, result.getData().getTotalCount()));
                        needOnlineData = false;
                    }

                }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (needOnlineData) view.showLoading();

            // The fetch runs even after a cache hit, so the cached rows are later replaced by
            // fresh ones.
            subscriptions.add(listRepository.fetchAttentionList(imei, pageSize, pageIndex, timestamp, sign)

                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    // keep the fetched list for offline use
                    .doOnNext(new Action1() {

                        public void saveToCache(ResultDataEntity<AttentionListWrapper> entity) {
                            // Stamping the current userId is what lets the user checks in this
                            // method match on the next load; a response without data clears the
                            // cache.
                            if (entity.getData() != null) {
                                entity.getData().setUserId(userId);
                                SharedPrefs.putString("attentions", new Gson().toJson(entity));
                            } else {
                                SharedPrefs.putString("attentions", null);
                            }
                        }

                        @Override
                        public void call(Object o) {
                            saveToCache((ResultDataEntity<AttentionListWrapper>) o);
                        }
                    })
                    .subscribe(new Observer() {

                        @Override
                        public void onNext(Object o) {
                            final ResultDataEntity<AttentionListWrapper> resultListEntity = (ResultDataEntity<AttentionListWrapper>) o;
                            handleResult(resultListEntity);
                        }

                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();
                            String attentions = SharedPrefs.getString("attentions");
                            ((AttentionContract.AttentionView) view).hideLoading();
                            try {
                                if (!TextUtils.isEmpty(attentions)) {
                                    final ResultDataEntity<AttentionListWrapper> result = new Gson().fromJson(attentions,
                                            new TypeToken<ResultDataEntity<AttentionListWrapper>>() {
                                            }.getType());
                                    if (result.getData().getUserId() == userId) {
                                        result.setMessage("从网络获取数据失败， 加载离线数据");
                                        result.setCode(497);
                                        handleResult(result);
                                        return;
                                    }
                                }
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }
                            ((AttentionContract.AttentionView) view).showAttentionList(false, "网络错误", 500, null, 0);
                        }

                        @Override
                        public void onCompleted() {

                        }

                        // Accepts entities that pass checkResult or carry the cache code 497.
                        // Distances are filled in on the list before display, and the adapters
                        // format them per row; the early cache path earlier in loadAttentionList
                        // shows its list without this step.
                        public void handleResult(ResultDataEntity<AttentionListWrapper> entity) {
                            ((AttentionContract.AttentionView) view).hideLoading();
                            if (checkResult(entity) || entity.getCode() == 497) {
                                final List<AttentionEntity> list = entity.getData().getPagedAttentionList();
                                DistanceUtils.calculateAttentionDistances(list);
                                ((AttentionContract.AttentionView) view).showAttentionList(true, entity.getMessage(),
                                        entity.getCode(), list, calcPageCount(PAGE_SIZE, entity.getData().getTotalCount()));
                            } else {
                                ((AttentionContract.AttentionView) view).showAttentionList(false, ErrorMessages.getErrorMessage(entity.getCode(), entity.getMessage()),
                                        entity.getCode(), null, 0);
                            }

                        }
                    }));
    }

    @Override
    void setIntermediaryFollow(long uid, boolean isAttention) {
        subscriptions.add(attentionSetRepository.setIntermediaryFollow( uid, isAttention, false).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    public void handleResult(ResultEntity resultEntity) {
                        if (checkResult(resultEntity)) {
                            ((AttentionContract.AttentionView) view).showFollowResult(true, isAttention, getCancelMessage(isAttention), resultEntity.getCode());
                        } else {
                            ((AttentionContract.AttentionView) view).showFollowResult(false, isAttention, ErrorMessages.getErrorMessage(resultEntity.getCode(), resultEntity.getMessage()), resultEntity.getCode());
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        ((AttentionContract.AttentionView) view).showFollowResult(false, isAttention, "网络错误", 500);
                    }

                    @Override
                    public void onNext(Object o) {
                        handleResult((ResultEntity) o);
                    }
                }));
    }


    @Override
    void setFactoryFollow(long lid, boolean isAttention) {
        Log.i("AttentionPresenter", "Orrin.payOrUnPayAttentionToFactory 170: "+lid + "----" + isAttention);
        subscriptions.add(attentionSetRepository.setFactoryFollow( lid, isAttention, false).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    public void handleResult(ResultEntity resultEntity) {
                        if (checkResult(resultEntity)) {
                            ((AttentionContract.AttentionView) view).showUnfollowResult(true, isAttention, getCancelMessage(isAttention), resultEntity.getCode());
                        } else {
                            ((AttentionContract.AttentionView) view).showUnfollowResult(false, isAttention, ErrorMessages.getErrorMessage(resultEntity.getCode(), resultEntity.getMessage()), resultEntity.getCode());
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        ((AttentionContract.AttentionView) view).showUnfollowResult(false, isAttention, "网络错误", 500);
                    }

                    @Override
                    public void onNext(Object o) {
                        handleResult((ResultEntity) o);
                    }
                }));
    }

    @Override
    void clearCachedList() {
        SharedPrefs.putString("attentions", null);
    }

    @Override
    public void loadEnrollInfo() {

        subscriptions.add(listRepository.requestEnroll(EntityStore.getUser().getUserMobile())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    public void handleResult(ResultDataEntity<EnrollResEntity> entity) {
                        if (checkResult(entity)) {
                            ((AttentionContract.AttentionView) view).showEnrollResult(true, entity.getMessage(), entity.getCode(), entity.getData());
                        } else {
                            ((AttentionContract.AttentionView) view).showEnrollResult(false, ErrorMessages.getErrorMessage(entity.getCode(), entity.getMessage()), entity.getCode(), null);
                        }

                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        ((AttentionContract.AttentionView) view).showEnrollResult(false, "网络错误", 500, null);
                    }

                    @Override
                    public void onNext(Object o) {
                        handleResult((ResultDataEntity<EnrollResEntity>) o);
                    }
                }));
    }

}
