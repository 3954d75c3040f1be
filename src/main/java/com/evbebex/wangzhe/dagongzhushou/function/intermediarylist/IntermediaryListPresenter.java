/*
 * Loads intermediary lists and search results for the view in pages of 20, and sends follow and
 * unfollow requests. A first-page request of type 1 fetches a full list from FactoryService and
 * keeps it in laborList, and later type-1 pages are sliced from that cache without a network call.
 * Search works the same way with searchList, which each non-empty first-page search refills and
 * later pages slice. Every outcome reaches the view through onListResult, onSearchResult or
 * onFollowResult: stream errors report code 500, and failures while slicing the cache report code
 * 400.
 */
package com.evbebex.wangzhe.dagongzhushou.function.intermediarylist;

import com.evbebex.wangzhe.dagongzhushou.api.ApiDefinitions.FactoryService;
import com.evbebex.wangzhe.dagongzhushou.entity.IntermediaryEntity;
import com.evbebex.wangzhe.dagongzhushou.entity.result.ResultDataEntity;
import com.evbebex.wangzhe.dagongzhushou.entity.result.ResultEntity;
import com.evbebex.wangzhe.dagongzhushou.entity.wrapper.IntermediaryListWrapper;
import com.evbebex.wangzhe.dagongzhushou.entity.wrapper.SearchIntermediaryWrapper;
import com.evbebex.wangzhe.dagongzhushou.function.AttentionModel;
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

public class IntermediaryListPresenter extends IntermediaryListContract.IntermediaryListPresenter {
    /**
     * Backend for list and search calls; follow requests go through listService instead.
     */
    private final FactoryService dataSource = new FactoryListModel();
    private AttentionModel listService = new AttentionModel();

    /**
     * Full type-1 list from the last non-empty first-page fetch; null until one arrives, and
     * replaced by each later one.
     */
    private List<IntermediaryEntity> laborList;
    /**
     * Full result of the last non-empty first-page search, reused for later pages whatever keyword
     * those requests carry.
     */
    private List<IntermediaryEntity> searchList;

    /**
     * Type-1 pages after the first are served from laborList; every other request goes to the
     * server with a page size of 20.
     */
    @Override
    void requestList(int position, int type) {
        //判断是否可以用本地缓存
        if (type == 1 && position > 1) {
            // Page window: page 3 gives indices 40 to 60, and with 45 cached entries toIndex is
            // clamped to 45, so the page holds 5 items.
            int fromIndex = (position - 1) * 20;
            int toIndex = (position) * 20;
            // If laborList is still null, or the page starts past its end, size or subList throws
            // and the catch reports failure with code 400.
            try {
                toIndex = Math.min(toIndex, laborList.size());
                List<IntermediaryEntity> list1 = laborList.subList(fromIndex, toIndex);
                // Copies the window so the list handed to the view is separate from the cached
                // list; the entries themselves are shared with the cache.
                List<IntermediaryEntity> list = new ArrayList<>(list1);
                DistanceUtils.calculateIntermediaryDistancesWithScope(list);
                AttentionUtils.applyIntermediaryAttention(list);
                // Rounds up: 45 entries give 45/20+1 = 3 pages, and 40 entries give exactly 2.
                int totalPage = (laborList.size() % 20 == 0 ? laborList.size() / 20 : laborList.size() / 20 + 1);
                // A page served from the cache always reports message "ok" and code 0.
                view.onListResult(true, "ok", 0, list, type, totalPage);
            } catch (Exception e) {
                view.onListResult(false, "发生错误，请刷新试试", 400, null, type, 0);
            }
        } else {

            // The location array holds latitude at index 0 and longitude at index 1.
            double lat = DistanceUtils.getCurrentLocation()[0];
            double lng = DistanceUtils.getCurrentLocation()[1];
            // The request runs on the IO scheduler and delivers its callbacks on the main thread,
            // so the view calls below happen on the UI thread; the subscription is kept in
            // subscriptions.
            subscriptions.add(dataSource.getIntermediaryList(lat, lng, type, position,  20).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer() {
                // Called from onNext with the cast response. An absent or empty list is still
                // reported as success, with a null list and zero pages.
                public void handleResult(ResultDataEntity<IntermediaryListWrapper> resultEntity) {
                    if (checkResult(resultEntity)) {
                        //获取数据成功
                        if (resultEntity.getData() == null || resultEntity.getData().getPagedLaborList() == null || resultEntity.getData().getPagedLaborList().size() == 0) {
                            view.onListResult(true, resultEntity.getMessage(), resultEntity.getCode(), null, type, 0);
                        } else {
                            int totalPage=0;
                            List<IntermediaryEntity> list;
                            if (type == 1) {
                                // Caches the whole returned list so later type-1 pages come from
                                // the cache branch above; for type 1 only a position of 1 or lower
                                // reaches this point.
                                laborList = resultEntity.getData().getPagedLaborList();
                                int fromIndex = (position - 1) * 20;
                                int toIndex = (position) * 20;
                                toIndex = Math.min(toIndex, laborList.size());
                                List<IntermediaryEntity> list1 = laborList.subList(fromIndex, toIndex);
                                list = new ArrayList<>(list1);

                                totalPage = (laborList.size() % 20 == 0 ? laborList.size() / 20 : laborList.size() / 20 + 1);
                                // The list is non-empty here because empty responses were handled
                                // above; type 1 marks its first entry with head type 2.
                                list.get(0).setHeadType(2);
                            } else {
                                list = resultEntity.getData().getPagedLaborList();
                                // Other types use the server page as it is, mark its first entry
                                // with head type 1, and leave totalPage at 0 because no full list
                                // is held.
                                list.get(0).setHeadType(1);
                            }

                            DistanceUtils.calculateIntermediaryDistancesWithScope(list);
                            view.onListResult(true, resultEntity.getMessage(), resultEntity.getCode(),
                                    list, type, totalPage);
                        }
                    } else {
                        // checkResult rejected the response, so ErrorMessages turns its code and
                        // message into display text.
                        view.onListResult(false, ErrorMessages.getErrorMessage(resultEntity.getCode(), resultEntity.getMessage()), resultEntity.getCode(), null, type, 0);
                    }
                }

                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                    ThrowableExtension.printStackTrace(e);
                    // Errors signalled by the stream report code 500 with no list.
                    view.onListResult(false, "网络错误", 500, null, type, 0);
                }

                @Override
                public void onNext(Object o) {
                    // The Observer is raw, so each emission is cast here before handling.
                    handleResult((ResultDataEntity) o);
                }

            }));
        }
    }

    @Override
    void requestFollow(long intermediaryId, boolean isFollow, boolean isFactory) {
            // isFollow is echoed back in every outcome, and the success text comes from
            // getCancelMessage(isFollow).
            subscriptions.add((listService.setIntermediaryFollow(intermediaryId, isFollow, isFactory)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer() {
                        public void handleResult(ResultEntity resultEntity) {
                            if (checkResult(resultEntity)) {
                                view.onFollowResult(true, isFollow, getCancelMessage(isFollow),
                                        resultEntity.getCode());
                            } else {
                                view.onFollowResult(false, isFollow, ErrorMessages.getErrorMessage(
                                                resultEntity.getCode(), resultEntity.getMessage()),
                                        resultEntity.getCode());
                            }
                        }
                        @Override
                        public void onCompleted() {
                        }

                        @Override public void onError(Throwable e) {
                            ThrowableExtension.printStackTrace(e);
                            // On a transport error the message comes from getTransportErrorMessage(), with code
                            // 500.
                            view.onFollowResult(false, isFollow, getTransportErrorMessage(),  500);
                        }
                        @Override
                        public void onNext(Object o) {
                            handleResult((ResultEntity) o);
                        }
                    })));

    }

    /**
     * Page 1 always queries the server and refreshes searchList; later pages slice the stored
     * list.
     */
    @Override
    void requestSearch(String keyword, int position) {
        //判断是否可以用本地缓存
        if (position > 1) {
            int fromIndex = (position - 1) * 20;
            int toIndex = (position) * 20;
            // A null searchList, or a start index past its end, throws and is reported with code
            // 400.
            try {
                toIndex = Math.min(toIndex, searchList.size());
                List<IntermediaryEntity> list1 = searchList.subList(fromIndex, toIndex);
                List<IntermediaryEntity> list = new ArrayList<>(list1);

                int totalPage = (searchList.size() % 20 == 0 ? searchList.size() / 20 : searchList.size() / 20 + 1);

                // Search pages use calculateIntermediaryDistances rather than the scoped variant
                // used for the list.
                DistanceUtils.calculateIntermediaryDistances(list);
                AttentionUtils.applyIntermediaryAttention(list);

                view.onSearchResult(true, "ok", 0, list, totalPage);
            } catch (Exception e) {
                view.onSearchResult(false, "发生错误，请刷新试试", 400, null, 0);
            }
        } else {

            double lat = DistanceUtils.getCurrentLocation()[0];
            double lng = DistanceUtils.getCurrentLocation()[1];
            // The device id is sent along with the location, keyword and page.
            String deviceID = getDeviceId();
            subscriptions.add(dataSource.searchIntermediary(lat, lng, keyword, deviceID, position,20).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer() {
                public void handleResult(ResultDataEntity<SearchIntermediaryWrapper> resultEntity) {
                    if (checkResult(resultEntity)) {
                        //获取数据成功
                        if (resultEntity.getData() == null || resultEntity.getData().getPagedSearchList() == null|| resultEntity.getData().getPagedSearchList().size() == 0) {
                            view.onSearchResult(true, resultEntity.getMessage(), resultEntity.getCode(), null, 0);
                        } else {

                            List<IntermediaryEntity> list;

                            // Replaced only by a non-empty first-page result; an empty search
                            // leaves the previous list in place for later pages.
                            searchList = resultEntity.getData().getPagedSearchList();
                            int fromIndex = (position - 1) * 20;
                            int toIndex = (position) * 20;
                            toIndex = Math.min(toIndex, searchList.size());
                            List<IntermediaryEntity> list1 = searchList.subList(fromIndex, toIndex);
                            list = new ArrayList<>(list1);

                            // Same rounding up as the list: 21 results give 2 pages.
                            int totalPage = (searchList.size() % 20 == 0 ? searchList.size() / 20 : searchList.size() / 20 + 1);

                            DistanceUtils.calculateIntermediaryDistances(list);

                            view.onSearchResult(true, resultEntity.getMessage(), resultEntity.getCode(),
                                    list, totalPage);
                        }
                    } else {
                        view.onSearchResult(false, ErrorMessages.getErrorMessage(resultEntity.getCode(), resultEntity.getMessage()), resultEntity.getCode(), null, 0);
                    }
                }

                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                    ThrowableExtension.printStackTrace(e);
                    view.onSearchResult(false, "网络错误", 500, null, 0);
                }

                @Override
                public void onNext(Object o) {
                    handleResult((ResultDataEntity) o);
                }

            }));
        }
    }

}
