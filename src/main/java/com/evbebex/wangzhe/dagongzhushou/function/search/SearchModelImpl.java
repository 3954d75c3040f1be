/*
 * Serves data for the search screen: remote calls go to a FactoryListModel service, while search
 * history is kept locally. History lives in an in-memory list, loaded lazily from a JSON string
 * array in SharedPrefs under "search_history". Each add, remove or clear writes the whole list
 * back. getSearchHistory must run first, since it creates the list; removeSearchHistory and
 * clearHistory skip persisting while it is still null. Local operations return Observables that
 * emit one result with code 0 and message "OK", then complete.
 */
package com.evbebex.wangzhe.dagongzhushou.function.search;

import com.evbebex.wangzhe.dagongzhushou.api.ApiDefinitions;
import com.evbebex.wangzhe.dagongzhushou.entity.HotSearchEntity;
import com.evbebex.wangzhe.dagongzhushou.entity.SearchAutoEntity;
import com.evbebex.wangzhe.dagongzhushou.entity.result.ResultDataEntity;
import com.evbebex.wangzhe.dagongzhushou.entity.result.ResultEntity;
import com.evbebex.wangzhe.dagongzhushou.entity.result.ResultListDataEntity;
import com.evbebex.wangzhe.dagongzhushou.entity.wrapper.SearchResultWrapper;
import com.evbebex.wangzhe.dagongzhushou.server.model.FactoryListModel;
import com.evbebex.wangzhe.dagongzhushou.util.SharedPrefs;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import rx.Observable;
import rx.Subscriber;

import java.util.ArrayList;
import java.util.List;

public class SearchModelImpl extends SearchContract.SearchModel {

    private ApiDefinitions.FactoryService dataSource = new FactoryListModel();

    /**
     * Most recent first, at most ten entries after addHistory; null until getSearchHistory loads
     * it.
     */
    private List<String> history;

    SearchModelImpl() {

    }

    public Observable<ResultListDataEntity<String>> getSearchHistory() {
        if (history == null) {
            history = new ArrayList<>();

            Gson gson = new Gson();
            // A missing key becomes "[]", so the parse yields an empty list; a parse error is
            // printed and leaves history empty but non-null, so loading is not retried.
            String json = SharedPrefs.getString("search_history");

            if (json == null) {
                json = "[]";
            }

            try {
                List<String> list = gson.fromJson(json, new TypeToken<List<String>>() {}.getType());
                history.addAll(list);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        // Snapshot taken now, so the emitted list reflects history at call time, not at
        // subscription, and later edits don't change it.
        final List<String> finalHistory = new ArrayList<>(history);
        // Emits synchronously on subscribe, on whatever thread subscribes.
        return Observable.create(new Observable.OnSubscribe<ResultListDataEntity<String>>() {
            @Override
            public void call(Subscriber<? super ResultListDataEntity<String>> subscriber) {
                ResultListDataEntity<String> entity = new ResultListDataEntity<>();
                entity.setCode(0);
                entity.setMessage("OK");
                entity.setData(finalHistory);
                subscriber.onNext(entity);
                subscriber.onCompleted();
            }
        });
    }

    public Observable<ResultDataEntity<HotSearchEntity>> getHotSearch(double longitude, double latitude) {
        return dataSource.getHotSearch(longitude, latitude);
    }

    public Observable<ResultListDataEntity<SearchAutoEntity>> getAutoComplete(String userId, String latitude) {
        return dataSource.getSearchAuto();
    }

    public Observable<ResultEntity> removeSearchHistory(String keyword, String type, String userId) {
        if (history != null) {
            // remove(Object) drops only the first matching entry, which is the only one because
            // addHistory keeps keywords unique.
            if (history.contains(keyword)) {
                history.remove(keyword);
            }

            Gson gson = new Gson();
            SharedPrefs.putString("search_history", gson.toJson(history));
        }

        return Observable.create(new Observable.OnSubscribe<ResultEntity>() {
            @Override
            public void call(Subscriber<? super ResultEntity> subscriber) {
                ResultEntity entity = new ResultEntity();
                entity.setCode(0);
                entity.setMessage("OK");

                subscriber.onNext(entity);
                subscriber.onCompleted();
            }
        });
    }


    public Observable<ResultDataEntity<SearchResultWrapper>> search(String keyword, String type, String userId, double latitude, double longitude, int page, int hasImg) {
        // The service takes longitude before latitude, so the arguments are reordered from this
        // method's latitude-first signature.
        return dataSource.searchFactory(longitude, latitude, type, keyword, hasImg, page);
    }

    @Override
    Observable<ResultEntity> searchList(String type, String keyword, String hasImg, int page) {
        // Delegates to the service's saveSearch with the same four arguments in the same order.
        return dataSource.saveSearch(type, keyword, hasImg, page);
    }

    public void addHistory(String keyword) {

        // Moving an existing keyword to the front avoids duplicates: with ["a","b"], adding "b"
        // gives ["b","a"].
        if (history.contains(keyword)) {
            history.remove(keyword);
        }

        history.add(0, keyword);

        // keep only the ten most recent entries
        if (history.size() > 10) {
            // copy the first ten items into a new list, so only those ten are kept and written to
            // prefs.
            history = new ArrayList<>(history.subList(0, 10));
        }

        Gson gson = new Gson();
        SharedPrefs.putString("search_history", gson.toJson(history));
    }

    public Observable<ResultEntity> clearHistory(String userId, String type, String keyword) {
        if (history != null) {
            // Clears the list in place and persists an empty JSON array; the emitted result is the
            // same fixed success either way.
            history.clear();

            Gson gson = new Gson();
            SharedPrefs.putString("search_history", gson.toJson(history));
        }

        return Observable.create(new Observable.OnSubscribe<ResultEntity>() {
            @Override
            public void call(Subscriber<? super ResultEntity> subscriber) {
                ResultEntity entity = new ResultEntity();
                entity.setCode(0);
                entity.setMessage("OK");

                subscriber.onNext(entity);
                subscriber.onCompleted();
            }
        });
    }
}
