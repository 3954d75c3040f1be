/*
 * Lazily created singleton; init builds a default OkHttpClient once, and later calls keep the
 * existing client.
 */
package com.common.app.base.manager;

import okhttp3.OkHttpClient;

/**
 * Holds the shared OkHttp client, built by init().
 */
public class HttpManager {

    private static HttpManager instance;

    private OkHttpClient client;

    /**
     * synchronized so that concurrent first calls create only one instance.
     */
    public static synchronized HttpManager getInstance() {
        if (instance == null) {
            instance = new HttpManager();
        }
        return instance;
    }

    public void init() {
        if (client == null) {
            client = new OkHttpClient();
        }
    }
}
