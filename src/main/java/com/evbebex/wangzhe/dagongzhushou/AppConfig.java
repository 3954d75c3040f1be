/*
 * Lazily created singleton that chooses which pair of servers the app talks to. The constructor
 * fixes the channel flag. init() then selects a url type and sets the base and user base URLs for
 * it, and the getters read those fields. The URL getters return null until init() has run.
 */
package com.evbebex.wangzhe.dagongzhushou;

import com.evbebex.wangzhe.dagongzhushou.util.SharedPrefs;

public class AppConfig {

    private final int defaultUrlType;

    private int urlType;
    private String baseUrl;
    private String userBaseUrl;
    private boolean baiduChannelEnabled;
    private static AppConfig instance;

    private AppConfig() {
        defaultUrlType = 3;
        urlType = defaultUrlType;
        // Both checks compare matching fixed literals, so as written this flag is true.
        baiduChannelEnabled = "release".equalsIgnoreCase("release") && isBaiduChannel();
    }

    public static boolean isBaiduChannel(){
        return "release".equalsIgnoreCase("release") &&
                ("baidu".equalsIgnoreCase("baidu")
                        || "baidu".equalsIgnoreCase("yingyongbao"));
    }

    public synchronized static AppConfig getInstance() {
        if (instance == null) {
            instance = new AppConfig();
        }
        return instance;
    }

    public void init() {
        int type;
        if (!baiduChannelEnabled) {
            int defaultId = defaultUrlType;
            // A stored value of 0 counts as unset and falls back to type 3.
            type = SharedPrefs.getInt("url_type");
            if (type == 0) {
                type = defaultId;
            }
        } else {
            type = 1;
        }

        urlType = type;
        // A type outside 1 to 4 leaves both URLs unchanged while urlType still records that value.
        switch (type) {
            case 1:
                baseUrl = "http://api.service.example/";
                userBaseUrl = "http://user.service.example/";
                break;

            case 2:
                baseUrl = "http://203.0.113.10/";
                userBaseUrl = baseUrl;
                break;

            case 3:
                baseUrl = "http://203.0.113.20:3000/";
                userBaseUrl = "http://sit.service.example/";
                break;

            case 4:
                baseUrl = "http://203.0.113.30:3000/";
                userBaseUrl = baseUrl;
                break;
        }
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public int getUrlType() {
        return urlType;
    }

    public boolean isBaiduChannelEnabled() {
        return baiduChannelEnabled;
    }

    public String getUserBaseUrl() {
        return userBaseUrl;
    }

}
