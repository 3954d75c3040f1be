/*
 * Uploads up to two payment screenshots and records them against an assSubsRemindId. uploadImages
 * collects the non-empty local paths in a fixed order and compresses them with Luban. It then
 * uploads the compressed files to an OSS bucket and maps the returned remote paths back to the pay
 * and alert slots. Only after that does it call saveImages, which sends the paths through
 * uploader.uploadFeePic. Each stage that fails or finishes ends in a view.onImagesUploaded call.
 */
package com.evbebex.wangzhe.dagongzhushou.function.fee;

import android.text.TextUtils;

import com.evbebex.wangzhe.dagongzhushou.api.ApiDefinitions;
import com.evbebex.wangzhe.dagongzhushou.net.oss.OssUploader;
import com.evbebex.wangzhe.dagongzhushou.net.oss.UploadCallback;
import com.evbebex.wangzhe.dagongzhushou.entity.result.ResultEntity;
import com.evbebex.wangzhe.dagongzhushou.server.model.FeeAlertModel;
import com.evbebex.wangzhe.dagongzhushou.util.ImageHelper;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.shaohui.advancedluban.Luban;
import me.shaohui.advancedluban.OnMultiCompressListener;

class FeeImagePresenter extends FeeContract.ImagePresenterBase {

    private final FeeRepository model;
    /**
     * Service that saveImages calls to submit the uploaded remote paths; it is created here as a
     * FeeAlertModel.
     */
    private final ApiDefinitions.FeeService uploader;

    FeeImagePresenter() {
        model = new FeeRepository();
        uploader = new FeeAlertModel();
    }

    @Override
    void uploadImages(final long assSubsRemindId, final String payScreenshotUrl, final String alertScreenshotUrl) {
        // With neither path given there is nothing to compress, so the view gets a failure with
        // code 400 and no work starts.
        if(TextUtils.isEmpty(payScreenshotUrl) && TextUtils.isEmpty(alertScreenshotUrl)){
            view.onImagesUploaded(false, 400, "没有图片可上传!");
            return;
        }
        List<File> files = new ArrayList<>();
        // Declared final because it is filled inside the compression callback, after this method
        // has returned.
        final List<String> paths = new ArrayList<>();
        // The pay screenshot is added before the alert screenshot, and the index mapping after
        // upload depends on this order.
        if(!TextUtils.isEmpty(payScreenshotUrl)){
            File file1 = new File(payScreenshotUrl);
            files.add(file1);
        }
        if(!TextUtils.isEmpty(alertScreenshotUrl)){
            File file2 = new File(alertScreenshotUrl);
            files.add(file2);
        }
        Luban.get(view.getContext())
                .putGear(Luban.THIRD_GEAR)
                .load(files).launch(new OnMultiCompressListener() {

            @Override
            public void onStart() {

            }

            @Override
            public void onError(Throwable e) {
                view.onImagesUploaded(false, 400, "图片处理失败!");
            }

            @Override
            public void onSuccess(List<File> filesGot) {
                List<File> fileList = null;
                // A null result from the compressor becomes an empty list, so the upload still
                // runs with no paths.
                if (filesGot == null) {
                    fileList = new ArrayList<>();
                } else {
                    fileList = filesGot;
                }
                for (File file : fileList) {
                    paths.add(file.getAbsolutePath());
                }
                // This presenter passes true to getBucketName, while FeeSettingPresenter passes
                // false.
                String bucket = ImageHelper.getBucketName(true);
                OssUploader.getInstance(view.getContext()).upload(bucket, paths, false, new UploadCallback() {
                    @Override
                    public void onResult(int code, String errorMsg, Object data) {
                        if(code == 0){
                            String payScreenshotPath = null;
                         String alertScreenshotPath= null;
                            try {
                                // uploaded paths follow the order in which the files were added
                                List<String> uploadedPath = (List<String>) data;
                                // Example: with only an alert screenshot the list holds one path,
                                // payScreenshotPath stays null and alert takes index 0; with both,
                                // pay takes index 0 and alert index 1. A failed cast or a short
                                // list lands in the catch and reports 400 with the exception
                                // message.
                                payScreenshotPath = TextUtils.isEmpty(payScreenshotUrl)?null:uploadedPath.get(0);
                                if(!TextUtils.isEmpty(alertScreenshotUrl)){
                                    alertScreenshotPath = payScreenshotPath == null?uploadedPath.get(0):uploadedPath.get(1);
                                }
                            }catch (Exception e){
                                view.onImagesUploaded(false, 400,
                                        e.getMessage());
                                return;
                            }
                            saveImages(assSubsRemindId, payScreenshotPath, alertScreenshotPath);
                        }else{
                            // Upload failures always report 500 with getTransportErrorMessage().
                            view.onImagesUploaded(false, 500, getTransportErrorMessage());
                        }
                    }
                });

            }


        });
    }

    private void saveImages(final long assSubsRemindId,  String payScreenshotPath, String alertScreenshotPath) {
        // The subscription is kept in subscriptions. The request runs on the io scheduler and the
        // reply is handled on the Android main thread, where the view callbacks are made.
        subscriptions.add(uploader.uploadFeePic(assSubsRemindId, payScreenshotPath, alertScreenshotPath)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResultEntity>() {

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        ThrowableExtension.printStackTrace(e);
                        view.onImagesUploaded(false, 500, getTransportErrorMessage());
                    }

                    @Override
                    public void onNext(ResultEntity recordEntity) {
                        // checkResult decides success; either way, the server's own code and
                        // message go to the view.
                        if (checkResult(recordEntity)) {
                            view.onImagesUploaded(true, recordEntity.getCode(), recordEntity.getMessage());
                        } else {
                            view.onImagesUploaded(false, recordEntity.getCode(), recordEntity.getMessage());
                        }

                    }
                }));

    }
}
