/*
 * Data access for the startup and main screens, built on service implementations created in the
 * constructor. getServerTimestamp and searchAuto hand back observables for the caller to schedule
 * and subscribe to. loadCities subscribes by itself on the IO scheduler and writes successful
 * results into the shared CommonState cache. It also makes sure a default city entry exists in
 * EntityStore.
 */
package com.evbebex.wangzhe.dagongzhushou.function.main;

import com.evbebex.wangzhe.dagongzhushou.api.ApiDefinitions;
import com.evbebex.wangzhe.dagongzhushou.api.RequestBuilder;
import com.evbebex.wangzhe.dagongzhushou.config.OssConfig;
import com.evbebex.wangzhe.dagongzhushou.cache.CommonState;
import com.evbebex.wangzhe.dagongzhushou.server.model.AttentionPayModel;
import com.evbebex.wangzhe.dagongzhushou.server.model.FactoryListModel;
import com.evbebex.wangzhe.dagongzhushou.server.model.UserModel;
import com.evbebex.wangzhe.dagongzhushou.entity.CityEntity;
import com.evbebex.wangzhe.dagongzhushou.entity.SearchAutoEntity;
import com.evbebex.wangzhe.dagongzhushou.entity.ServerTimestampEntity;
import com.evbebex.wangzhe.dagongzhushou.entity.result.ResultDataEntity;
import com.evbebex.wangzhe.dagongzhushou.entity.result.ResultListDataEntity;
import com.evbebex.wangzhe.dagongzhushou.entity.wrapper.CityListWrapper;
import com.evbebex.wangzhe.dagongzhushou.util.EntityStore;

import rx.Observable;
import rx.Observer;
import rx.schedulers.Schedulers;

public class MainModel extends RequestBuilder {
    private ApiDefinitions.AttentionService commonService;
    private ApiDefinitions.FactoryService cityService;
    private ApiDefinitions.UserService timeService;

    MainModel() {
        this.timeService = new UserModel();
        this.commonService = new AttentionPayModel();
        this.cityService = new FactoryListModel();
    }

    public Observable<ResultDataEntity<ServerTimestampEntity>> getServerTimestamp() {
        return timeService.getServerTime();
    }

    /**
     * Returns before the request finishes; only a response with code 0 replaces the cached city
     * list, and errors are just printed.
     */
    public void loadCities(String timestamp, String sign) {
        // Both subscription and delivery run on IO threads, so the cache write happens off the
        // main thread.
        cityService.getCityList().subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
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
                        handleCityList((ResultDataEntity<CityListWrapper>) o);
                    }

                    public void handleCityList(ResultDataEntity<CityListWrapper> list) {
                        if (list.getCode() == 0) {
                            CommonState.getInstance().setCityList(list.getData());
                        }
                    }
                });
        // Runs right after the request starts, not when it completes, so a default city entry is
        // stored on first launch whatever the network result; an existing saved city is kept.
        if (EntityStore.getCity() == null) {
            EntityStore.saveCity(new CityEntity(OssConfig.placeholderCopy, "全部"));
        }
    }

    /**
     * Returns the request without schedulers; the caller chooses the threads, as
     * SplashPresenterImpl does.
     */
    public Observable<ResultListDataEntity<SearchAutoEntity>> searchAuto(String timestamp, String sign) {
        return cityService.getSearchAuto();
    }
}
