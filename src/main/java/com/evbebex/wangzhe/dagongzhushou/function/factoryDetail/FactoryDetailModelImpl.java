/*
 * Data source for the factory detail screen that forwards requests to a FactoryListModel, held
 * through the FactoryService interface. fetchDetail passes the factory id and coordinates to
 * getFactoryDetail, and fetchIntermediaries passes id, page and page size to
 * getIntermediaryOfFactory. Both return the service's Observable without subscribing, so the
 * caller picks the threads and triggers the request.
 */
package com.evbebex.wangzhe.dagongzhushou.function.factoryDetail;

import com.evbebex.wangzhe.dagongzhushou.api.ApiDefinitions;
import com.evbebex.wangzhe.dagongzhushou.server.model.FactoryListModel;
import com.evbebex.wangzhe.dagongzhushou.entity.FactoryDetailEntity;
import com.evbebex.wangzhe.dagongzhushou.entity.IntermediaryOfFactoryWrapper;
import com.evbebex.wangzhe.dagongzhushou.entity.result.ResultDataEntity;

import rx.Observable;

public class FactoryDetailModelImpl extends FactoryDetailContract.FactoryDetailModel {
    private ApiDefinitions.FactoryService api = new FactoryListModel();

    FactoryDetailModelImpl() {
    }

    public Observable<ResultDataEntity<FactoryDetailEntity>> fetchDetail(long factoryId, double latitude, double longitude, String pjId) {
        return api.getFactoryDetail(factoryId, latitude, longitude);
    }

    @Override
    Observable<ResultDataEntity<IntermediaryOfFactoryWrapper>> fetchIntermediaries(long sId, int page, int pageSize) {
        return api.getIntermediaryOfFactory(sId, page, pageSize);
    }
}
