/*
 * Publishes a post, with an optional image, and reports the outcome through
 * PublishView.onPublished. With no image path the text goes straight to uploadUgcOriginal. With a
 * path, the image is first compressed with Luban and uploaded to OSS, and the returned address is
 * then sent with the text to uploadUgc. Network requests run on the IO scheduler, report on the
 * main thread, and are kept in the inherited subscriptions collection. Failures use code 500 for
 * network and upload errors and 400 for image-processing errors.
 */
package com.evbebex.wangzhe.dagongzhushou.function.ugc;

import android.text.TextUtils;

import com.evbebex.wangzhe.dagongzhushou.api.ApiDefinitions;
import com.evbebex.wangzhe.dagongzhushou.entity.result.ResultDataEntity;
import com.evbebex.wangzhe.dagongzhushou.server.model.UgcUploadModel;
import com.evbebex.wangzhe.dagongzhushou.net.oss.OssUploader;
import com.evbebex.wangzhe.dagongzhushou.net.oss.UploadCallback;
import com.evbebex.wangzhe.dagongzhushou.util.ErrorMessages;
import com.evbebex.wangzhe.dagongzhushou.util.ImageHelper;

import me.shaohui.advancedluban.Luban;
import me.shaohui.advancedluban.OnCompressListener;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * UGC上传
 */
public class UgcPublishPresenterImpl extends UgcContract.PublishPresenter {
    /**
     * Publishing goes through UgcUploadModel, held as the UgcService interface.
     */
    private ApiDefinitions.UgcService ugcService;

    public UgcPublishPresenterImpl() {
        ugcService = new UgcUploadModel();
    }

    @Override
    void publish(String originalContent, String content, String imagePath, String upType, String dpType, long entId) {
        if (TextUtils.isEmpty(imagePath)) {
            submitText(originalContent, content, upType, dpType, entId);
        } else {
            compressImageThenSubmit(content, imagePath, upType, dpType, entId);
        }
    }

    /**
     * Only this path sends originalContent; the image path passes content alone.
     */
    private void submitText(String originalContent, final String content, final String upType, final String dpType, long entId) {
        subscriptions.add(ugcService.uploadUgcOriginal(originalContent, content, upType, dpType, entId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    protected void handleResult(ResultDataEntity resultDataEntity) {
                        // On acceptance the view gets the server's own message; on rejection
                        // ErrorMessages turns the code and server message into the text the view
                        // receives.
                        if (checkResult(resultDataEntity)){
                            view.onPublished(true, resultDataEntity.getCode(), resultDataEntity.getMessage());
                        } else {
                            view.onPublished(false, resultDataEntity.getCode(), ErrorMessages.getErrorMessage(resultDataEntity.getCode(), resultDataEntity.getMessage()));
                        }
                    }
                    public void onCompleted() {

                    }

                    // Every transport failure is reported as code 500 with a fixed network-error
                    // message, whatever the exception.
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        view.onPublished(false, 500, "网络错误");
                    }

                    public void onNext(Object resultDataEntity) {
                        handleResult((ResultDataEntity)resultDataEntity);
                    }
                }));
    }

    private void compressImageThenSubmit(final String content,
                                         final String imagePath,
                                         final String upType,
                                         final String dpType,
                                         final long entId){
        // view.getContext() is read here and again in onSuccess, so the view must still be set
        // when compression finishes.
        File imageFile = new File(imagePath);
        Luban.get(view.getContext())
                .putGear(Luban.THIRD_GEAR)
                .load(imageFile)
                .launch(new OnCompressListener() {
                    public void onStart() {
                        // 压缩开始前调用
                    }

                    // The compressed file, not the original, is uploaded as a one-element list to
                    // the bucket chosen by ImageHelper.getBucketName(false).
                    public void onSuccess(File file) {
                        final List<String> imagePaths = new ArrayList<>();
                        imagePaths.add(file.getAbsolutePath());
                        final String bucket = ImageHelper.getBucketName(false);
                        OssUploader.getInstance(view.getContext())
                                .upload(bucket, imagePaths, false, new UploadCallback() {
                                    public void onResult(int code, String errMsg, Object result) {
                                        // Code 0 is the success value; any other code forwards the
                                        // uploader's errMsg to the view with code 500.
                                        if (code == 0){
                                            String uploadedImageUril = null;
                                            // A result that is null, is not a list, or is empty
                                            // throws here. It is then reported as a 400 image
                                            // failure and no post is submitted.
                                            try {
                                                uploadedImageUril = ((List<String>)result).get(0);
                                            } catch (Exception e) {
                                                view.onPublished(false, 400, "图片处理失败，重试一下");
                                                return;
                                            }
                                            submitWithImage(content, uploadedImageUril, upType, dpType, entId);
                                        } else {
                                            view.onPublished(false, 500, errMsg);
                                        }
                                    }
                                });
                    }

                    // A compression failure ends the flow with code 400; nothing is uploaded or
                    // posted.
                    public void onError(Throwable e) {
                        // 压缩过程出现问题时调用
                        view.onPublished(false, 400, "图片处理失败!");
                    }
                });
    }

    /**
     * Works like submitText but sends the uploaded image address as picPath; results and errors
     * map to the same codes.
     */
    private void submitWithImage(String content, String picPath, String upType, String dpType, long entId) {
        subscriptions.add(ugcService.uploadUgc(content, picPath, upType, dpType, entId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    protected void handleResult(ResultDataEntity resultDataEntity) {
                        if (checkResult(resultDataEntity)){
                            view.onPublished(true, resultDataEntity.getCode(), resultDataEntity.getMessage());
                        } else {
                            view.onPublished(false, resultDataEntity.getCode(), ErrorMessages.getErrorMessage(resultDataEntity.getCode(), resultDataEntity.getMessage()));
                        }
                    }
                    public void onCompleted() {

                    }

                    public void onError(Throwable e) {
                        e.printStackTrace();
                        view.onPublished(false, 500, "网络错误");
                    }

                    public void onNext(Object resultDataEntity) {
                        handleResult((ResultDataEntity)resultDataEntity);
                    }
                }));
    }
}
