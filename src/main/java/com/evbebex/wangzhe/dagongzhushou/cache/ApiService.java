package com.evbebex.wangzhe.dagongzhushou.cache;

import com.evbebex.wangzhe.dagongzhushou.entity.AliCredentialEntity;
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
import com.evbebex.wangzhe.dagongzhushou.entity.RefreshTokenResponse;
import com.evbebex.wangzhe.dagongzhushou.entity.SearchAutoEntity;
import com.evbebex.wangzhe.dagongzhushou.entity.ServerTimestampEntity;
import com.evbebex.wangzhe.dagongzhushou.entity.UgcHistoryResp;
import com.evbebex.wangzhe.dagongzhushou.entity.VersionInfoEntity;
import com.evbebex.wangzhe.dagongzhushou.entity.YellowPicsEntity;
import com.evbebex.wangzhe.dagongzhushou.entity.request.ReqBody;
import com.evbebex.wangzhe.dagongzhushou.entity.request.ReqBothList;
import com.evbebex.wangzhe.dagongzhushou.entity.request.ReqFactoryDetail;
import com.evbebex.wangzhe.dagongzhushou.entity.request.ReqFactoryList;
import com.evbebex.wangzhe.dagongzhushou.entity.request.ReqFactoryOfIntermediary;
import com.evbebex.wangzhe.dagongzhushou.entity.request.ReqFeePic;
import com.evbebex.wangzhe.dagongzhushou.entity.request.ReqFeeReceive;
import com.evbebex.wangzhe.dagongzhushou.entity.request.ReqIntermediaryDetail;
import com.evbebex.wangzhe.dagongzhushou.entity.request.ReqIntermediaryList;
import com.evbebex.wangzhe.dagongzhushou.entity.request.ReqIntermediaryOfFactory;
import com.evbebex.wangzhe.dagongzhushou.entity.request.ReqLogin;
import com.evbebex.wangzhe.dagongzhushou.entity.request.ReqPayUnpayFactory;
import com.evbebex.wangzhe.dagongzhushou.entity.request.ReqPayUnpayIntermediary;
import com.evbebex.wangzhe.dagongzhushou.entity.request.ReqSaveSearch;
import com.evbebex.wangzhe.dagongzhushou.entity.request.ReqSearchList;
import com.evbebex.wangzhe.dagongzhushou.entity.request.ReqSetFeeAlert;
import com.evbebex.wangzhe.dagongzhushou.entity.request.ReqUgcHistory;
import com.evbebex.wangzhe.dagongzhushou.entity.request.ReqUgcUpload;
import com.evbebex.wangzhe.dagongzhushou.entity.request.ReqUpdateCheck;
import com.evbebex.wangzhe.dagongzhushou.entity.request.ReqUserInfoUpdate;
import com.evbebex.wangzhe.dagongzhushou.entity.request.ReqYellowPics;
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

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface ApiService {

    @GET("GlobalConfig/ServTimeStamp")
    Call<ResultDataEntity<ServerTimestampEntity>> getServerTimestampCall();

    @GET("GlobalConfig/ServTimeStamp")
    d.d_2<ResultDataEntity<ServerTimestampEntity>> getServerTimestamp();

    @POST
    d.d_2<ResultDataEntity<String>> postString(@Url String url, @Body ReqBody request);

    @POST
    d.d_2<ResultDataEntity<String>> postStringWithHost(@Header("Host") String host, @Url String url, @Body ReqBody request);

    @POST
    d.d_2<ResultDataEntity<LoginResponseEntity>> login(@Url String url, @Body ReqBody<ReqLogin> request);

    @POST
    d.d_2<ResultDataEntity<LoginResponseEntity>> loginWithHost(@Header("Host") String host, @Url String url,
            @Body ReqBody<ReqLogin> request);

    @POST
    Call<ResultDataEntity<RefreshTokenResponse>> refreshToken(@Url String url, @Body ReqBody request);

    @POST
    Call<ResultDataEntity<RefreshTokenResponse>> refreshTokenWithHost(@Header("Host") String host, @Url String url,
            @Body ReqBody request);

    @POST("DGZS_Revo_Gene/GetEntList")
    d.d_2<ResultDataEntity<FactoryListWrapper>> getFactoryList(@Body ReqBody<ReqFactoryList> request);

    @POST("DGZS_Revo_Gene/GetSpList")
    d.d_2<ResultDataEntity<IntermediaryListWrapper>> getIntermediaryList(@Body ReqBody<ReqIntermediaryList> request);

    @POST("DGZS_Revo_Gene/GetMbrList")
    d.d_2<ResultDataEntity<AttentionListWrapper>> getAttentionList(@Body ReqBody<ReqBothList> request);

    @POST("DGZS_Follow/GetEntDetail")
    d.d_2<ResultDataEntity<FactoryDetailEntity>> getFactoryDetail(@Body ReqBody<ReqFactoryDetail> request);

    @POST("DGZS_Revo_Gene/DetailHiring")
    d.d_2<ResultDataEntity<FactoryOfIntermediaryWrapper>> getFactoryOfIntermediary(@Body ReqBody<ReqFactoryOfIntermediary> request);

    @POST("DGZS_Revo_Gene/PopularSp")
    d.d_2<ResultDataEntity<IntermediaryOfFactoryWrapper>> getIntermediaryOfFactory(@Body ReqBody<ReqIntermediaryOfFactory> request);

    @POST("DGZS_Revo_Gene/DetailSp")
    d.d_2<ResultDataEntity<IntermediaryDetailEntity>> getIntermediaryDetail(@Body ReqBody<ReqIntermediaryDetail> request);

    @POST("DGZS_Follow/GetCityList")
    d.d_2<ResultDataEntity<CityListWrapper>> getCityList(@Body ReqBody request);

    @POST("DGZS_Follow/SearchSpAndEntList")
    d.d_2<ResultListDataEntity<SearchAutoEntity>> searchSpAndEntList(@Body ReqBody request);

    @POST("DGZS_Revo_Gene/GetKeyWordsList")
    d.d_2<ResultDataEntity<SearchResultWrapper>> getKeywordsList(@Body ReqBody<ReqSearchList> request);

    @POST("DGZS_Revo_Gene/GetSpKeyWordsList")
    d.d_2<ResultDataEntity<SearchIntermediaryWrapper>> getIntermediarySearchList(@Body ReqBody<ReqSearchList> request);

    @POST("DGZS_Jff/SetCountDown")
    d.d_2<ResultDataEntity<FeeSetResp>> setFeeAlert(@Body ReqBody<ReqSetFeeAlert> request);

    @POST("DGZS_Jff/DeleteCountDown")
    d.d_2<ResultEntity> deleteFeeAlert(@Body ReqBody request);

    @POST("DGZS_Jff/ModCountDown")
    d.d_2<ResultEntity> modifyFeeAlert(@Body ReqBody request);

    @POST("DGZS_Jff/GetCountDown")
    d.d_2<ResultDataEntity<FeeAlertEntity>> getFeeAlert(@Body ReqBody request);

    @POST("DGZS_Jff/ReceiveMoney")
    d.d_2<ResultEntity> receiveMoney(@Body ReqBody<ReqFeeReceive> request);

    @POST("DGZS_Jff/GetRetFeeHis")
    d.d_2<ResultDataEntity<FeeHistoryListResp>> getFeeHistory(@Body ReqBody request);

    @POST("DGZS_Revo_Gene/SetEntMbr")
    d.d_2<ResultEntity> setFactoryPaid(@Body ReqBody<ReqPayUnpayFactory> request);

    @POST(" DGZS_Revo_Gene/SetSpMbr")
    d.d_2<ResultEntity> setIntermediaryPaid(@Body ReqBody<ReqPayUnpayIntermediary> request);

    @POST("Aliyun/WD_ALI_GetAliSTS")
    Call<ResultDataEntity<AliCredentialEntity>> getAliCredential(@Body ReqBody request);

    @POST("Aliyun/WD_ALI_GetEndPoint")
    Call<ResultDataEntity<String>> getAliEndpoint(@Body ReqBody request);

    @POST("DGZS_Ugc/CommitDgzsUgc")
    d.d_2<ResultDataEntity> commitUgc(@Body ReqBody<ReqUgcUpload> request);

    @POST("DGZS_Ugc/GetDgzsUgcHis")
    d.d_2<ResultDataEntity<UgcHistoryResp>> getUgcHistory(@Body ReqBody<ReqUgcHistory> request);

    @POST("DGZS_Jff/GetPersonInfo")
    d.d_2<ResultDataEntity<GetPersonInfoResp>> getPersonInfo(@Body ReqBody request);

    @POST("DGZS_Jff/UpPersonInfo")
    d.d_2<ResultDataEntity<IdCardWrapper>> updatePersonInfo(@Body ReqBody<ReqUserInfoUpdate> request);

    @POST(" DGZS_Revo_Gene/SearchingPage")
    d.d_2<ResultDataEntity<HotSearchEntity>> getHotSearch(@Body ReqBody request);

    @POST("DGZS_Jff/RetFeeAuth")
    d.d_2<ResultEntity> authFee(@Body ReqBody<ReqFeePic> request);

    @POST("JFF_Comm/GetVersionCheck")
    d.d_2<ResultDataEntity<VersionInfoEntity>> checkVersion(@Body ReqBody<ReqUpdateCheck> request);

    @POST("DGZS_Follow/PutSearchResult")
    d.d_2<ResultEntity> saveSearchResult(@Body ReqBody<ReqSaveSearch> request);

    @POST("DGZS_Revo_Gene/DetailYellowPic")
    d.d_2<ResultDataEntity<YellowPicsEntity>> getYellowPics(@Body ReqBody<ReqYellowPics> request);

    @POST("DGZS_Jff/GetEnrollList")
    d.d_2<ResultDataEntity<EnrollResEntity>> getEnrollList(@Body ReqBody request);

}
