/*
 * Declares the contracts the network layer is built on: a marker view interface, an abstract
 * presenter base with four hooks that DefaultCallback fills in, and service interfaces whose
 * methods each return an rx Observable of a result wrapper. ResultDataEntity carries a typed
 * payload, ResultListDataEntity a list payload, and the plain ResultEntity no generic payload. The
 * services fix signatures only, so parameter order and types here are what callers and
 * implementers must agree on.
 */
package com.evbebex.wangzhe.dagongzhushou.api;

import com.common.app.base.mvp.BasePresenter;
import com.common.app.base.mvp.IBaseView;
import com.evbebex.wangzhe.dagongzhushou.entity.EnrollResEntity;
import com.evbebex.wangzhe.dagongzhushou.entity.FactoryDetailEntity;
import com.evbebex.wangzhe.dagongzhushou.entity.FactoryOfIntermediaryWrapper;
import com.evbebex.wangzhe.dagongzhushou.entity.FeeAlertEntity;
import com.evbebex.wangzhe.dagongzhushou.entity.FeeHistoryListResp;
import com.evbebex.wangzhe.dagongzhushou.entity.FeeSetResp;
import com.evbebex.wangzhe.dagongzhushou.entity.GetPersonInfoResp;
import com.evbebex.wangzhe.dagongzhushou.entity.HotSearchEntity;
import com.evbebex.wangzhe.dagongzhushou.entity.IntermediaryDetailEntity;
import com.evbebex.wangzhe.dagongzhushou.entity.IntermediaryOfFactoryWrapper;
import com.evbebex.wangzhe.dagongzhushou.entity.LoginResponseEntity;
import com.evbebex.wangzhe.dagongzhushou.entity.SearchAutoEntity;
import com.evbebex.wangzhe.dagongzhushou.entity.ServerTimestampEntity;
import com.evbebex.wangzhe.dagongzhushou.entity.UgcHistoryResp;
import com.evbebex.wangzhe.dagongzhushou.entity.VersionInfoEntity;
import com.evbebex.wangzhe.dagongzhushou.entity.YellowPicsEntity;
import com.evbebex.wangzhe.dagongzhushou.entity.result.ResultDataEntity;
import com.evbebex.wangzhe.dagongzhushou.entity.result.ResultEntity;
import com.evbebex.wangzhe.dagongzhushou.entity.result.ResultListDataEntity;
import com.evbebex.wangzhe.dagongzhushou.entity.wrapper.AttentionListWrapper;
import com.evbebex.wangzhe.dagongzhushou.entity.wrapper.CityListWrapper;
import com.evbebex.wangzhe.dagongzhushou.entity.wrapper.FactoryListWrapper;
import com.evbebex.wangzhe.dagongzhushou.entity.wrapper.IdCardWrapper;
import com.evbebex.wangzhe.dagongzhushou.entity.wrapper.IntermediaryListWrapper;
import com.evbebex.wangzhe.dagongzhushou.entity.wrapper.SearchIntermediaryWrapper;
import com.evbebex.wangzhe.dagongzhushou.entity.wrapper.SearchResultWrapper;

import java.util.ArrayList;

import rx.Observable;

/**
 * @Description Api定义接口，包括BaseCallback，各种Service，ApiView
 */

public interface ApiDefinitions {

    /**
     * Marker type with no members of its own; BaseActivity implements it, so any activity
     * extending BaseActivity can be passed where an ApiView is expected.
     */
    interface ApiView extends IBaseView {

    }

    /**
     * Presenter base for request handling, with V passed straight to BasePresenter.
     * DefaultCallback supplies all four hooks: its checkResult returns true only for code 0 and
     * throws for 990002, and its getTimestamp gives local epoch seconds without the server offset
     * that RequestBuilder adds.
     */
    abstract class BaseCallback<V> extends BasePresenter<V> {

        /**
         * 校验服务端返回的状态码是否成功
         * @return true：校验成功； false：校验失败
         */
        protected abstract boolean checkResult(ResultEntity resultEntity);

        /**
         * 获取timestamp字段值
         */
        protected abstract String getTimestamp();

        /**
         * 获取cityId字段值
         */
        protected abstract String getCityId2();

        /**
         * 获取device字段值
         */
        protected abstract String getDeviceId();
    }


    /**
     * Both upload calls end with the same upType, dpType and stdEntID parameters in the same
     * order.
     */
    interface UgcService {

        /**
         * Pictures go in as one String, picPaths, not a list, so several paths must be joined by
         * the caller before the call.
         */
        Observable<ResultDataEntity> uploadUgc(String content,
                                     String picPaths,
                                     String upType,
                                     String dpType,
                                     long stdEntID);

        /**
         * Differs from uploadUgc by taking two text fields, oriContent and setContent, and no
         * picture argument.
         */
        Observable<ResultDataEntity> uploadUgcOriginal(String oriContent,
                                           String setContent,
                                           String upType,
                                           String dpType,
                                           long stdEntID);
    }

    /**
     * 工厂相关接口
     */
    interface FactoryService {

        Observable<ResultDataEntity<CityListWrapper>> getCityList();

        /**
         * Latitude comes before longitude here and in every other call of this interface that
         * takes both; swapping them still compiles because both are double.
         */
        Observable<ResultDataEntity<HotSearchEntity>> getHotSearch(double latitude,
                                                             double longitude);

        /**
         * If pageNum is turned into an offset with RequestBuilder.calcOffset it is 1-based:
         * pageNum 2 with pageSize 20 gives offset 20.
         */
        Observable<ResultDataEntity<IntermediaryListWrapper>> getIntermediaryList(double latitude,
                                                                            double longitude,
                                                                            int rangeType,
                                                                            int pageNum,
                                                                            int pageSize);

        /**
         * Same paging order as getIntermediaryList, pageNum then pageSize, with a keyword String
         * between the location and rangeType.
         */
        Observable<ResultDataEntity<FactoryListWrapper>> getFactoryList(double latitude,
                                                                            double longitude,
                                                                            String keyword,
                                                                            int rangeType,
                                                                            int pageNum,
                                                                            int pageSize);

        /**
         * Paging arguments come in the reverse order to getFactoryList: pageSize before
         * currentPage, and both are int, so mixing them up is not caught by the compiler.
         */
        Observable<ResultDataEntity<SearchResultWrapper>> searchFactory(double latitude,
                                                                         double longitude,
                                                                         String keyword,
                                                                         String cityId,
                                                                         int pageSize,
                                                                         int currentPage);

        Observable<ResultDataEntity<FactoryDetailEntity>> getFactoryDetail(long factoryId,
                                                                          double latitude,
                                                                          double longitude);

        /**
         * cityId is a String, the type that DefaultCallback.getCityId2 and
         * RequestBuilder.getCityId return, and both of those return null when no city is stored.
         */
        Observable<ResultDataEntity<IntermediaryDetailEntity>> getIntermediaryDetail(long entId,
                                                                               double latitude,
                                                                               double longitude,
                                                                               String cityId);

        /**
         * Paged by pageSize then currentPage, like searchFactory and getFactoryOfIntermediary.
         */
        Observable<ResultDataEntity<IntermediaryOfFactoryWrapper>> getIntermediaryOfFactory(long spId,
                                                                                       int pageSize,
                                                                                       int currentPage);

        Observable<ResultDataEntity<YellowPicsEntity>> getYellowPics(long spId,
                                                              String cityId,
                                                              int curPage);


        /**
         * Returns the plain ResultEntity with no payload type; pictures is a single String and
         * corrType an int.
         */
        Observable<ResultEntity> saveSearch(String ftype,
                                                    String content,
                                                    String pictures,
                                                                    int corrType);

        /**
         * The only call here typed with ResultListDataEntity, the list-shaped result wrapper, and
         * it takes no arguments.
         */
        Observable<ResultListDataEntity<SearchAutoEntity>> getSearchAuto();

        /**
         * Carries a did String next to the keyword; paging is pageNum then pageSize, unlike
         * searchFactory.
         */
        Observable<ResultDataEntity<SearchIntermediaryWrapper>> searchIntermediary(double latitude,
                                                                                    double longitude,
                                                                                    String keyword,
                                                                                    String did,
                                                                                    int pageNum,
                                                                                    int pageSize);

        /**
         * Same argument shape as getIntermediaryOfFactory, keyed by entId instead of spId.
         */
        Observable<ResultDataEntity<FactoryOfIntermediaryWrapper>> getFactoryOfIntermediary(long entId,
                                                                                      int pageSize,
                                                                                      int currentPage);
    }

    interface EnrollService {

        /**
         * spIds is one String, so several ids travel in this single value; the result type matches
         * AttentionService.enroll, which takes an orderId instead.
         */
        Observable<ResultDataEntity<EnrollResEntity>> enroll(String spIds);
    }

    /**
     * 关注页面相关接口
     */
    interface AttentionService {

        Observable<ResultDataEntity<AttentionListWrapper>> getAttentionList(double latitude,
                                                                      double longitude,
                                                                      String cityId);

        /**
         * oper is a boolean flag; setIntermediaryPay has the same shape keyed by entId instead of
         * spId.
         */
        Observable<ResultEntity> setFactoryPay(long spId,
                                            boolean oper);

        Observable<ResultDataEntity<EnrollResEntity>> enroll(String orderId);

        Observable<ResultEntity> setIntermediaryPay(long entId,
                                                boolean oper);
    }

    /**
     * 用户账户相关接口
     */
    interface UserService {

        /**
         * No user id parameter; if the request is built with RequestBuilder.buildRequest, the uid
         * and token from UserSession go in the body envelope instead.
         */
        Observable<ResultDataEntity<GetPersonInfoResp>> getPersonInfo();

        Observable<ResultDataEntity<UgcHistoryResp>> getUgcHistory(int page, int pageSize);

        Observable<ResultDataEntity<String>> getCaptcha(String mobile);

        Observable<ResultDataEntity<LoginResponseEntity>> login(String mobile,
                           String verifyCode);

        Observable<ResultDataEntity<IdCardWrapper>> updateUserInfo(String idHead, String name, String sid,
                                                           int flag, String photoHead, String submitUrlType);

        Observable<ResultDataEntity<IdCardWrapper>> updateUserName(String positive, String reverse,
                                                                  String payPwd, String vcode, String mobile);

        /**
         * Returns the same ServerTimestampEntity type that TokenInterceptor reads through
         * ApiService.getServerTimestampCall to compute the clock offset.
         */
        Observable<ResultDataEntity<ServerTimestampEntity>> getServerTime();

        Observable<ResultDataEntity<VersionInfoEntity>> getVersionInfo();
    }

    /**
     * 工厂缴费相关接口
     */
    interface FeeService {

        /**
         * Date bounds are Strings, so their format is set by the caller; userId is a String, and
         * DefaultCallback.getUidString gives "" when the stored id is -1.
         */
        Observable<ResultDataEntity<FeeHistoryListResp>> getFeeHistory(String userId, int pageNo, int pageSize,
                                                                 String beginDate, String endTime);

        /**
         * Unlike most calls, timestampStr and sign are explicit arguments rather than left to a
         * request envelope.
         */
        Observable<ResultDataEntity<FeeSetResp>> setFeeAlert(String userId, long spId, String cityId,
                                                     String timestampStr, String mobile,
                                                     boolean isCheckFee, String deviceName, String sign);

        Observable<ResultDataEntity<FeeAlertEntity>> getFeeAlert(String userId, String spIds,
                                                          String cityId);

        /**
         * Takes userId after spId, the reverse of setFeeAlert, and amount as a String; session and
         * sign are explicit arguments.
         */
        Observable<ResultEntity> setFeeAlertV2(long spId, String userId,
                                          int payType, String amount,
                                          String orderNo, String mobile,
                                          boolean isCheckFee, String deviceName,
                                          String session, String sign);

        Observable<ResultEntity> receiveFee(String money, String spIds,
                                               String moneys, String mobile, long entId);

        /**
         * The only call here that takes a collection, a mutable ArrayList of Long ids.
         */
        Observable<ResultEntity> deleteCd(ArrayList<Long> ugcIds);

        Observable<ResultEntity> uploadFeePic(long entId, String orderNo,
                                        String mobile);
    }

}
