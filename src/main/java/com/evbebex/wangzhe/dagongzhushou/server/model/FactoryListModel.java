/*
 * Builds the requests for the factory and intermediary screens: the city list, hot searches,
 * nearby lists, keyword search, details, cross-links between factories and intermediaries,
 * yellow-pic records, saving searches and search suggestions. Every method follows one path: fill
 * a request entity, or pass null when there are no parameters, then wrap it with the inherited
 * buildRequest and return the Observable from the matching getApiConfig() endpoint. The only
 * shared state read is the city cached in EntityStore, which both search methods consult when they
 * are called. The class keeps no fields, so the calls can run in any order.
 */
package com.evbebex.wangzhe.dagongzhushou.server.model;

import android.util.Log;

import com.evbebex.wangzhe.dagongzhushou.api.ApiDefinitions.FactoryService;
import com.evbebex.wangzhe.dagongzhushou.api.RequestBuilder;
import com.evbebex.wangzhe.dagongzhushou.config.OssConfig;
import com.evbebex.wangzhe.dagongzhushou.entity.CityEntity;
import com.evbebex.wangzhe.dagongzhushou.entity.FactoryDetailEntity;
import com.evbebex.wangzhe.dagongzhushou.entity.FactoryOfIntermediaryWrapper;
import com.evbebex.wangzhe.dagongzhushou.entity.HotSearchEntity;
import com.evbebex.wangzhe.dagongzhushou.entity.IntermediaryDetailEntity;
import com.evbebex.wangzhe.dagongzhushou.entity.IntermediaryOfFactoryWrapper;
import com.evbebex.wangzhe.dagongzhushou.entity.SearchAutoEntity;
import com.evbebex.wangzhe.dagongzhushou.entity.YellowPicsEntity;
import com.evbebex.wangzhe.dagongzhushou.entity.request.ReqBody;
import com.evbebex.wangzhe.dagongzhushou.entity.request.ReqFactoryDetail;
import com.evbebex.wangzhe.dagongzhushou.entity.request.ReqFactoryList;
import com.evbebex.wangzhe.dagongzhushou.entity.request.ReqFactoryOfIntermediary;
import com.evbebex.wangzhe.dagongzhushou.entity.request.ReqHotSearch;
import com.evbebex.wangzhe.dagongzhushou.entity.request.ReqIntermediaryDetail;
import com.evbebex.wangzhe.dagongzhushou.entity.request.ReqIntermediaryList;
import com.evbebex.wangzhe.dagongzhushou.entity.request.ReqIntermediaryOfFactory;
import com.evbebex.wangzhe.dagongzhushou.entity.request.ReqSaveSearch;
import com.evbebex.wangzhe.dagongzhushou.entity.request.ReqSearchList;
import com.evbebex.wangzhe.dagongzhushou.entity.request.ReqYellowPics;
import com.evbebex.wangzhe.dagongzhushou.entity.result.ResultDataEntity;
import com.evbebex.wangzhe.dagongzhushou.entity.result.ResultEntity;
import com.evbebex.wangzhe.dagongzhushou.entity.result.ResultListDataEntity;
import com.evbebex.wangzhe.dagongzhushou.entity.wrapper.CityListWrapper;
import com.evbebex.wangzhe.dagongzhushou.entity.wrapper.FactoryListWrapper;
import com.evbebex.wangzhe.dagongzhushou.entity.wrapper.IntermediaryListWrapper;
import com.evbebex.wangzhe.dagongzhushou.entity.wrapper.SearchIntermediaryWrapper;
import com.evbebex.wangzhe.dagongzhushou.entity.wrapper.SearchResultWrapper;
import com.evbebex.wangzhe.dagongzhushou.util.EntityStore;

/**
 * 工厂/中介/关于工厂中介列表的具体实现逻辑
 */
public class FactoryListModel extends RequestBuilder implements FactoryService {


    /**
     * No parameters are needed, so buildRequest gets null and only the common envelope it builds
     * is sent.
     */
    @Override
    public rx.Observable<ResultDataEntity<CityListWrapper>> getCityList() {
        ReqBody reqBody = buildRequest(null);
        return getApiConfig().getCityList(reqBody);
    }

    /**
     * Hot searches depend only on the coordinates; no keyword or paging is sent.
     */
    @Override
    public rx.Observable<ResultDataEntity<HotSearchEntity>> getHotSearch(double lat, double lng) {
        ReqHotSearch req = new ReqHotSearch();
        req.setLat(lat);
        req.setLong(lng);
        ReqBody reqBody = buildRequest(req);
        return getApiConfig().getHotSearch(reqBody);
    }

    /**
     * rangeType is stored through setScopeType, so the same value travels under a different field
     * name than in getFactoryList. Paging is passed as given; for example, pageNum 2 with pageSize
     * 20 asks for the second block of 20.
     */
    @Override
    public rx.Observable<ResultDataEntity<IntermediaryListWrapper>> getIntermediaryList(double lat, double lng, int rangeType, int pageNum, int pageSize) {
        ReqIntermediaryList reqIntermediaryList = new ReqIntermediaryList();
        reqIntermediaryList.setLat(lat);
        reqIntermediaryList.setLong(lng);
        reqIntermediaryList.setScopeType(rangeType);
        reqIntermediaryList.setPageNum(pageNum);
        reqIntermediaryList.setPageSize(pageSize);
        ReqBody reqBody = buildRequest(reqIntermediaryList);
        return getApiConfig().getIntermediaryList(reqBody);
    }

    /**
     * Unlike the intermediary list, this request also carries a keyword and stores the range
     * through setRangeType. A null or empty key is passed through unchanged.
     */
    @Override
    public rx.Observable<ResultDataEntity<FactoryListWrapper>> getFactoryList(double lat, double lng, String key, int rangeType, int pageNum, int pageSize) {

        ReqFactoryList reqFactoryList = new ReqFactoryList();
        reqFactoryList.setLat(lat);
        reqFactoryList.setLong(lng);
        reqFactoryList.setKeyWords(key);
        reqFactoryList.setRangeType(rangeType);
        reqFactoryList.setPageNum(pageNum);
        reqFactoryList.setPageSize(pageSize);
        ReqBody reqBody = buildRequest(reqFactoryList);
        return getApiConfig().getFactoryList(reqBody);
    }

    @Override
    public rx.Observable<ResultDataEntity<SearchResultWrapper>> searchFactory(double lat, double lng, String keyWords, String did, int pageNum, int pageSize) {

        ReqSearchList reqSearchList = new ReqSearchList();
        reqSearchList.setLat(lat);
        reqSearchList.setLong(lng);
        reqSearchList.setKeyWords(keyWords);
        reqSearchList.setDid(did);
        // The city is read from EntityStore at call time, so a city change applies to the next
        // search without rebuilding this model.
        CityEntity cityEntity = EntityStore.getCity();
        // If no city is cached, OssConfig.placeholderCopy is sent as the city code, so the search
        // still goes out instead of failing with a null dereference.
        String cityCode = cityEntity == null ? OssConfig.placeholderCopy : cityEntity.getCityId();
        reqSearchList.setCityCode(cityCode);
        reqSearchList.setPageNum(pageNum);
        reqSearchList.setPageSize(pageSize);
        ReqBody reqBody = buildRequest(reqSearchList);
        return getApiConfig().getKeywordsList(reqBody);
    }

    /**
     * Coordinates are sent together with the factory ID, which lets the response be tied to the
     * caller's position.
     */
    @Override
    public rx.Observable<ResultDataEntity<FactoryDetailEntity>> getFactoryDetail(long entId, double latitude, double longitude) {

        ReqFactoryDetail reqEntity = new ReqFactoryDetail();
        reqEntity.setEntId(entId);
        reqEntity.setLatitude(latitude);
        reqEntity.setLongitude(longitude);
        ReqBody reqBody = buildRequest(reqEntity);
        return getApiConfig().getFactoryDetail(reqBody);
    }

    /**
     * Unlike the factory detail, the city code comes from the caller and not from EntityStore.
     */
    @Override
    public rx.Observable<ResultDataEntity<IntermediaryDetailEntity>> getIntermediaryDetail(long spId, double latitude, double longitude, String cityCode) {

        ReqIntermediaryDetail reqEntity = new ReqIntermediaryDetail();
        reqEntity.setSpId(spId);
        reqEntity.setLatitude(latitude);
        reqEntity.setLongitude(longitude);
        reqEntity.setCityCode(cityCode);
        ReqBody reqBody = buildRequest(reqEntity);
        // The built body is logged at info level before the call is returned.
        Log.i("FactoryServerModelImp", "Coder.getIntermediaryDetail 111: " + reqBody);
        return getApiConfig().getIntermediaryDetail(reqBody);
    }

    /**
     * Only the factory ID goes into the request; it is stored through the generic setId field
     * shared with getFactoryOfIntermediary.
     */
    @Override
    public rx.Observable<ResultDataEntity<IntermediaryOfFactoryWrapper>> getIntermediaryOfFactory(long entId, int page, int pageSize) {
        ReqIntermediaryOfFactory req = new ReqIntermediaryOfFactory();
        req.setId(entId);
        ReqBody reqBody = buildRequest(req);
        return getApiConfig().getIntermediaryOfFactory(reqBody);
    }

    /**
     * 黄皮记录
     */
    @Override
    public rx.Observable<ResultDataEntity<YellowPicsEntity>> getYellowPics(long spId, String sourceType, int dataType) {
        ReqYellowPics reqYellowPics = new ReqYellowPics();
        // The sourceType argument is stored with setCityCode, and dataType is stored as the time
        // remark; both are passed on as given.
        reqYellowPics.setCityCode(sourceType);
        reqYellowPics.setSpId(spId);
        reqYellowPics.setTimeRemark(dataType);
        ReqBody reqBody = buildRequest(reqYellowPics);
        return getApiConfig().getYellowPics(reqBody);
    }

    /**
     * 提交搜索到后台
     */
    @Override
    public rx.Observable<ResultEntity> saveSearch(String keyword, String shortName, String targetId, int searchType) {

        ReqSaveSearch req = new ReqSaveSearch();
        // Concatenating with an empty string turns the inherited device ID into a String whatever
        // its type; a null reference would become the text "null".
        req.setDid(""+getDeviceId());
        req.setKeyword(keyword);
        req.setShortName(shortName);
        req.setTargetId(targetId);
        // searchType is stored as the target type, and targetId is kept as a String rather than a
        // number.
        req.setTargetType(searchType);
        ReqBody reqBody = buildRequest(req);
        return getApiConfig().saveSearchResult(reqBody);
    }

    /**
     * 搜索自动提示
     */
    @Override
    public rx.Observable<ResultListDataEntity<SearchAutoEntity>> getSearchAuto() {
        // Suggestions need no input, so a null payload is wrapped; the result is a list entity
        // rather than a single data entity.
        ReqBody reqBody = buildRequest(null);
        return getApiConfig().searchSpAndEntList(reqBody);
    }

    @Override
    public rx.Observable<ResultDataEntity<SearchIntermediaryWrapper>> searchIntermediary(double lat, double lng, String keyWords, String did, int pageNum, int pageSize) {

        ReqSearchList reqSearchList = new ReqSearchList();
        reqSearchList.setLat(lat);
        reqSearchList.setLong(lng);
        reqSearchList.setKeyWords(keyWords);
        reqSearchList.setDid(did);
        // Resolves the city code the same way as searchFactory, with the same placeholder fallback
        // when no city is cached; only the endpoint and result type differ.
        CityEntity cityEntity = EntityStore.getCity();
        String cityCode = cityEntity == null ? OssConfig.placeholderCopy : cityEntity.getCityId();
        reqSearchList.setCityCode(cityCode);
        reqSearchList.setPageNum(pageNum);
        reqSearchList.setPageSize(pageSize);
        ReqBody reqBody = buildRequest(reqSearchList);
        return getApiConfig().getIntermediarySearchList(reqBody);
    }

    /**
     * 关于XX的工厂
     */
    @Override
    public rx.Observable<ResultDataEntity<FactoryOfIntermediaryWrapper>> getFactoryOfIntermediary(long spId, int page, int pageSize) {
        // This mirrors getIntermediaryOfFactory in reverse: the intermediary ID goes into the
        // generic id field.
        ReqFactoryOfIntermediary req = new ReqFactoryOfIntermediary();
        req.setId(spId);
        ReqBody reqBody = buildRequest(req);
        return getApiConfig().getFactoryOfIntermediary(reqBody);
    }
}
