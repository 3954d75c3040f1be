/*
 * Fetches the city list from the factory service as an RxJava Observable of a result wrapper. The
 * presenter subscribes to it and picks the threads.
 */
package com.evbebex.wangzhe.dagongzhushou.function.citychoose;

import com.evbebex.wangzhe.dagongzhushou.api.ApiDefinitions;
import com.evbebex.wangzhe.dagongzhushou.api.RequestBuilder;
import com.evbebex.wangzhe.dagongzhushou.server.model.FactoryListModel;
import com.evbebex.wangzhe.dagongzhushou.entity.result.ResultDataEntity;
import com.evbebex.wangzhe.dagongzhushou.entity.wrapper.CityListWrapper;

/**
 * 选择城市的模型
 */

public class CityChooseModel extends RequestBuilder {

    private ApiDefinitions.FactoryService api;

    CityChooseModel() {
        // Each model creates its own FactoryListModel as the service implementation.
        api = new FactoryListModel();
    }

    public rx.Observable<ResultDataEntity<CityListWrapper>> fetchCities(String timestamp, String signature) {
        return api.getCityList();
    }

}
