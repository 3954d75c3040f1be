/*
 * Wraps a payload in the ReqBody envelope a signed call sends: the payload as JSON, a
 * server-adjusted timestamp, the session token and uid, app version, device name and a hash over
 * timestamp plus data. It also offers small helpers for paging offsets, the context, device id,
 * location and city.
 */
package com.evbebex.wangzhe.dagongzhushou.api;

import android.content.Context;
import android.text.TextUtils;

import com.common.app.base.utils.AppInfoUtils;
import com.common.app.base.utils.DeviceUtils;
import com.evbebex.wangzhe.dagongzhushou.DgzsApp;
import com.evbebex.wangzhe.dagongzhushou.cache.ApiClientManager;
import com.evbebex.wangzhe.dagongzhushou.cache.ApiService;
import com.evbebex.wangzhe.dagongzhushou.cache.CommonState;
import com.evbebex.wangzhe.dagongzhushou.entity.CityEntity;
import com.evbebex.wangzhe.dagongzhushou.entity.LocationInfoEntity;
import com.evbebex.wangzhe.dagongzhushou.entity.request.ReqBody;
import com.evbebex.wangzhe.dagongzhushou.util.EntityStore;
import com.evbebex.wangzhe.dagongzhushou.util.SignUtil;
import com.evbebex.wangzhe.dagongzhushou.util.UserSession;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.log.printer.LogPrinter;

/**
 * @Description 负责组装请求所需要数据，包括存放于rawData变量中的原始数据、sign签名数据等
 */

public class RequestBuilder {

    /**
     * Created lazily on the first build and reused; serializeNulls keeps null fields in the data
     * string, so they count toward the sign.
     */
    private Gson gson;

    protected  <T> ReqBody<T> buildRequest(T rawData) {
        ReqBody<T> reqBody = new ReqBody<>();
        if (gson == null) {
            gson = new GsonBuilder().serializeNulls().create();
        }

        String data;
        // A String is taken as already-serialized data; null becomes "{}", not the empty string
        // that TokenInterceptor.buildRequestBody uses.
        if (rawData instanceof String) {
            data = (String) rawData;
        } else if (rawData == null) {
            data = "{}";
        } else {
            data = gson.toJson(rawData);
        }

        // Local seconds plus the offset TokenInterceptor stores after a server time fetch; local
        // 1000 with offset -5 gives 995.
        String signTimestamp = String.valueOf(System.currentTimeMillis() / 1000 + CommonState.getInstance().getServerTimeOffset());

        reqBody.setTimeStamp(Long.valueOf(signTimestamp));
        long uid;
        if (UserSession.isLoggedIn()) {
            String token = UserSession.getToken();
            reqBody.setToken(TextUtils.isEmpty(token) ? "" : token);
            uid = UserSession.getUserId();
        } else {
            reqBody.setToken("");
            uid = 0;
        }

        reqBody.setUid(uid);

        reqBody.setAppVer(AppInfoUtils.getVersionName(getContext()));
        reqBody.setDeviceName(DeviceUtils.getDeviceName());
        // Signed over timestamp then data, so changing either after this line invalidates the
        // sign.
        reqBody.setSign(SignUtil.hash(signTimestamp + data + ""));
        reqBody.setData(data);
        reqBody.setRawData(rawData);

        LogPrinter.json(new Gson().toJson(reqBody));
        return reqBody;
    }

    protected int calcOffset(int pageNum, int pageSize) {
        // pageNum is 1-based: page 3 of size 20 gives offset 40, page 1 gives 0.
        return (pageNum - 1) * pageSize;
    }

    protected ApiService getApiConfig() {
        return ApiClientManager.getInstance().getApiService();
    }

    protected Context getContext() {
        return DgzsApp.getInstance();
    }

    protected String getDeviceId() {
        return DeviceUtils.getDeviceCode(getContext());
    }

    protected int getPlatform() {
        return 2;
    }

    protected LocationInfoEntity getLocation() {
        return EntityStore.getLocation();
    }

    protected String getCityId() {
        CityEntity city = EntityStore.getCity();
        return city == null ? null : city.getCityId();
    }


}
