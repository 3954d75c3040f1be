/*
 * Turns stored image keys into object-storage URLs and hands them to the shared ImageLoader,
 * choosing production or test buckets by comparing the app's base URL. Each load method turns an
 * empty url into null, leaves any value starting with "http" as it is, and expands other values
 * through buildImageUrl. Some load methods then append a resize instruction, and some fix the
 * placeholder drawables. Null urls skip the resize suffix and reach the loader as null.
 */
package com.evbebex.wangzhe.dagongzhushou.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import com.common.app.base.image.loader.ImageLoader;
import com.evbebex.wangzhe.dagongzhushou.AppConfig;
import com.evbebex.wangzhe.dagongzhushou.R;
import com.evbebex.wangzhe.dagongzhushou.config.OssConfig;
import com.evbebex.wangzhe.dagongzhushou.net.oss.OssUploader;

import java.io.File;

public class ImageHelper {

    public static String buildImageUrl(String location, String... bucket) {
        // 根据Url确认是开发版还是线上请求
        String endpoint = OssUploader.endpoint;
        String defaultBucketName = "example-public-test";
        // Only an exact match on the base URL string selects OssConfig.imageBaseUrl; anything else
        // keeps the test bucket.
        if (AppConfig.getInstance().getBaseUrl().equals("http://api.example/"))
            defaultBucketName = OssConfig.imageBaseUrl;
        String bucketName = defaultBucketName;
        if (bucket.length > 0) {
            bucketName = bucket[0];
        }
        if (bucket.length > 1)
            endpoint = bucket[1];
        if (bucketName.startsWith("http://") || bucketName.startsWith("https://"))
            return bucketName + location;
        return "http://" + bucketName + "." + endpoint + "/" + location;
    }

    /**
     * Uses the same exact base-URL comparison as buildImageUrl: a match picks the production
     * bucket pair, and any other base URL picks the test pair.
     */
    public static String getBucketName(boolean isPrivate) {

        if (AppConfig.getInstance().getBaseUrl().equals("http://api.example/")){
            // 线上环境
            return isPrivate?"example-private":"example-public";
        }
        else {
            // 测试环境
            return isPrivate?"example-private-test":"example-public-test";
        }

    }

    public static void loadFileImage(Context context, File file, ImageView imageView) {
        ImageLoader.loadFile(context, file, imageView);
    }

    public static void loadImageWithPlaceholder(Context context, String url, int placeholder, int errorPlaceholder, ImageView imageView) {
        if (TextUtils.isEmpty(url)) {
            url = null;
        } else if (!url.startsWith("http") && !url.startsWith("https")) {
            url = buildImageUrl(url);
        }
        // Logs through android.util.Log directly, so this line is written even when AppFlags.DEBUG
        // is off.
        Log.i("ModFeeActivity", "Tyranny.loadImage 48: " + url);
        ImageLoader.loadWithPlaceholder(context, placeholder, errorPlaceholder, url, imageView);
    }

    public static void loadImage(Context context, String url, ImageView imageView) {
        if (TextUtils.isEmpty(url)) {
            url = null;
        } else if (!url.startsWith("http") && !url.startsWith("https")) {
            url = buildImageUrl(url);
        }
        ImageLoader.load(context, url, imageView);
    }

    public static void loadResizedImage(Context context, String url, ImageView imageView) {
        if (TextUtils.isEmpty(url)) {
            url = null;
        } else if (!url.startsWith("http") && !url.startsWith("https")) {
            url = buildImageUrl(url);
        }
        if (url != null) {
            // Asks the storage service to scale the image to 320 px high.
            url += "?x-oss-process=image/resize,h_320";
        }
        ImageLoader.load(context, url, imageView);
    }

    public static void loadFactoryImage(Context context, String url, ImageView imageView) {
        if (TextUtils.isEmpty(url)) {
            url = null;
        } else if (!url.startsWith("http") && !url.startsWith("https")) {
            url = buildImageUrl(url);
        }
        if (url != null) {
            url += "?x-oss-process=image/resize,h_140";
        }
        // Uses the application context; pic_factory serves as both the loading and the error
        // placeholder, and images are scaled to 140 px high.
        ImageLoader.loadWithPlaceholder(context.getApplicationContext(), R.drawable.pic_factory, R.drawable.pic_factory, url, imageView);
    }

    public static void loadIntermediaryImage(Context context, String url, ImageView imageView) {
        if (TextUtils.isEmpty(url)) {
            url = null;
        } else if (!url.startsWith("http") && !url.startsWith("https")) {
            url = buildImageUrl(url);
        }
        if (url != null) {
            url += "?x-oss-process=image/resize,h_140";
        }
        // Same as the factory loader, but with pic_intermediary as both placeholders.
        ImageLoader.loadWithPlaceholder(context.getApplicationContext(), R.drawable.pic_intermediary, R.drawable.pic_intermediary, url, imageView);
    }

}
