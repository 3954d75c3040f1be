/*
 * Aliyun OSS settings: the endpoint, the image base URL and the object key prefixes for material,
 * auth and head images. These fields are non-final statics, so code can change them at runtime.
 */
package com.evbebex.wangzhe.dagongzhushou.config;

public class OssConfig {

    public static final String placeholderValue = null;
    public static final String placeholderCopy = placeholderValue;


    /**
     * 阿里云的配置
     */
    public static String ossEndpoint = "oss-cn-shanghai.aliyuncs.com";
    public static String imageBaseUrl = "http://ima001.appvendor.example/";
    public static String materialPath = "jff/material/";
    public static String authPath = "jff/auth/";
    public static String headPath = "jff/head/";
}
