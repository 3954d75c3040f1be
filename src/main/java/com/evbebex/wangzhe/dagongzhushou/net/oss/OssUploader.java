/*
 * Uploads local files to an object storage bucket one at a time and reports the stored object
 * keys, or URLs built from them, through an UploadCallback. The singleton builds its OSS client
 * only after StsService hands back credentials, and separately takes an endpoint fetched from the
 * server for clients built later. Each batch walks the caller's path list from the front, removing
 * an entry once it is uploaded or skipped, and recurses from the SDK's completion callback until
 * the list is empty. A failed put may rebuild the client and retry once after ten seconds; the
 * shared entry list and failure counter are reset at the start of every batch.
 */
package com.evbebex.wangzhe.dagongzhushou.net.oss;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.evbebex.wangzhe.dagongzhushou.DgzsApp;
import com.evbebex.wangzhe.dagongzhushou.config.OssConfig;
import com.evbebex.wangzhe.dagongzhushou.entity.AliCredentialEntity;
import com.evbebex.wangzhe.dagongzhushou.util.ImageHelper;
import com.evbebex.wangzhe.dagongzhushou.util.SharedPrefs;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class OssUploader {

    /**
     * Written under the class lock in getInstance; volatile lets the unlocked first check see a
     * fully built instance.
     */
    private static volatile OssUploader instance;
    /**
     * Starts from OssConfig and is replaced by any non-empty value from the server; only clients
     * built after the replacement use the new value.
     */
    public static String endpoint = OssConfig.ossEndpoint;

    /**
     * Default target when a batch is given a null bucket; its name contains "public", so its keys
     * go under OssConfig.materialPath.
     */
    private static String bucketName = "example-app-public";

    private String logTag = "ExampleSdk";
    /**
     * Null until the first credentials callback arrives; uploads started before then end at once
     * with code 500.
     */
    private OSS ossClient;
    /**
     * Entries of the current batch in upload order; an entry is added before its put completes, so
     * a retried file first drops its old entry.
     */
    private List<String> uploadedKeys = new ArrayList<> ();

    /**
     * Copied from the captured credential entity each time the SDK asks the provider for a token.
     */
    String accessKeyId;
    String accessKeySecret;
    String securityToken;
    String expiration;

    OSSCredentialProvider credentialsProvider;

    /**
     * Double-checked locking; only the application context is kept, so the singleton retains no
     * Activity.
     */
    public static OssUploader getInstance(Context context) {
        if (instance == null) {
            synchronized (OssUploader.class) {
                if (instance == null) {
                    instance = new OssUploader(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    private OssUploader() {
    }

    private OssUploader(Context context) {
        initOss(context);
    }

    /**
     * Counts failed puts in the current batch and is not reset on success, so a whole batch gets
     * one retry in total, not one per file.
     */
    private int failureCount = 0;

    /**
     * Both network calls are asynchronous and may finish in either order, so the client can be
     * built with the OssConfig endpoint before the server endpoint arrives; each credentials
     * callback replaces ossClient and credentialsProvider.
     */
    private void initOss(final Context context) {
        final ClientConfiguration conf = new ClientConfiguration();
        // 15-second connect and socket timeouts, up to 8 parallel requests, and up to 2 retries
        // inside the SDK, separate from the manual retry below.
        conf.setConnectionTimeout(15000);
        conf.setSocketTimeout(15 * 1000);
        conf.setMaxConcurrentRequest(8);
        conf.setMaxErrorRetry(2);

        final StsService service = new StsService();
        service.getAliSTS(new StsCallback() {
            @Override public void onCredentials(final AliCredentialEntity value) {

                credentialsProvider = new OSSFederationCredentialProvider() {
                    @Override public OSSFederationToken getFederationToken() {

                        // A null entity, from a failed or empty STS response, still yields a
                        // client, but one whose tokens carry empty credentials.
                        if (value != null) {
                            accessKeyId = value.getAccessKeyId();
                            accessKeySecret = value.getAccessKeySecret();
                            securityToken = value.getSecurityToken();
                            expiration = value.getExpiration();

                            return new OSSFederationToken(accessKeyId, accessKeySecret,
                                    securityToken, expiration);
                        }
                        return new OSSFederationToken("", "", "", "");
                    }
                };

                ossClient = new OSSClient(context, endpoint, credentialsProvider, conf);
            }
        });

        service.getAliEndPoint(new EndpointCallback() {
            @Override public void onEndpoint(String value) {
                if (!TextUtils.isEmpty(value)) {
                    endpoint = value;
                }
            }
        });

    }

    /**
     * Precondition: paths is non-null and mutable, since entries are removed as they are
     * processed; after a full success the caller's list is empty. Empty paths and missing files
     * are skipped, so the result can be shorter than the input, e.g. three paths with one missing
     * file give two entries.
     */
    public void upload(String bucket, List<String> paths, boolean isReturnUrl,
            final UploadCallback callback) {
        uploadedKeys.clear();
        failureCount = 0;
        final String bucketTarget = bucket == null ? bucketName : bucket;
        uploadNext(bucketTarget, paths, isReturnUrl, callback);
    }

    // 如果有多个上传，需要递归上传
    private void uploadNext(final String bucket, final List<String> paths,
            final boolean isReturnUrl, final UploadCallback callback) {

        // Covers uploads started before the first credentials callback has built a client.
        if (ossClient == null) {
            callback.onResult(500, "\u7f51\u7edc\u5f02\u5e38\uff0c\u8bf7\u91cd\u8bd5", null);
            return;
        }

        // End of batch: a copy is handed out because uploadedKeys is cleared right after and
        // reused by the next batch.
        if (paths.size() <= 0) {
            callback.onResult(0, null, new ArrayList<> (uploadedKeys));
            uploadedKeys.clear();

            return;
        }

        String filepath = paths.get(0);
        if (TextUtils.isEmpty(filepath)) {
            paths.remove(0);
            uploadNext(bucket, paths, isReturnUrl, callback);
            return;
        }

        File file = new File(filepath);
        if (file == null || !file.exists()) {
            paths.remove(0);
            uploadNext(bucket, paths, isReturnUrl, callback);
            return;
        }

        // Keeps the dot: "photo.jpg" gives ".jpg", "photo" gives "", and a directory path gives ""
        // too.
        String ext = file.isFile() && file.getName().lastIndexOf(".") >= 0
                ? file.getName().substring(file.getName().lastIndexOf(".")) : "";
        // Random UUID names keep keys distinct; a bucket whose name contains "public" uses
        // materialPath, any other uses authPath.
        String key = (bucket.contains("public") ? OssConfig.materialPath : OssConfig.authPath)
                + UUID.randomUUID().toString() + ext;

        // With isReturnUrl the list stores what ImageHelper.buildImageUrl returns for the key,
        // otherwise the bare key.
        String url = isReturnUrl ? ImageHelper.buildImageUrl(key) : key;
        uploadedKeys.add(url);

        final PutObjectRequest put = new PutObjectRequest(bucket, key, filepath);

        // 异步上传时可以设置进度回调
        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
            }
        });

        // Success removes the head path and recurses from the SDK callback, so the next file
        // starts only after this one finishes.
        ossClient.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                paths.remove(0);
                uploadNext(bucket, paths, isReturnUrl, callback);
            }

            @Override public void onFailure(PutObjectRequest request, ClientException clientExcepion,
                    ServiceException serviceException) {
                if (clientExcepion != null) {
                    clientExcepion.printStackTrace();
                }

                if (serviceException != null) {
                    serviceException.printStackTrace();
                }

                // 重新初始化 oss 实例，10秒后重新上传一次
                long last = SharedPrefs.getLong("last_get_key_time");
                // Retries only on the batch's first failure and only when credentials were last
                // fetched at least 30 seconds ago; e.g. a fetch 20 s ago gives 20000 < 30000, so
                // the error is reported at once. Within StsService's ten-minute cache, initOss
                // reuses the stored credentials.
                if (++failureCount < 2 && (System.currentTimeMillis() - last >= 1000 * 30)) {
                    initOss(DgzsApp.getInstance());

                    // Waits ten seconds on a separate thread; the head path is still in paths, so
                    // it is uploaded again under a new UUID key, which is why its earlier entry is
                    // removed first.
                    new Thread(new Runnable() {
                        @Override public void run() {
                            try {
                                Thread.sleep(10 * 1000);
                                uploadedKeys.remove(uploadedKeys.size() -1 );
                                uploadNext(bucket, paths, isReturnUrl, callback);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }).start();
                } else {
                    // Reset so the next batch starts clean; on failure no entries are returned,
                    // even for files already uploaded in this batch.
                    failureCount = 0;
                    callback.onResult(500, "\u4e0a\u4f20\u5931\u8d25, \u8bf7\u68c0\u67e5\u7f51\u7edc\uff0c\u5982\u7f51\u7edc\u8fde\u63a5\u6b63\u5e38"
                            + ",\u5efa\u8bae\u9000\u51faAPP\u540e\u518d\u8fdb\u5165\u91cd\u8bd5", null);
                }
            }
        });

    }

    /**
     * Same flow as upload, but every key is prefix + UUID + extension whatever the bucket; a null
     * prefix becomes the text "null" in the key.
     */
    public void uploadWithPrefix(String bucket, List<String> paths, boolean isReturnUrl, String prefix,
            final UploadCallback callback) {
        uploadedKeys.clear();
        failureCount = 0;
        final String bucketTarget = bucket == null ? bucketName : bucket;
        uploadNextWithPrefix(bucketTarget, paths, isReturnUrl, prefix, callback);
    }

    // 如果有多个上传，需要递归上传
    private void uploadNextWithPrefix(final String bucket, final List<String> paths,
            final boolean isReturnUrl, final String prefix, final UploadCallback callback) {

        if (ossClient == null) {
            callback.onResult(500, "\u7f51\u7edc\u5f02\u5e38\uff0c\u8bf7\u91cd\u8bd5", null);
            return;
        }

        if (paths.size() <= 0) {
            callback.onResult(0, null, new ArrayList<> (uploadedKeys));
            uploadedKeys.clear();
            return;
        }

        String filepath = paths.get(0);
        if (TextUtils.isEmpty(filepath)) {
            paths.remove(0);
            uploadNextWithPrefix(bucket, paths, isReturnUrl, prefix, callback);
            return;
        }

        File file = new File(filepath);
        if (file == null || !file.exists()) {
            paths.remove(0);
            uploadNextWithPrefix(bucket, paths, isReturnUrl, prefix, callback);
            return;
        }

        String ext = file.isFile() && file.getName().lastIndexOf(".") >= 0
                ? file.getName().substring(file.getName().lastIndexOf(".")) : "";
        // e.g. prefix "avatar/" and file "a.png" give "avatar/" + a random UUID + ".png".
        String key = prefix + UUID.randomUUID().toString() + ext;

        String url = isReturnUrl ? ImageHelper.buildImageUrl(key) : key;
        uploadedKeys.add(url);

        final PutObjectRequest put = new PutObjectRequest(bucket, key, filepath);

        // 异步上传时可以设置进度回调
        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
            }
        });

        ossClient.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                paths.remove(0);
                uploadNextWithPrefix(bucket, paths, isReturnUrl, prefix, callback);
            }

            @Override public void onFailure(PutObjectRequest request, ClientException clientExcepion,
                    ServiceException serviceException) {
                if (clientExcepion != null) {
                    clientExcepion.printStackTrace();
                }

                if (serviceException != null) {
                    serviceException.printStackTrace();
                }

                // 重新初始化 oss 实例，10秒后重新上传一次
                long last = SharedPrefs.getLong("last_get_key_time");
                // Same single-retry rule as uploadNext, sharing failureCount and the credential
                // timestamp with it.
                if (++failureCount < 2 && (System.currentTimeMillis() - last >= 1000 * 30)) {
                    initOss(DgzsApp.getInstance());

                    new Thread(new Runnable() {
                        @Override public void run() {
                            try {
                                Thread.sleep(10 * 1000);
                                uploadedKeys.remove(uploadedKeys.size() -1 );
                                uploadNextWithPrefix(bucket, paths, isReturnUrl, prefix, callback);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }).start();
                } else {
                    failureCount = 0;
                    callback.onResult(500, "\u4e0a\u4f20\u5931\u8d25, \u8bf7\u68c0\u67e5\u7f51\u7edc\uff0c\u5982\u7f51\u7edc\u8fde\u63a5\u6b63\u5e38"
                            + ",\u5efa\u8bae\u9000\u51faAPP\u540e\u518d\u8fdb\u5165\u91cd\u8bd5", null);
                }
            }
        });
    }
}
