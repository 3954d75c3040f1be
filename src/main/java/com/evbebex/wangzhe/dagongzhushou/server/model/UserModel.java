/*
 * Sends the user-account calls of UserService: profile fetch and update, contribution history,
 * captcha, login, server time and version check. Most methods fill a request entity, wrap it with
 * the inherited buildRequest and return the getApiConfig() Observable. Captcha and login differ
 * because they post to an absolute URL, and getServerTime builds no body at all. Paging for the
 * history call is turned into a record offset by the inherited calcOffset.
 */
package com.evbebex.wangzhe.dagongzhushou.server.model;

import com.evbebex.wangzhe.dagongzhushou.api.ApiDefinitions.UserService;
import com.evbebex.wangzhe.dagongzhushou.api.RequestBuilder;
import com.evbebex.wangzhe.dagongzhushou.entity.GetPersonInfoResp;
import com.evbebex.wangzhe.dagongzhushou.entity.LoginResponseEntity;
import com.evbebex.wangzhe.dagongzhushou.entity.ServerTimestampEntity;
import com.evbebex.wangzhe.dagongzhushou.entity.UgcHistoryResp;
import com.evbebex.wangzhe.dagongzhushou.entity.VersionInfoEntity;
import com.evbebex.wangzhe.dagongzhushou.entity.request.ReqBody;
import com.evbebex.wangzhe.dagongzhushou.entity.request.ReqCaptchaEntity;
import com.evbebex.wangzhe.dagongzhushou.entity.request.ReqLogin;
import com.evbebex.wangzhe.dagongzhushou.entity.request.ReqUgcHistory;
import com.evbebex.wangzhe.dagongzhushou.entity.request.ReqUpdateCheck;
import com.evbebex.wangzhe.dagongzhushou.entity.request.ReqUserInfoUpdate;
import com.evbebex.wangzhe.dagongzhushou.entity.result.ResultDataEntity;
import com.evbebex.wangzhe.dagongzhushou.entity.wrapper.IdCardWrapper;

/**
 * 用户ServerModel的具体实现。
 */
public class UserModel extends RequestBuilder implements UserService {
    /**
     * 获取个人信息
     */
    @Override
    public rx.Observable<ResultDataEntity<GetPersonInfoResp>> getPersonInfo() {
        // The profile is read with an empty payload, so only the envelope from buildRequest
        // identifies the user.
        ReqBody reqBody = buildRequest(null);
        return getApiConfig().getPersonInfo(reqBody);
    }

    /**
     * 获取用户所有的贡献记录数据
     * @param pageNumber 第几页
     * @param pagerSize 每页的多少条数据
     */
    @Override
    public rx.Observable<ResultDataEntity<UgcHistoryResp>> getUgcHistory(int pageNumber, int pagerSize) {
        ReqUgcHistory req = new ReqUgcHistory();
        // The server expects a record offset rather than a page number, so calcOffset derives the
        // offset from the page number and page size, and the page size is also sent as the record
        // count.
        req.setIRecordIndex(calcOffset(pageNumber,pagerSize));
        req.setIRecordSize(pagerSize);
        ReqBody reqBody = buildRequest(req);
        return getApiConfig().getUgcHistory(reqBody);
    }


    @Override
    public rx.Observable<ResultDataEntity<String>> getCaptcha(String phoneNumber) {
        // Unlike the other calls, the captcha and login requests post to a full URL; the host
        // variant also passes a host name string next to the URL.
        ReqCaptchaEntity reqCaptchaEntity = new ReqCaptchaEntity();
        reqCaptchaEntity.setSPhone(phoneNumber);
        ReqBody reqBody = buildRequest(reqCaptchaEntity);
        if("release".equalsIgnoreCase("release")&&("baidu".equalsIgnoreCase("baidu")
                ||"baidu".equalsIgnoreCase("yingyongbao"))){
            final String api = "http://user.base.service.example/VCodeManager/GetVCode";
            return getApiConfig().postString(api, reqBody);
        }else{
            final String api = "http://203.0.113.76/VCodeManager/GetVCode";
            return getApiConfig().postStringWithHost("sit.base.api",api, reqBody);
        }
    }

    @Override
    public rx.Observable<ResultDataEntity<LoginResponseEntity>> login(String number, String getPersonInfo) {
        // The second argument is stored as the certificate code. The device ID and the platform
        // come from RequestBuilder, not from the caller.
        ReqLogin req = new ReqLogin();
        req.setMobile(number);
        req.setCertCode(getPersonInfo);
        req.setDeviceID(this.getDeviceId());
        req.setLoginPlate(getPlatform());
        ReqBody reqBody = buildRequest(req);
        if("release".equalsIgnoreCase("release")&&("baidu".equalsIgnoreCase("baidu")
                ||"baidu".equalsIgnoreCase("yingyongbao"))){
            final String api = "http://user.base.service.example/WDGP_Login_V2/WDGP_ULGN_Login";
            return getApiConfig().login(api, reqBody);
        }else{
            final String api = "http://203.0.113.76/WDGP_Login_V2/WDGP_ULGN_Login";
            return getApiConfig().loginWithHost("sit.base.api",api, reqBody);
        }
    }

    /**
     * 上传用户信息
     */
    @Override
    public rx.Observable<ResultDataEntity<IdCardWrapper>> updateUserInfo(String id, String idCardPic, String name, int type, String phone, String bankNumber) {
        // Only three inputs reach the request: name is sent as the real name, idCardPic as the
        // avatar URL and type as the gender.
        ReqUserInfoUpdate request = new ReqUserInfoUpdate();
        request.setRealName(name);
        request.setAvatarURL(idCardPic);
        request.setGender(type);
        ReqBody reqBody = buildRequest(request);
        return getApiConfig().updatePersonInfo(reqBody);
    }

    @Override
    public rx.Observable<ResultDataEntity<IdCardWrapper>> updateUserName(String arrears, String id, String name, String idCardPic, String phone) {
        // 只传真实名字
        ReqUserInfoUpdate request = new ReqUserInfoUpdate();
        // Shares the updatePersonInfo endpoint with updateUserInfo; fields left unset keep the
        // entity's defaults.
        request.setRealName(name);
        ReqBody reqBody = buildRequest(request);
        return getApiConfig().updatePersonInfo(reqBody);
    }

    /**
     * 获取服务器当前时间
     */
    @Override
    public rx.Observable<ResultDataEntity<ServerTimestampEntity>> getServerTime() {
        // No request body is built here; the endpoint is called with no parameters.
        return getApiConfig().getServerTimestamp();
    }

    /**
     * 获取APP版本信息
     */
    @Override
    public rx.Observable<ResultDataEntity<VersionInfoEntity>> getVersionInfo() {
        ReqUpdateCheck req = new ReqUpdateCheck();
        // The app name and app type are fixed values, so the version check never depends on caller
        // input.
        req.setAppName("dgzs");
        req.setAppType(0);
        ReqBody reqBody = buildRequest(req);
        return getApiConfig().checkVersion(reqBody);
    }
}
