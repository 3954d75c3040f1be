/*
 * Each load sets the placeholder, tags the view with the requested url, and hands decoding to a
 * pool of three threads. The result is posted to the main looper and shown only if the view's tag
 * still matches. decode chooses file or network by prefix: files are measured first and
 * downsampled, while network streams are decoded at full size. Every public entry point goes
 * through loadWithPlaceholder.
 */
package com.common.app.base.image.loader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ImageView;

import com.common.app.base.R;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 图片加载：占位图先显示，网络图片或本地文件在后台线程解码后回到主线程显示。
 * A value that does not start with "http" is read as a local file path.
 */
public class ImageLoader {

    /**
     * Three shared threads; further requests wait in the queue.
     */
    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3);
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    /** Local files are sampled down so that their longer side stays near this size. */
    private static final int MAX_FILE_SIDE = 1024;

    public static void load(Context context, String url, ImageView imageView) {
        // No placeholder and no error image.
        loadWithPlaceholder(context, 0, 0, url, imageView);
    }

    public static void load(Context context, int placeholder, String url, ImageView imageView) {
        // The same resource serves as both placeholder and error image.
        loadWithPlaceholder(context, placeholder, placeholder, url, imageView);
    }

    public static void loadFile(Context context, File file, ImageView imageView) {
        // A null file becomes a null url, which follows the empty-url path.
        loadWithPlaceholder(context, 0, 0, file == null ? null : file.getAbsolutePath(), imageView);
    }

    /**
     * A placeholder of 0 clears the view first. An empty url shows the error image (if any) and
     * loads nothing. Only the latest request of a view is shown, so recycled rows keep their own
     * image.
     */
    public static void loadWithPlaceholder(Context context, int placeholder, final int error, final String url, final ImageView imageView) {
        imageView.setImageResource(placeholder);
        // The tag is stored under a resource id key, so it does not replace the view's plain tag.
        imageView.setTag(R.id.image_loader_request, url);
        if (TextUtils.isEmpty(url)) {
            if (error != 0) {
                imageView.setImageResource(error);
            }
            return;
        }
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = decode(url);
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        // A newer call on the same view overwrites the tag, so this older result
                        // is dropped; e.g. a recycled row asked for b.png after a.png shows only
                        // b.png.
                        if (!url.equals(imageView.getTag(R.id.image_loader_request))) {
                            return;
                        }
                        if (bitmap != null) {
                            imageView.setImageBitmap(bitmap);
                        } else if (error != 0) {
                            imageView.setImageResource(error);
                        }
                    }
                });
            }
        });
    }

    private static Bitmap decode(String url) {
        // The prefix matches both http and https; anything else is treated as a file path.
        if (!url.startsWith("http")) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // A bounds-only decode reads width and height without allocating pixels.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(url, options);
            int sample = 1;
            // The sample size doubles until the longer side fits: for 4000x3000 the longer side
            // goes 4000, 2000, then 1000 ≤ 1024, so the sample is 4 and the bitmap is 1000x750.
            while (Math.max(options.outWidth, options.outHeight) / sample > MAX_FILE_SIDE) {
                sample *= 2;
            }
            options.inJustDecodeBounds = false;
            options.inSampleSize = sample;
            return BitmapFactory.decodeFile(url, options);
        }
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            // Allows 15 s to connect and 15 s for each read; a timeout surfaces as IOException and
            // yields null.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            InputStream in = connection.getInputStream();
            try {
                // decodeStream returns null for data it cannot decode, which then shows the error
                // image just like a failed download.
                return BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
        } catch (IOException e) {
            return null;
        } finally {
            if (connection != null) {
                // Runs on both success and failure, so the connection is always released.
                connection.disconnect();
            }
        }
    }
}
