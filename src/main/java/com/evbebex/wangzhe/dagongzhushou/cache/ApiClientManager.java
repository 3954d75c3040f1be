/*
 * Builds one shared OkHttp client and, on request, a Retrofit ApiService that sits on top of it.
 * Application interceptors run in this order: a logging interceptor, an optional host-rewriting
 * interceptor chosen by AppConfig's URL type, a cache interceptor that falls back to the disk
 * cache when offline, and a token interceptor. The first getInstance call builds the client.
 * getApiService then binds it to the base URL read at that moment.
 */
package com.evbebex.wangzhe.dagongzhushou.cache;

import android.util.Log;

import com.common.app.base.util.KickOutHandler;
import com.common.app.base.util.NetworkUtils;
import com.evbebex.wangzhe.dagongzhushou.AppConfig;
import com.evbebex.wangzhe.dagongzhushou.AppFlags;
import com.evbebex.wangzhe.dagongzhushou.api.TokenInterceptor;
import com.evbebex.wangzhe.dagongzhushou.config.AppPaths;
import com.evbebex.wangzhe.dagongzhushou.util.JsonFormatter;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClientManager {

    private static ApiClientManager instance;

    /**
     * Static, and assigned by initHttpClient from the constructor. Because getInstance creates the
     * instance only once, the client is built once per process.
     */
    private static OkHttpClient okHttpClient = null;
    private ApiService apiService;
    private DatabaseHolder databaseHolder;
    private PrefsHolder prefsHolder;

    private ApiClientManager() {
        initHttpClient();
        databaseHolder = DatabaseHolder.getInstance();
        prefsHolder = PrefsHolder.getInstance();
    }

    /**
     * Creates the manager on the first call only, and with it the HTTP client. Later calls return
     * the same object.
     */
    public static ApiClientManager getInstance() {
        if (instance == null) {
            instance = new ApiClientManager();
        }

        return instance;
    }

    /**
     * Returns false when the URL contains any listed fragment, which sends it to the URL-rewrite
     * branch instead of the Host-header branch. Matching is by substring, so the relative
     * timestamp path matches under any host.
     */
    private static boolean needsHostHeader(String absoluteUrl) {
        String[] exclude = {
                "GlobalConfig/ServTimeStamp",
                "http://user.base.appvendor.example/VCodeManager/GetVCode",
                "http://user.base.appvendor.example/WDGP_Login_V2/WDGP_ULGN_Login",
                "http://user.base.appvendor.example/WDGP_Login_V2/WDGP_ULGN_TokenCheck",
                "http://203.0.113.76/",
                "http://user.base.appvendor.example/WDGP_Login_V2/WDGP_ULGN_IDCardCheck"
        };

        for (String url : exclude) {
            if (absoluteUrl.contains(url)) {
                return false;
            }
        }

        return true;
    }


    private static void initHttpClient() {

        OkHttpClient.Builder builder = new OkHttpClient.Builder();

        //log拦截
        HttpLoggingInterceptor httpLogInterceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                Log.i("NetCat", "Trace.log : " + JsonFormatter.format(message));
            }
        });
        // Full request and response bodies are logged only when AppFlags.DEBUG is set; otherwise
        // NONE turns logging off.
        httpLogInterceptor.setLevel(AppFlags.DEBUG ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);
        builder.addInterceptor(httpLogInterceptor);

        //切换host
        int currentUrlType = AppConfig.getInstance().getUrlType();
        // URL type 1 skips the rewrite interceptor, so requests go out unchanged. Type 4 sets the
        // Host header to uat.jff, and every other type sets it to jff.
        if (currentUrlType != 1) {

            String prefix;
            if (AppConfig.getInstance().getUrlType() == 4) {//测试
                prefix = "uat.jff";
            } else {
                prefix = "jff";
            }

            final String host = prefix;
            builder.addInterceptor(new Interceptor() {
                @Override
                public Response intercept(Interceptor.Chain chain) throws IOException {
                    Request original = chain.request();

                    Response res;
                    // URLs that are not excluded keep their address and only have the Host header
                    // replaced.
                    if (needsHostHeader(original.url().toString())) {
                        Request request = original.newBuilder()
                                .header("Host", host)
                                .build();

                        Log.i("DataServerManager", "Trace.intercept 77: " + host);
                        res = chain.proceed(request);
                    } else {
                        //增加user_base地址
                        String current = original.url().toString();
                        String prefix = "http://user.base.appvendor.example/";
                        if (current.startsWith(prefix)) {
                            current = current.replace(prefix, AppConfig.getInstance().getUserBaseUrl());
                        }

                        //去掉端口号
                        int colonFrom = "http://".length();
                        int colonIndex = current.indexOf(":", colonFrom);
                        int index2 = current.indexOf("/", colonIndex);

                        String real;
                        if (colonIndex >= 0) {
                            real = current.substring(0, colonIndex) + current.substring(index2);
                        } else {
                            real = current;
                        }
                        Request request = original.newBuilder()
                                .url(real)
                                .build();
                        res = chain.proceed(request);
                    }

                    return res;
                }
            });
        }

        //增加缓存
        File cacheDirectory = new File(AppPaths.cacheDirPath);
        Cache cache = new Cache(cacheDirectory, 50 * 1024 * 1024);
        Interceptor cacheInterceptor = new Interceptor() {
            @Override
            public Response intercept(Interceptor.Chain chain) throws IOException {
                Request request = chain.request();
                // When offline, the request is switched to FORCE_CACHE. OkHttp then answers only
                // from the disk cache, or returns a 504 if nothing is cached, instead of using the
                // network.
                if (!NetworkUtils.isNetworkAvailable(KickOutHandler.appContext)) {
                    request = request.newBuilder().cacheControl(CacheControl.FORCE_CACHE).build();
                }

                Response response = chain.proceed(request);
                boolean connected = NetworkUtils.isNetworkAvailable(KickOutHandler.appContext);
                int maxAge = connected ? 0 : 60 * 60 * 24 * 28;
                Response.Builder builder = response.newBuilder()
                        .header("Cache-Control", "public, " + (connected ? "max-age=" + maxAge : "only-if-cached, " + "max-stale=" + maxAge))
                        .removeHeader("Pragma");
                response = builder.build();

                return response;
            }
        };
        // The same interceptor is registered twice. As a network interceptor, its header rewrite
        // controls what the cache stores. As an application interceptor, its offline FORCE_CACHE
        // switch applies before the cache is consulted.
        builder.addNetworkInterceptor(cacheInterceptor);
        builder.addInterceptor(cacheInterceptor);

        // Added after the other application interceptors, so it sees each request after logging,
        // host rewriting and cache handling.
        builder.addInterceptor(new TokenInterceptor());

        //设置缓存
        builder.cache(cache);

        builder.connectTimeout(20, TimeUnit.SECONDS);
        builder.readTimeout(30, TimeUnit.SECONDS);
        builder.writeTimeout(30, TimeUnit.SECONDS);
        // Failed connections are not retried automatically; the error reaches the caller.
        builder.retryOnConnectionFailure(false);
        okHttpClient = builder.build();

    }

    /**
     * The service is built once. Changes to AppConfig's base URL after the first call do not
     * affect the service returned here.
     */
    public ApiService getApiService() {

        if (apiService == null) {
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(AppConfig.getInstance().getBaseUrl())
                    .client(okHttpClient)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build();

            apiService = retrofit.create(ApiService.class);
        }

        return apiService;
    }

}
