/*
 * OkHttp interceptor that retries a POST at most once when the first response carries certain
 * result codes. It reads the response body without consuming it; on the refresh codes it obtains a
 * new token through a separate Retrofit client, writes it into the ReqBody token field and
 * persists it, and on code 990001 it fetches server time, stores the offset in CommonState and
 * SharedPrefs, and re-signs the body with the new timestamp. An empty token or a zero timestamp
 * returns the original response unchanged.
 */
package com.evbebex.wangzhe.dagongzhushou.api;

import android.text.TextUtils;
import android.util.Log;

import com.common.app.base.utils.AppInfoUtils;
import com.common.app.base.utils.DeviceUtils;
import com.evbebex.wangzhe.dagongzhushou.AppConfig;
import com.evbebex.wangzhe.dagongzhushou.AppFlags;
import com.evbebex.wangzhe.dagongzhushou.DgzsApp;
import com.evbebex.wangzhe.dagongzhushou.cache.ApiService;
import com.evbebex.wangzhe.dagongzhushou.cache.CommonState;
import com.evbebex.wangzhe.dagongzhushou.entity.RefreshTokenResponse;
import com.evbebex.wangzhe.dagongzhushou.entity.ServerTimestampEntity;
import com.evbebex.wangzhe.dagongzhushou.entity.request.ReqBody;
import com.evbebex.wangzhe.dagongzhushou.entity.request.ReqRefreshToken;
import com.evbebex.wangzhe.dagongzhushou.entity.result.ResultDataEntity;
import com.evbebex.wangzhe.dagongzhushou.entity.result.ResultEntity;
import com.evbebex.wangzhe.dagongzhushou.util.AppLog;
import com.evbebex.wangzhe.dagongzhushou.util.EntityStore;
import com.evbebex.wangzhe.dagongzhushou.util.JsonFormatter;
import com.evbebex.wangzhe.dagongzhushou.util.SharedPrefs;
import com.evbebex.wangzhe.dagongzhushou.util.SignUtil;
import com.evbebex.wangzhe.dagongzhushou.util.UserSession;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.log.printer.LogPrinter;

import java.io.IOException;
import java.nio.charset.Charset;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import okio.Buffer;
import okio.BufferedSource;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class TokenInterceptor implements Interceptor {

    private String refreshToken() throws IOException {

        // Built with its own OkHttpClient that lacks this interceptor, so the refresh call cannot
        // trigger another refresh; full bodies are logged only when AppFlags.DEBUG is set.
        Retrofit loginRetrofit = new Retrofit.Builder()
                .client(new OkHttpClient.Builder()
                        .addInterceptor(new HttpLoggingInterceptor(message -> {
                            Log.i("BodyTokenInterceptor", "NetCat.log 118: " + JsonFormatter.format(message));
                        }).setLevel(AppFlags.DEBUG ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE)).build())
                .baseUrl(AppConfig.getInstance().getBaseUrl())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        ReqRefreshToken data = new ReqRefreshToken();
        // The current token travels inside the payload, which the sign covers, while the envelope
        // token is left blank.
        data.setToken(UserSession.getToken());
        ReqBody<ReqRefreshToken> reqData = buildRequestBody(data);
        reqData.token = "";
        String newToken = "";
        ApiService apiService = loginRetrofit.create(ApiService.class);
        ResultDataEntity<RefreshTokenResponse> resp = null;
        if ("release".equalsIgnoreCase("release")
                && ("baidu".equalsIgnoreCase("baidu")
                    || "baidu".equalsIgnoreCase("yingyongbao"))) {
            // execute() blocks the interceptor's thread until the reply arrives; a null body or a
            // non-zero code leaves newToken empty, which intercept treats as failure.
            resp = (ResultDataEntity) apiService.refreshToken("https://auth.service.example/Login_V2/TokenCheck", reqData).execute().body();
        } else {
            resp = (ResultDataEntity) apiService.refreshTokenWithHost("sit.base.api", "", reqData).execute().body();
        }
        if (resp != null && resp.getCode() == 0) {
            RefreshTokenResponse tokenResp = resp.getData();
            if (tokenResp != null) {
                newToken = tokenResp.getToken();
            }
        }

        return newToken;
    }

    private boolean isTimestampRejected(Response response) {
        try {
            ResultEntity baseResponse = parseResponse(response);
            // Requires HTTP 200 as well as the result code; an unreadable or non-JSON body counts
            // as not rejected.
            return response.code() == 200 && baseResponse != null && baseResponse.getCode() == 990001;
        } catch (IOException | JsonParseException e) {
            e.printStackTrace();
        }

        return false;
    }


    private int fetchServerTimestamp() throws IOException {
        DgzsApp.getInstance();
        Retrofit retrofit = new Retrofit.Builder()
                .client(new OkHttpClient.Builder()
                        .addInterceptor(new HttpLoggingInterceptor(message -> {
                            Log.i("BodyTokenInterceptor", "NetCat.log 139: " + JsonFormatter.format(message));
                        }).setLevel(HttpLoggingInterceptor.Level.BODY)).build())
                .baseUrl(AppConfig.getInstance().getBaseUrl())
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        ResultDataEntity<ServerTimestampEntity> resp = (ResultDataEntity) retrofit.create(ApiService.class).getServerTimestampCall().execute().body();
        if (resp != null && resp.getCode() == 0) {
            Log.i("BodyTokenInterceptor", "Dev.getToken 114: " + resp.getCode());
            ServerTimestampEntity timestamp = resp.getData();
            if (timestamp != null) {
                // Offset is server seconds minus local seconds: server 1000 and local 990 give 10,
                // and the value returned is local time plus that offset, close to the server's
                // clock.
                CommonState.getInstance().setServerTimeOffset((int) (timestamp.getTimestamp() - System.currentTimeMillis() / 1000));
                SharedPrefs.putLong("timestamp_delta", (int) (timestamp.getTimestamp() - System.currentTimeMillis() / 1000));
                return (int) (System.currentTimeMillis() / 1000 + CommonState.getInstance().getServerTimeOffset());
            }
        }

        // 0 signals failure to intercept, which then returns the original response.
        return 0;
    }


    private static final Charset UTF8_CHARSET = Charset.forName("UTF-8");

    private static Gson gson = new Gson();

    private ResultEntity parseResponse(Response response) throws IOException {
        String responseText = null;
        BufferedSource source = response.body().source();
        // Buffers the whole body and reads a clone, so the bytes stay in the source for the caller
        // and for a second parse.
        source.request(Long.MAX_VALUE);
        Buffer buffer = source.buffer();
        responseText = (buffer).clone().readString(UTF8_CHARSET);
        return gson.fromJson(responseText, ResultEntity.class);
    }


    private boolean needsTokenRefresh(Response response) {
        try {
            ResultEntity baseResponse = parseResponse(response);
            if (response.code() == 200 && baseResponse != null) {
                // 990009 always asks for a refresh, 990008 only when a user is logged in; any
                // other code, a non-200 status or a parse failure gives false.
                if (baseResponse.getCode() == 990009) {
                    return true;
                } else if (baseResponse.getCode() == 990008) {
                    if (UserSession.isLoggedIn()) {
                        return true;
                    }
                }
            }
        } catch (IOException | JsonParseException e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Same envelope as RequestBuilder.buildRequest except that the token is always blank and null
     * data becomes "" rather than "{}".
     */
    protected <T> ReqBody<T> buildRequestBody(T rawData) {
        ReqBody<T> reqBody = new ReqBody<>();
        Gson gson = new GsonBuilder().serializeNulls().create();

        String data;
        if (rawData instanceof String) {
            data = (String) rawData;
        } else if (rawData == null) {
            data = "";
        } else {
            data = gson.toJson(rawData);
        }

        String signTimestamp = String.valueOf(System.currentTimeMillis() / 1000 + CommonState.getInstance().getServerTimeOffset());

        reqBody.setTimeStamp(Long.valueOf(signTimestamp));
        long uid;
        if (UserSession.isLoggedIn()) {
            reqBody.setToken("");
            uid = UserSession.getUserId();
        } else {
            reqBody.setToken("");
            uid = 0;
        }

        reqBody.setUid(uid);

        reqBody.setAppVer(AppInfoUtils.getVersionName(DgzsApp.getInstance()));
        reqBody.setDeviceName(DeviceUtils.getDeviceName());
        reqBody.setSign(SignUtil.hash(signTimestamp + data + ""));
        reqBody.setData(data);
        reqBody.setRawData(rawData);

        LogPrinter.json(new Gson().toJson(reqBody));
        return reqBody;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response response = chain.proceed(request);


        Request newRequest = null;
        // The token check comes first, so a response matching both conditions is handled as a
        // refresh; only POST is retried because only its body holds a ReqBody to rewrite.
        if (needsTokenRefresh(response) && "POST".equalsIgnoreCase(request.method())) {
            String newToken = refreshToken();
            if (TextUtils.isEmpty(newToken)) {
                return response;
            }

            // token values are not written to the log
            Log.i("BodyTokenInterceptor", "Dev.interceptBody 65: " + (TextUtils.isEmpty(UserSession.getToken()) ? "<empty>" : "<hidden>"));
            Log.i("BodyTokenInterceptor", "Dev.interceptBody 66: <hidden>");
            RequestBody body = request.body();
            Buffer buffer = new Buffer();
            body.writeTo(buffer);
            // The request body is parsed back into ReqBody with a plain Gson, so fields ReqBody
            // lacks, and null fields, are dropped when it is written out again.
            ReqBody reqBody = gson.fromJson(buffer.readUtf8(), ReqBody.class);


            // Only requests that already carried a token or a non-zero uid get the new token;
            // anonymous ones return the first response.
            if (!TextUtils.isEmpty(reqBody.token) || reqBody.uid != 0) {
                // The sign is left as is, because it covers only timestamp and data and neither
                // changes here.
                reqBody.token = newToken;


                newRequest = request.newBuilder().post(RequestBody.create(body.contentType(), gson.toJson(reqBody))).build();


                AppLog.logInfo("BodyTokenInterceptor", "Dev.interceptBody 36: System_time " + newRequest.url().toString() + "----- " + System.currentTimeMillis() + "----" + reqBody.toString());
                // Updates the in-memory user and persists it, so the refreshed token outlives this
                // call.
                EntityStore.getUser().setToken(newToken);
                UserSession.persistCurrentUser();


            } else {
                return response;
            }
        } else if (isTimestampRejected(response) && "POST".equalsIgnoreCase(request.method())) {
            int newTimestamp = fetchServerTimestamp();
            if (newTimestamp == 0) {
                return response;
            }

            RequestBody body = request.body();
            Buffer buffer = new Buffer();
            body.writeTo(buffer);
            ReqBody reqBody = gson.fromJson(buffer.readUtf8(), ReqBody.class);

            // Timestamp and sign are replaced together with the same formula as buildRequest over
            // the unchanged data, since the old sign no longer matches the new timestamp.
            reqBody.timeStamp = newTimestamp;
            reqBody.sign = SignUtil.hash(newTimestamp + reqBody.data + "");

            newRequest = request.newBuilder().post(RequestBody.create(body.contentType(), gson.toJson(reqBody))).build();
        } else {
            return response;
        }

        // The retried response is returned with no further checks, so each call retries at most
        // once.
        return chain.proceed(newRequest);
    }
}
