/*
 * Loads the enterprise list and keyword search results, pages them 20 at a time, and handles
 * follow/unfollow requests, reporting each outcome to the attached view. Page 1 of either list
 * goes to the server with the current location. The returned list is cached as a whole in
 * factories or searchResults, and later pages are cut from that cache with no network call. Follow
 * requests go through AttentionModel, and every Rx subscription is added to the inherited
 * subscriptions collection. A page above 1 therefore only succeeds after a non-empty page-1 load
 * of the same list.
 */
package com.evbebex.wangzhe.dagongzhushou.function.factorylist;

import com.evbebex.wangzhe.dagongzhushou.api.ApiDefinitions;
import com.evbebex.wangzhe.dagongzhushou.entity.FactoryEntity;
import com.evbebex.wangzhe.dagongzhushou.entity.result.ResultDataEntity;
import com.evbebex.wangzhe.dagongzhushou.entity.result.ResultEntity;
import com.evbebex.wangzhe.dagongzhushou.entity.wrapper.FactoryListWrapper;
import com.evbebex.wangzhe.dagongzhushou.function.AttentionModel;
import com.evbebex.wangzhe.dagongzhushou.server.model.FactoryListModel;
import com.evbebex.wangzhe.dagongzhushou.util.AttentionUtils;
import com.evbebex.wangzhe.dagongzhushou.util.DistanceUtils;
import com.evbebex.wangzhe.dagongzhushou.util.ErrorMessages;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * Description : 企业列表UI控制层
 */
public class FactoryListPresenter extends FactoryListContract.FactoryListPresenter {
    /**
     * Server source for both lists; getFactoryList is always called here with a page size of 20.
     */
    private ApiDefinitions.FactoryService factoryApi = new FactoryListModel();
    private AttentionModel dataService = new AttentionModel();
    /**
     * Whole enterprise list from the last non-empty page-1 load. It is null until then and is the
     * only source for pages above 1.
     */
    private List<FactoryEntity> factories;
    /**
     * Whole search result list from the last non-empty page-1 search, read by searchFactory for
     * pages above 1.
     */
    private List<FactoryEntity> searchResults;

    @Override
    void followFactory(final long entResId, final boolean follow) {
        // Sends the follow or unfollow on an IO thread and delivers the result on the main thread;
        // the third argument to setFactoryFollow is always false here.
        subscriptions.add(dataService.setFactoryFollow(entResId, follow, false).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    public void handleResult(ResultEntity resultEntity) {
                        // On success the view gets a message from getCancelMessage(follow); on
                        // failure the text comes from ErrorMessages, based on the server code and
                        // message.
                        if (checkResult(resultEntity)) {
                            ((FactoryListContract.FactoryListView) view).onFollowFinished(true, follow, getCancelMessage(follow), resultEntity.getCode());
                        } else {
                            ((FactoryListContract.FactoryListView) view).onFollowFinished(false, follow, ErrorMessages.getErrorMessage(resultEntity.getCode(), resultEntity.getMessage()), resultEntity.getCode());
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A transport or stream error is reported with the fixed code 500 and
                        // "网络错误", so the view can tell it apart from server-side failures.
                        e.printStackTrace();
                        ((FactoryListContract.FactoryListView) view).onFollowFinished(false, follow, "网络错误", 500);
                    }

                    @Override
                    public void onNext(Object o) {
                        handleResult((ResultEntity) o);
                    }
                }));
    }

    /**
     * Fills in distance data for each entity in the given page list before it reaches the view.
     */
    private void decorateList(List<FactoryEntity> entityList) {
        DistanceUtils.calculateFactoryDistances(entityList);
    }

    @Override
    void searchFactory(String keywords, int type, final int page) {
        // Later pages come from the cached searchResults. The keywords and type arguments are
        // ignored, so the cache still reflects the last page-1 search.
        if (page > 1) {
            // Page 3 gives indices 40 to 60; with 45 cached results, endIndex is clamped to 45 and
            // the page holds 5 items.
            int startIndex = (page - 1) * 20;
            int endIndex = page * 20;
            // A null cache (no page-1 search yet) or a startIndex past the end makes subList
            // throw. The catch turns that into failure code 400 with a "refresh" message.
            try {
                int sz = searchResults.size();
                endIndex = Math.min(endIndex, sz);
                // Copied so that decoration and the view work on an independent list rather than a
                // subList view backed by the cache.
                List<FactoryEntity> entityList = new ArrayList<>(searchResults.subList(startIndex, endIndex));
                decorateList(entityList);
                // Pages served from the cache also get attention flags applied, after the
                // distances.
                AttentionUtils.applyFactoryAttention(entityList);
                // Ceiling division: 45 results give 45 / 20 = 2 with remainder 5, so 3 pages; 40
                // results give exactly 2.
                int pageCount = searchResults.size() % 20 == 0 ? searchResults.size() / 20 : searchResults.size() / 20 + 1;
                ((FactoryListContract.FactoryListView) view).onSearchLoaded(true, "ok", 0, entityList, pageCount);
            } catch (Exception e) {
                ((FactoryListContract.FactoryListView) view).onSearchLoaded(false, "发生了错误，刷新试试", 400, null, 0);
            }
        } else {
            // Index 0 of the current location is used as latitude and index 1 as longitude.
            final double latitude = DistanceUtils.getCurrentLocation()[0];
            final double longitude = DistanceUtils.getCurrentLocation()[1];
            subscriptions.add(factoryApi.getFactoryList(latitude, longitude, keywords, type, page, 20).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer() {
                        public void handleResult(ResultDataEntity<FactoryListWrapper> listResultDataEntity) {
                            if (checkResult(listResultDataEntity)) {
                                // A missing wrapper, a missing list or an empty list is still
                                // reported as success, with a null list and 0 pages; the previous
                                // cache is left untouched.
                                if (listResultDataEntity.getData() == null || listResultDataEntity.getData().getPagedEnterpriseList() == null ||
                                        listResultDataEntity.getData().getPagedEnterpriseList().size() == 0) {
                                    ((FactoryListContract.FactoryListView) view).onSearchLoaded(true, listResultDataEntity.getMessage(),
                                            listResultDataEntity.getCode(),
                                            null, 0);
                                    return;
                                }
                                // The server returns the whole result set, which replaces the
                                // cache used by later pages.
                                searchResults = listResultDataEntity.getData().getPagedEnterpriseList();
                                int pageCount = searchResults.size() % 20 == 0 ? searchResults.size() / 20 : searchResults.size() / 20 + 1;
                                // For page 1 the slice is 0 to min(20, size); 7 results give a
                                // single 7-item page.
                                int startIndex = (page - 1) * 20;
                                int endIndex = page * 20;
                                endIndex = Math.min(endIndex, searchResults.size());
                                List<FactoryEntity> entityList = new ArrayList<>(searchResults.subList(startIndex, endIndex));
                                // This path only adds distances; attention flags are applied only
                                // when pages are cut from the cache.
                                decorateList(entityList);
                                ((FactoryListContract.FactoryListView) view).onSearchLoaded(true, listResultDataEntity.getMessage(),
                                        listResultDataEntity.getCode(),
                                        entityList, pageCount);
                            } else {
                                ((FactoryListContract.FactoryListView) view).onSearchLoaded(false, ErrorMessages.getErrorMessage(listResultDataEntity.getCode(), listResultDataEntity.getMessage()),
                                        listResultDataEntity.getCode(),
                                        null, 0);
                            }
                        }

                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            // Network or stream failures reach the view as failure code 500 with
                            // no list.
                            e.printStackTrace();
                            ((FactoryListContract.FactoryListView) view).onSearchLoaded(false, "网络错误", 500,
                                    null, 0);
                        }

                        @Override
                        public void onNext(Object o) {
                            // The Observer is raw, so each item is cast to the expected response
                            // type before handling.
                            handleResult((ResultDataEntity<FactoryListWrapper>) o);
                        }
                    }));
        }
    }

    @Override
    void loadFactoryList(final int page, int type) {
        // Same paging scheme as searchFactory, but over the cached factories list; the type
        // argument is ignored for pages above 1.
        if (page > 1) {
            int startIndex = (page - 1) * 20;
            int endIndex = page * 20;
            try {
                int sz = factories.size();
                endIndex = Math.min(endIndex, sz);
                List<FactoryEntity> entityList = new ArrayList<>(factories.subList(startIndex, endIndex));
                decorateList(entityList);
                AttentionUtils.applyFactoryAttention(entityList);
                // Page count over the whole cache; 20 items give 1 page and 21 give 2.
                int pageCount = factories.size() % 20 == 0 ? factories.size() / 20 : factories.size() / 20 + 1;
                ((FactoryListContract.FactoryListView) view).onFactoryListLoaded(true, "ok", 0, entityList, pageCount);
            } catch (Exception e) {
                ((FactoryListContract.FactoryListView) view).onFactoryListLoaded(false, "发生了错误，刷新试试", 400, null, 0);
            }
        } else {
            final double latitude = DistanceUtils.getCurrentLocation()[0];
            final double longitude = DistanceUtils.getCurrentLocation()[1];
            // Unlike search, no keywords are sent, so the server returns the unfiltered list for
            // this type.
            subscriptions.add(factoryApi.getFactoryList(latitude, longitude, null, type, page, 20).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer() {
                        public void handleResult(ResultDataEntity<FactoryListWrapper> listResultDataEntity) {
                            if (checkResult(listResultDataEntity)) {
                                if (listResultDataEntity.getData() == null || listResultDataEntity.getData().getPagedEnterpriseList() == null ||
                                        listResultDataEntity.getData().getPagedEnterpriseList().size() == 0) {
                                    ((FactoryListContract.FactoryListView) view).onFactoryListLoaded(true, listResultDataEntity.getMessage(),
                                            listResultDataEntity.getCode(),
                                            null, 0);
                                    return;
                                }
                                // Replaces the cached list that later loadFactoryList pages are
                                // sliced from.
                                factories = listResultDataEntity.getData().getPagedEnterpriseList();
                                int pageCount = factories.size() % 20 == 0 ? factories.size() / 20 : factories.size() / 20 + 1;
                                int startIndex = (page - 1) * 20;
                                int endIndex = page * 20;
                                endIndex = Math.min(endIndex, factories.size());
                                List<FactoryEntity> entityList = new ArrayList<>(factories.subList(startIndex, endIndex));
                                decorateList(entityList);
                                ((FactoryListContract.FactoryListView) view).onFactoryListLoaded(true, listResultDataEntity.getMessage(),
                                        listResultDataEntity.getCode(),
                                        entityList, pageCount);
                            } else {
                                ((FactoryListContract.FactoryListView) view).onFactoryListLoaded(false, ErrorMessages.getErrorMessage(listResultDataEntity.getCode(), listResultDataEntity.getMessage()),
                                        listResultDataEntity.getCode(),
                                        null, 0);
                            }
                        }

                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();
                            ((FactoryListContract.FactoryListView) view).onFactoryListLoaded(false, "网络错误", 500,
                                    null, 0);
                        }

                        @Override
                        public void onNext(Object o) {
                            handleResult((ResultDataEntity<FactoryListWrapper>) o);
                        }
                    }));
        }
    }
}
