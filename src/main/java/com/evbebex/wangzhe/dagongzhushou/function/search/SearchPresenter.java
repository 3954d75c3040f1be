/*
 * Presenter for the search screen: each operation builds a request through SearchModelImpl or
 * AttentionModel, runs it on the io scheduler and, except for loadHistory, delivers it on the
 * Android main thread. The outcome goes to view through one callback per operation. Each
 * asynchronous request's subscription is added to the inherited subscriptions collection.
 * searchByType fetches the result list on page 1, keeps it in searchResults and serves later pages
 * by slicing that list locally in blocks of 20, so page 1 must be loaded before any later page.
 * Autocomplete suggestions are cached in CommonState and reused on later calls.
 */
package com.evbebex.wangzhe.dagongzhushou.function.search;

import com.evbebex.wangzhe.dagongzhushou.cache.CommonState;
import com.evbebex.wangzhe.dagongzhushou.entity.HotSearchEntity;
import com.evbebex.wangzhe.dagongzhushou.entity.SearchAutoEntity;
import com.evbebex.wangzhe.dagongzhushou.entity.SearchResultEntity;
import com.evbebex.wangzhe.dagongzhushou.entity.result.ResultDataEntity;
import com.evbebex.wangzhe.dagongzhushou.entity.result.ResultEntity;
import com.evbebex.wangzhe.dagongzhushou.entity.result.ResultListDataEntity;
import com.evbebex.wangzhe.dagongzhushou.entity.wrapper.SearchResultWrapper;
import com.evbebex.wangzhe.dagongzhushou.function.AttentionModel;
import com.evbebex.wangzhe.dagongzhushou.util.AttentionUtils;
import com.evbebex.wangzhe.dagongzhushou.util.DistanceUtils;
import com.evbebex.wangzhe.dagongzhushou.util.ErrorMessages;
import com.evbebex.wangzhe.dagongzhushou.util.SignUtil;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class SearchPresenter extends SearchContract.SearchPresenter {
    /**
     * Source of all search, history, hot-search and suggestion requests; created once in the
     * constructor.
     */
    private final SearchModelImpl searchApi;
    private AttentionModel favoriteApi;

    /**
     * Full result list from the latest non-empty page-1 search; later pages are sliced from it,
     * and it stays null until such a response arrives.
     */
    private List<SearchResultEntity> searchResults;

    public SearchPresenter() {
        this.searchApi = new SearchModelImpl();
        this.favoriteApi = new AttentionModel();
    }

    @Override
    void deleteHistory(String keyword) {
        // The same timestamp is both signed with the keyword and sent alongside the signature.
        final String timestamp = getTimestamp();
        String sign = SignUtil.signParams(keyword, timestamp);
        subscriptions.add(searchApi.removeSearchHistory(keyword, timestamp, sign).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers
                .mainThread()).subscribe(new Observer() {
            // On success the view gets a fixed success text; otherwise ErrorMessages turns the
            // server code and message into the text shown.
            public void onResult(ResultEntity entity) {
                if (checkResult(entity)) {
                    view.onCommonResult(true, "删除成功", entity.getCode());
                    return;
                }
                view.onCommonResult(false, ErrorMessages.getErrorMessage(entity.getCode(), entity
                        .getMessage()), entity.getCode());
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                ThrowableExtension.printStackTrace(e);
                // Transport failures report code 500 with the exception's own message, as
                // clearHistory does; most other requests here use getTransportErrorMessage()
                // instead.
                view.onCommonResult(false, e.getMessage(), 500);
            }

            @Override
            public void onNext(Object o) {
                // The raw Observer receives each item as Object, so it is cast to the result type
                // the model emits before handling.
                onResult((ResultEntity) o);
            }
        }));
    }

    /**
     * Copies each entity's getType() into its item type so the two match; a null list is ignored.
     */
    private void setItemTypes(List<SearchResultEntity> data) {
        if (data == null) {
            return;
        }
        for (SearchResultEntity searchResultEntity : data) {
            searchResultEntity.setItemType(searchResultEntity.getType());
        }
    }

    @Override
    void searchByType(final String key, int page) {
        // Pages after the first are served from searchResults without a network call; page 1 or
        // lower always queries the server.
        if (page > 1) {
            //分页查询
            int start = (page - 1) * 20;
            // Example: page 3 with 45 cached results gives start 40 and end 60, clipped to 45
            // below, so 5 items are returned.
            int end = page * 20;
            try {
                // A null searchResults, or a page whose start lies past the end of the list,
                // throws here or in subList; both land in the catch and report failure with code
                // 400.
                end = Math.min(end, searchResults.size());
                List<SearchResultEntity> dataEntity = new ArrayList<SearchResultEntity>(searchResults.subList(start, end));
                // Ceiling division by the page size: 45 results give 45/20 + 1 = 3 pages, while 40
                // results give exactly 2.
                int totalPage = searchResults.size() % 20 == 0 ? searchResults.size() / 20 : (searchResults.size() / 20 + 1);
                setItemTypes(dataEntity);
                DistanceUtils.calculateSearchDistances(dataEntity);
                // Later pages also have follow state applied through AttentionUtils, which the
                // page-1 path below does not call.
                AttentionUtils.applySearchResultAttention(dataEntity);
                view.onSearchResult(true, "ok", 0, dataEntity, totalPage);
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
                view.onSearchResult(false, "发生错误，请重搜索", 400, null, 0);
            }
        } else {
            // DistanceUtils.getCurrentLocation() returns latitude at index 0 and longitude at
            // index 1.
            String uid = getDeviceId();
            double lon = DistanceUtils.getCurrentLocation()[1];
            double lat = DistanceUtils.getCurrentLocation()[0];
            // The keyword is saved to history before the request is sent, so it is recorded even
            // if the search fails.
            addHistory(key);
            // Asks for 20 items per page with an empty third argument; whatever list comes back is
            // cached whole and sliced locally.
            subscriptions.add(searchApi.search(uid, key, "", lon, lat, 20, page).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer() {
                        public void onDataResult(ResultDataEntity<SearchResultWrapper> result) {
                            if (checkResult(result)) {
                                if (result.getData() != null && result.getData()
                                        .getPagedSearchList() != null && result
                                        .getData().getPagedSearchList().size() != 0) {
                                    // The cache is replaced only when the response holds a
                                    // non-empty list; an empty or missing list keeps the previous
                                    // searchResults and reports success with null data and 0
                                    // pages.
                                    searchResults = result.getData().getPagedSearchList();
                                    int start = (page - 1) * 20;
                                    // For page 1 this is items 0 up to min(20, size); a 7-item
                                    // response gives one page of 7.
                                    int end = Math.min(page * 20, searchResults.size());
                                    List<SearchResultEntity> dataEntity = new ArrayList<>
                                            (searchResults.subList
                                            (start, end));
                                    int totalPage = searchResults.size() % 20 == 0 ?
                                            (searchResults.size() / 20) :
                                            (searchResults.size() / 20 + 1);
                                    setItemTypes(dataEntity);
                                    DistanceUtils.calculateSearchDistances(dataEntity);
                                    view.onSearchResult(true, result.getMessage(), result
                                            .getCode(), dataEntity, totalPage);
                                } else {
                                    view.onSearchResult(true, result.getMessage(), result
                                            .getCode(), null, 0);
                                }
                            } else {
                                view.onSearchResult(false, ErrorMessages.getErrorMessage(result
                                        .getCode(), result.getMessage()), result.getCode(), null,
                                        0);
                            }
                        }

                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            ThrowableExtension.printStackTrace(e);
                            // Network or parsing errors end the search with code 500, null data
                            // and 0 pages.
                            view.onSearchResult(false, getTransportErrorMessage(), 500, null, 0);
                        }

                        @Override
                        public void onNext(Object o) {
                            onDataResult((ResultDataEntity) o);
                        }
                    }));
        }
    }

    @Override
    void searchList(String key, String searchType, String searchKey, int page) {

        // Each emitted item is cast to ResultEntity and passed to onResult, which does nothing
        // with it, so the view gets no callback from this request.
        subscriptions.add(searchApi.searchList(key, searchType, searchKey, page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    public void onResult(ResultEntity result) {

                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Object e) {
                        onResult((ResultEntity) e);
                    }
                }));
    }

    @Override
    void setIntermediaryFollow(long id, final boolean follow, boolean isJobfair) {
        // follow is captured so the view learns which action was attempted on success and failure
        // alike; getCancelMessage(follow) supplies the success text.
        subscriptions.add(favoriteApi.setIntermediaryFollow(id, follow, isJobfair).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers
                .mainThread()).subscribe(new Observer() {
            public void onResult(ResultEntity entity) {
                if (checkResult(entity)) {
                    view.onFollowResult(true, follow, getCancelMessage(follow), entity.getCode());
                    return;
                }
                view.onFollowResult(false, follow, ErrorMessages.getErrorMessage(entity.getCode(), entity
                        .getMessage()), entity.getCode());
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                ThrowableExtension.printStackTrace(e);
                view.onFollowResult(false, follow, getTransportErrorMessage(), 500);
            }

            @Override
            public void onNext(Object o) {
                onResult((ResultEntity) o);
            }
        }));
    }

    @Override
    void setFactoryFollow(long id, final boolean follow, boolean isJobfair) {
        // Same flow as setIntermediaryFollow, but the outcome goes to view.onUnfollowResult.
        subscriptions.add(favoriteApi.setFactoryFollow(id, follow, isJobfair).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers
                .mainThread()).subscribe(new Observer() {
            public void onResult(ResultEntity entity) {
                if (checkResult(entity)) {
                    view.onUnfollowResult(true, follow, getCancelMessage(follow), entity.getCode());
                    return;
                }
                view.onUnfollowResult(false, follow, ErrorMessages.getErrorMessage(entity.getCode(), entity
                        .getMessage()), entity.getCode());
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                ThrowableExtension.printStackTrace(e);
                view.onUnfollowResult(false, follow, getTransportErrorMessage(), 500);
            }

            @Override
            public void onNext(Object o) {
                onResult((ResultEntity) o);
            }
        }));
    }


    @Override
    void addHistory(String key) {
        // Delegates straight to the model, with no signing, scheduler or subscription.
        searchApi.addHistory(key);
    }

    @Override
    void loadSuggestions() {
        // A cached list short-circuits the request; only a null cache triggers a fetch, so an
        // empty but non-null list is still reused.
        List<SearchAutoEntity> cacheData = CommonState.getInstance().getSearchAutoList();
        if (cacheData != null) {
            view.onAutoResult(true, "success", 0, cacheData);
            return;
        }
        final String timeStamp = getTimestamp();
        // Only the timestamp is signed for this request.
        String sign = SignUtil.signParams(new String[]{timeStamp});
        subscriptions.add(searchApi.getAutoComplete(timeStamp, sign).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer() {

                    public void onListResult(ResultListDataEntity<SearchAutoEntity> result) {
                        // Only successful responses are cached and shown; failed results and
                        // transport errors produce no view callback.
                        if (checkResult(result)) {
                            CommonState.getInstance().setSearchAutoList(result.getData());
                            view.onAutoResult(true, result.getMessage(), result.getCode(), result.getData());
                        }
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        ThrowableExtension.printStackTrace(e);
                    }

                    @Override
                    public void onNext(Object o) {
                        onListResult((ResultListDataEntity) o);
                    }
                }));
    }

    @Override
    void loadHistory() {
        SignUtil.signParams(getDeviceId(), getTimestamp());
        // No schedulers are set on this subscription, so its callbacks run on whichever thread the
        // history observable emits on.
        subscriptions.add(searchApi.getSearchHistory().subscribe(new Subscriber() {
            public void onStringListResult(ResultListDataEntity<String> result) {
                // The response is passed on without checkResult, so a server-side error still
                // arrives with flag true and its own code and message.
                view.onHistoryResult(true, result.getMessage(), result.getCode(), null, result.getData());
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ThrowableExtension.printStackTrace(e);
                view.onHistoryResult(false, getTransportErrorMessage(), 500, null, (List<String>) null);
            }

            @Override
            public void onNext(Object result) {
                onStringListResult((ResultListDataEntity<String>) result);
            }
        }));
    }

    @Override
    void loadHotSearch() {
        // Location goes to getHotSearch as (lat, lon), the reverse of the argument order used by
        // search.
        double lat = DistanceUtils.getCurrentLocation()[0];
        double lon = DistanceUtils.getCurrentLocation()[1];
        subscriptions.add(searchApi.getHotSearch(lat, lon).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers
                .mainThread()).subscribe(new Observer() {
            public void onHotResult(ResultDataEntity<HotSearchEntity> entity) {
                if (checkResult(entity)) {
                    view.onHotSearchResult(true, entity.getMessage(), entity.getCode(), entity.getData());
                    return;
                }
                // A failed result gives the view null data with the mapped error text.
                view.onHotSearchResult(false, ErrorMessages.getErrorMessage(entity.getCode(), entity
                        .getMessage()), entity.getCode(), (HotSearchEntity) null);

            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                ThrowableExtension.printStackTrace(e);
                view.onHotSearchResult(false, getTransportErrorMessage(), 500, (HotSearchEntity) null);
            }

            @Override
            public void onNext(Object o) {
                onHotResult((ResultDataEntity) o);
            }
        }));
    }

    @Override
    void clearHistory() {

        final String uid = getDeviceId();
        final String timestamp = getTimestamp();
        // Clearing signs the device id with the timestamp, whereas deleteHistory signs the
        // keyword.
        String sign = SignUtil.signParams(uid, timestamp);
        subscriptions.add(searchApi.clearHistory(uid, timestamp, sign).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    public void onResult(ResultEntity result) {
                        if (checkResult(result)) {
                            view.onDeleteResult(true, "清除历史记录成功", result.getCode());
                            return;
                        }
                        view.onDeleteResult(false, ErrorMessages.getErrorMessage(result.getCode(), result.getMessage()), result.getCode());


                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        ThrowableExtension.printStackTrace(e);
                        view.onDeleteResult(false, e.getMessage(), 500);
                    }

                    @Override
                    public void onNext(Object o) {
                        onResult((ResultEntity) o);
                    }
                }));
    }
}
