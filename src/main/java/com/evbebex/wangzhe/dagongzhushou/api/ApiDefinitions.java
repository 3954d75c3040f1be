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

import call.Call2;

/**
 * @Description Api定义接口，包括BaseCallback，各种Service，ApiView
 */

public interface ApiDefinitions {

    interface ApiView extends IBaseView {

    }

    abstract class BaseCallback<V> extends BasePresenter<V> {

        /**
         * 校验服务端返回的状态码是否成功
         * @return true：校验成功； false：校验失败
         */
        protected abstract boolean checkResult(ResultEntity resultEntity);

        /**
         * 获取timestamp字段值
         */
        protected abstract String getTimestamp2();

        /**
         * 获取cityId字段值
         */
        protected abstract String getCityId2();

        /**
         * 获取device字段值
         */
        protected abstract String getDeviceId();
    }


    interface AuthService {

        Call2<ResultDataEntity> login(String accountId,
                                     String passwordHash,
                                     String devToken,
                                     String chid,
                                     long deviceCode);

        Call2<ResultDataEntity> loginByCode(String mobile,
                                           String checkCode,
                                           String devToken,
                                           String chid,
                                           long deviceCode);
    }

    /**
     * 工厂相关接口
     */
    interface FactoryService {

        Call2<ResultDataEntity<CityListWrapper>> getCityList();

        Call2<ResultDataEntity<HotSearchEntity>> getHotSearch(double latitude,
                                                             double longitude);

        Call2<ResultDataEntity<IntermediaryListWrapper>> getIntermediaryList(double latitude,
                                                                            double longitude,
                                                                            int pageSize,
                                                                            int currentPage,
                                                                            int area);

        Call2<ResultDataEntity<FactoryListWrapper>> getFactoryList(double latitude,
                                                                            double longitude,
                                                                            String cityId,
                                                                            int pageSize,
                                                                            int currentPage,
                                                                            int orderType);

        Call2<ResultDataEntity<SearchResultWrapper>> searchSpAndEntList(double latitude,
                                                                         double longitude,
                                                                         String keyword,
                                                                         String cityId,
                                                                         int pageSize,
                                                                         int currentPage);

        Call2<ResultDataEntity<FactoryDetailEntity>> getFactoryDetail(long factoryId,
                                                                          double latitude,
                                                                          double longitude);

        Call2<ResultDataEntity<IntermediaryDetailEntity>> getIntermediaryDetail(long entId,
                                                                               double latitude,
                                                                               double longitude,
                                                                               String cityId);

        Call2<ResultDataEntity<IntermediaryOfFactoryWrapper>> getIntermediaryOfFactory(long spId,
                                                                                       int pageSize,
                                                                                       int currentPage);

        Call2<ResultDataEntity<YellowPicsEntity>> getYellowPics(long spId,
                                                              String cityId,
                                                              int curPage);


        Call2<ResultEntity> commitUgc(String ftype,
                                                    String content,
                                                    String pictures,
                                                                    int corrType);

        Call2<ResultListDataEntity<SearchAutoEntity>> getSearchAutoList();

        Call2<ResultDataEntity<SearchIntermediaryWrapper>> getIntermediarySearchList(double latitude,
                                                                                    double longitude,
                                                                                    String keyword,
                                                                                    String cityId,
                                                                                    int pageSize,
                                                                                    int currentPage);

        Call2<ResultDataEntity<FactoryOfIntermediaryWrapper>> getFactoryOfIntermediary(long entId,
                                                                                      int pageSize,
                                                                                      int currentPage);
    }

    interface EnrollService {

        Call2<ResultDataEntity<EnrollResEntity>> enroll(String spIds);
    }

    /**
     * 关注页面相关接口
     */
    interface AttentionService {

        Call2<ResultDataEntity<AttentionListWrapper>> getAttentionList(double latitude,
                                                                      double longitude,
                                                                      String cityId);

        Call2<ResultEntity> setFactoryFollow(long spId,
                                            boolean oper);

        Call2<ResultDataEntity<EnrollResEntity>> getEnrollResult(String orderId);

        Call2<ResultEntity> setIntermediaryFollow(long entId,
                                                boolean oper);
    }

    /**
     * 用户账户相关接口
     */
    interface UserService {

        Call2<ResultDataEntity<GetPersonInfoResp>> getPersonInfo();

        Call2<ResultDataEntity<UgcHistoryResp>> getUgcHistory(int page, int pageSize);

        Call2<ResultDataEntity<String>> sendCaptcha(String mobile);

        Call2<ResultDataEntity<LoginResponseEntity>> login(String mobile,
                           String verifyCode);

        Call2<ResultDataEntity<IdCardWrapper>> submitIdCard(String idHead, String name, String sid,
                                                           int flag, String photoHead, String submitUrlType);

        Call2<ResultDataEntity<IdCardWrapper>> submitIdCardImages(String positive, String reverse,
                                                                  String payPwd, String vcode, String mobile);

        Call2<ResultDataEntity<ServerTimestampEntity>> getServerTimestamp();

        Call2<ResultDataEntity<VersionInfoEntity>> getVersionInfo();
    }

    /**
     * 工厂缴费相关接口
     */
    interface FeeService {

        Call2<ResultDataEntity<FeeHistoryListResp>> getFeeHistory(String userId, int pageNo, int pageSize,
                                                                 String beginDate, String endTime);

        Call2<ResultDataEntity<FeeSetResp>> getFeeSet(String userId, long spId, String cityId,
                                                     String timestampStr, String mobile,
                                                     boolean isCheckFee, String deviceName, String sign);

        Call2<ResultDataEntity<FeeAlertEntity>> getFeeAlert(String userId, String spIds,
                                                          String cityId);

        Call2<ResultEntity> setFactoryPaid(long spId, String userId,
                                          int payType, String amount,
                                          String orderNo, String mobile,
                                          boolean isCheckFee, String deviceName,
                                          String session, String sign);

        Call2<ResultEntity> setIntermediaryPaid(String money, String spIds,
                                               String moneys, String mobile, long entId);

        Call2<ResultEntity> deleteUgc(ArrayList<Long> ugcIds);

        Call2<ResultEntity> receiveMoney(long entId, String orderNo,
                                        String mobile);
    }

}
