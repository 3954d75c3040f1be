/*
 * Fetches the upload endpoint and temporary storage credentials from the app's API through
 * Retrofit and hands each result to a callback. Credentials are cached in SharedPrefs as JSON
 * together with a fetch timestamp, and getAliSTS serves that cache for ten minutes before asking
 * the server again; OssUploader reads the same timestamp to decide whether to retry.
 */
package com.evbebex.wangzhe.dagongzhushou.net.oss;

import android.text.TextUtils;

import com.evbebex.wangzhe.dagongzhushou.api.RequestBuilder;
import com.evbebex.wangzhe.dagongzhushou.entity.AliCredentialEntity;
import com.evbebex.wangzhe.dagongzhushou.entity.request.ReqBody;
import com.evbebex.wangzhe.dagongzhushou.entity.result.ResultDataEntity;
import com.evbebex.wangzhe.dagongzhushou.util.SharedPrefs;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class StsService extends RequestBuilder {

    /**
     * Calls back with the response data, or with null when the body is missing or the request
     * fails, so callers must handle null.
     */
    public void getAliEndPoint(final EndpointCallback callback) {
        ReqBody reqBody = buildRequest("");
        getApiConfig().getAliEndpoint(reqBody).enqueue(new Callback<ResultDataEntity<String>> () {
            @Override public void onResponse(Call<ResultDataEntity<String>> call,
                    Response<ResultDataEntity<String>> response) {
                String value = response.body() != null ? response.body().getData() : null;
                if (callback != null) {
                    callback.onEndpoint(value);
                }
            }

            @Override public void onFailure(Call<ResultDataEntity<String>> call, Throwable t) {
                if (callback!= null) {
                    callback.onEndpoint(null);
                }
            }
        });
    }

    public void getAliSTS(final StsCallback callback) {
        /**
         * 10 分钟
         */
        long last = SharedPrefs.getLong("last_get_key_time");

        // e.g. fetched 4 minutes ago: 240000 < 600000, so the cache is tried; at 11 minutes 660000
        // is not less, so the server is asked.
        if (System.currentTimeMillis() - last < 1000 * 60 * 10) {
            String cache = SharedPrefs.getString("last_ali_key");
            if (!TextUtils.isEmpty(cache)) {
                try {
                    AliCredentialEntity alis = new AliCredentialEntity(cache);
                    // A cached entry is used only if it parses, has a non-empty key id and a
                    // callback exists; otherwise, and on any parse exception, the code falls
                    // through to a network fetch.
                    if (!TextUtils.isEmpty(alis.getAccessKeyId())) {
                        if (callback != null) {
                            callback.onCredentials(alis);
                            return;
                        }
                    }
                } catch (Exception e) {
                }
            }
        }

        ReqBody reqBody = buildRequest("");
        getApiConfig().getAliCredential(reqBody).enqueue(new Callback<ResultDataEntity<AliCredentialEntity>>() {
            @Override public void onResponse(Call<ResultDataEntity<AliCredentialEntity>> call,
                    Response<ResultDataEntity<AliCredentialEntity>> response) {
                AliCredentialEntity value =
                        response.body() != null ? response.body().getData() : null;
                // Only usable credentials are cached and timestamped, so a bad response leaves an
                // earlier cache in place; the callback still receives the raw value, which may be
                // null.
                if (value != null && ! TextUtils.isEmpty(value.getAccessKeyId())) {
                    SharedPrefs.putString("last_ali_key", value.toJson());
                    SharedPrefs.putLong("last_get_key_time", System.currentTimeMillis());
                }

                if (callback!= null) {
                    callback.onCredentials(value);
                }
            }

            @Override public void onFailure(Call<ResultDataEntity<AliCredentialEntity>> call,
                    Throwable t) {
                if (callback!= null) {
                    callback.onCredentials(null);
                }
            }
        });

    }

}
