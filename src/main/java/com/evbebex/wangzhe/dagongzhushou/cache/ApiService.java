/*
 * Retrofit declaration of the backend endpoints. Annotated relative paths resolve against the base
 * URL that ApiClientManager gives Retrofit. Methods taking @Url post to an address supplied by the
 * caller, and their WithHost variants also send an explicit Host header. Most methods return
 * RxJava Observables, which issue the request only when subscribed. The timestamp, token refresh
 * and Aliyun methods return Call objects, which callers execute or enqueue themselves. Request
 * bodies are ReqBody envelopes serialized by Gson. Replies arrive as ResultEntity,
 * ResultDataEntity or ResultListDataEntity envelopes.
 */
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
import rx.Observable;

public interface ApiService {

    /**
     * Call form of the timestamp request for code that must block; the Observable below uses the
     * same path. This path is on ApiClientManager's exclusion list, so it never gets the Host
     * header override.
     */
    @GET("GlobalConfig/ServTimeStamp")
    Call<ResultDataEntity<ServerTimestampEntity>> getServerTimestampCall();

    @GET("GlobalConfig/ServTimeStamp")
    Observable<ResultDataEntity<ServerTimestampEntity>> getServerTimestamp();

    /**
     * Posts to the caller's URL, and only a String is read from the data envelope.
     */
    @POST
    Observable<ResultDataEntity<String>> postString(@Url String url, @Body ReqBody request);

    /**
     * The caller sets the Host header here. If the rewrite interceptor is active and the URL is
     * not excluded, its header() call replaces this value.
     */
    @POST
    Observable<ResultDataEntity<String>> postStringWithHost(@Header("Host") String host, @Url String url, @Body ReqBody request);

    /**
     * Login sends a typed ReqLogin payload and reads a LoginResponseEntity from the data envelope.
     */
    @POST
    Observable<ResultDataEntity<LoginResponseEntity>> login(@Url String url, @Body ReqBody<ReqLogin> request);

    @POST
    Observable<ResultDataEntity<LoginResponseEntity>> loginWithHost(@Header("Host") String host, @Url String url,
            @Body ReqBody<ReqLogin> request);

    /**
     * Returns a Call rather than an Observable, so the refresh can run synchronously and its token
     * can be used before the caller continues.
     */
    @POST
    Call<ResultDataEntity<RefreshTokenResponse>> refreshToken(@Url String url, @Body ReqBody request);

    @POST
    Call<ResultDataEntity<RefreshTokenResponse>> refreshTokenWithHost(@Header("Host") String host, @Url String url,
            @Body ReqBody request);

    /**
     * The fixed path resolves against the base URL, and the data field is parsed as a
     * FactoryListWrapper.
     */
    @POST("DGZS_Revo_Gene/GetEntList")
    Observable<ResultDataEntity<FactoryListWrapper>> getFactoryList(@Body ReqBody<ReqFactoryList> request);

    @POST("DGZS_Revo_Gene/GetSpList")
    Observable<ResultDataEntity<IntermediaryListWrapper>> getIntermediaryList(@Body ReqBody<ReqIntermediaryList> request);

    /**
     * Takes a ReqBothList payload and returns an AttentionListWrapper.
     */
    @POST("DGZS_Revo_Gene/GetMbrList")
    Observable<ResultDataEntity<AttentionListWrapper>> getAttentionList(@Body ReqBody<ReqBothList> request);

    @POST("DGZS_Follow/GetEntDetail")
    Observable<ResultDataEntity<FactoryDetailEntity>> getFactoryDetail(@Body ReqBody<ReqFactoryDetail> request);

    /**
     * Given a ReqFactoryOfIntermediary payload, returns a FactoryOfIntermediaryWrapper; the next
     * method is the mirror request returning an IntermediaryOfFactoryWrapper.
     */
    @POST("DGZS_Revo_Gene/DetailHiring")
    Observable<ResultDataEntity<FactoryOfIntermediaryWrapper>> getFactoryOfIntermediary(@Body ReqBody<ReqFactoryOfIntermediary> request);

    @POST("DGZS_Revo_Gene/PopularSp")
    Observable<ResultDataEntity<IntermediaryOfFactoryWrapper>> getIntermediaryOfFactory(@Body ReqBody<ReqIntermediaryOfFactory> request);

    @POST("DGZS_Revo_Gene/DetailSp")
    Observable<ResultDataEntity<IntermediaryDetailEntity>> getIntermediaryDetail(@Body ReqBody<ReqIntermediaryDetail> request);

    /**
     * Takes an untyped ReqBody, so the caller decides what payload, if any, goes in the envelope.
     */
    @POST("DGZS_Follow/GetCityList")
    Observable<ResultDataEntity<CityListWrapper>> getCityList(@Body ReqBody request);

    /**
     * Unlike most endpoints, the reply is a list envelope, ResultListDataEntity, holding
     * SearchAutoEntity items.
     */
    @POST("DGZS_Follow/SearchSpAndEntList")
    Observable<ResultListDataEntity<SearchAutoEntity>> searchSpAndEntList(@Body ReqBody request);

    /**
     * Both keyword searches take ReqSearchList. They differ in path and in the wrapper parsed from
     * the data field.
     */
    @POST("DGZS_Revo_Gene/GetKeyWordsList")
    Observable<ResultDataEntity<SearchResultWrapper>> getKeywordsList(@Body ReqBody<ReqSearchList> request);

    @POST("DGZS_Revo_Gene/GetSpKeyWordsList")
    Observable<ResultDataEntity<SearchIntermediaryWrapper>> getIntermediarySearchList(@Body ReqBody<ReqSearchList> request);

    /**
     * Setting an alert returns a FeeSetResp. The delete and modify calls below return only the
     * status envelope, ResultEntity, with no data.
     */
    @POST("DGZS_Jff/SetCountDown")
    Observable<ResultDataEntity<FeeSetResp>> setFeeAlert(@Body ReqBody<ReqSetFeeAlert> request);

    @POST("DGZS_Jff/DeleteCountDown")
    Observable<ResultEntity> deleteFeeAlert(@Body ReqBody request);

    @POST("DGZS_Jff/ModCountDown")
    Observable<ResultEntity> modifyFeeAlert(@Body ReqBody request);

    @POST("DGZS_Jff/GetCountDown")
    Observable<ResultDataEntity<FeeAlertEntity>> getFeeAlert(@Body ReqBody request);

    /**
     * Returns only ResultEntity, so callers learn success or failure but get no data.
     */
    @POST("DGZS_Jff/ReceiveMoney")
    Observable<ResultEntity> receiveMoney(@Body ReqBody<ReqFeeReceive> request);

    @POST("DGZS_Jff/GetRetFeeHis")
    Observable<ResultDataEntity<FeeHistoryListResp>> getFeeHistory(@Body ReqBody request);

    /**
     * Both paid-state setters return only the status envelope.
     */
    @POST("DGZS_Revo_Gene/SetEntMbr")
    Observable<ResultEntity> setFactoryPaid(@Body ReqBody<ReqPayUnpayFactory> request);

    @POST(" DGZS_Revo_Gene/SetSpMbr")
    Observable<ResultEntity> setIntermediaryPaid(@Body ReqBody<ReqPayUnpayIntermediary> request);

    /**
     * Both Aliyun calls return Call, so callers can obtain the credential and endpoint before
     * continuing.
     */
    @POST("Aliyun/WD_ALI_GetAliSTS")
    Call<ResultDataEntity<AliCredentialEntity>> getAliCredential(@Body ReqBody request);

    @POST("Aliyun/WD_ALI_GetEndPoint")
    Call<ResultDataEntity<String>> getAliEndpoint(@Body ReqBody request);

    /**
     * Uses a raw ResultDataEntity, so the data field has no declared type.
     */
    @POST("DGZS_Ugc/CommitDgzsUgc")
    Observable<ResultDataEntity> commitUgc(@Body ReqBody<ReqUgcUpload> request);

    @POST("DGZS_Ugc/GetDgzsUgcHis")
    Observable<ResultDataEntity<UgcHistoryResp>> getUgcHistory(@Body ReqBody<ReqUgcHistory> request);

    /**
     * Reads a GetPersonInfoResp. The update below sends ReqUserInfoUpdate and gets an
     * IdCardWrapper back.
     */
    @POST("DGZS_Jff/GetPersonInfo")
    Observable<ResultDataEntity<GetPersonInfoResp>> getPersonInfo(@Body ReqBody request);

    @POST("DGZS_Jff/UpPersonInfo")
    Observable<ResultDataEntity<IdCardWrapper>> updatePersonInfo(@Body ReqBody<ReqUserInfoUpdate> request);

    @POST(" DGZS_Revo_Gene/SearchingPage")
    Observable<ResultDataEntity<HotSearchEntity>> getHotSearch(@Body ReqBody request);

    /**
     * Sends a ReqFeePic payload and returns only the status envelope.
     */
    @POST("DGZS_Jff/RetFeeAuth")
    Observable<ResultEntity> authFee(@Body ReqBody<ReqFeePic> request);

    /**
     * Sends ReqUpdateCheck and reads a VersionInfoEntity.
     */
    @POST("JFF_Comm/GetVersionCheck")
    Observable<ResultDataEntity<VersionInfoEntity>> checkVersion(@Body ReqBody<ReqUpdateCheck> request);

    /**
     * Only the status envelope comes back from saving a search.
     */
    @POST("DGZS_Follow/PutSearchResult")
    Observable<ResultEntity> saveSearchResult(@Body ReqBody<ReqSaveSearch> request);

    @POST("DGZS_Revo_Gene/DetailYellowPic")
    Observable<ResultDataEntity<YellowPicsEntity>> getYellowPics(@Body ReqBody<ReqYellowPics> request);

    /**
     * Takes an untyped ReqBody and reads an EnrollResEntity.
     */
    @POST("DGZS_Jff/GetEnrollList")
    Observable<ResultDataEntity<EnrollResEntity>> getEnrollList(@Body ReqBody request);

}
