/*
 * Drives the fee setting screen through three server operations. saveFeeSetting stores billing
 * details and returns the new record's assSubsRemindId, and saveFee submits payment details for a
 * given id. uploadImages compresses up to two screenshots, uploads them to OSS and submits the
 * remote paths for an id. The image path mirrors FeeImagePresenter but uses a different bucket,
 * submits through FeeRepository.submitPayment and maps server failures through ErrorMessages.
 * saveFee and saveFeeSetting sign the uid string and a timestamp with SignUtil, and all requests
 * run on the io scheduler, report on the main thread and are tracked in subscriptions.
 */
package com.evbebex.wangzhe.dagongzhushou.function.fee;

import android.text.TextUtils;

import com.evbebex.wangzhe.dagongzhushou.net.oss.OssUploader;
import com.evbebex.wangzhe.dagongzhushou.net.oss.UploadCallback;
import com.evbebex.wangzhe.dagongzhushou.entity.FeeSetResp;
import com.evbebex.wangzhe.dagongzhushou.entity.result.ResultDataEntity;
import com.evbebex.wangzhe.dagongzhushou.entity.result.ResultEntity;
import com.evbebex.wangzhe.dagongzhushou.util.ErrorMessages;
import com.evbebex.wangzhe.dagongzhushou.util.ImageHelper;
import com.evbebex.wangzhe.dagongzhushou.util.SignUtil;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.shaohui.advancedluban.Luban;
import me.shaohui.advancedluban.OnMultiCompressListener;

public class FeeSettingPresenter extends FeeContract.SettingPresenterBase {

    /**
     * Single repository used by all three operations, assigned once in the constructor.
     */
    private final FeeRepository model;

    public FeeSettingPresenter() {
        model = new FeeRepository();
    }

    @Override
    public void uploadImages(final long assSubsRemindId, final String payScreenshotUrl, final String alertScreenshotUrl) {
        // With no screenshot at all, the call ends with code 400 before any compression starts.
        if(TextUtils.isEmpty(payScreenshotUrl) && TextUtils.isEmpty(alertScreenshotUrl)){
            view.onImagesUploaded(false, 400, "没有图片可上传!");
            return;
        }
        List<File> files = new ArrayList<>();
        // Final so that the compression callback can fill it with the compressed file paths after
        // this method returns.
        final List<String> paths = new ArrayList<>();
        // Pay comes before alert in files, and the index mapping after upload relies on this
        // order.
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
                // A null compressor result is treated as no files, and the upload still runs with
                // an empty path list.
                if (filesGot == null) {
                    fileList = new ArrayList<>();
                } else {
                    fileList = filesGot;
                }
                for (File file : fileList) {
                    paths.add(file.getAbsolutePath());
                }
                // Passing false selects a different bucket from the one FeeImagePresenter gets by
                // passing true.
                String bucket = ImageHelper.getBucketName(false);
                OssUploader.getInstance(view.getContext()).upload(bucket, paths, false, new UploadCallback() {
                    @Override
                    public void onResult(int code, String errorMsg, Object data) {
                        if(code == 0){
                            String payScreenshotPath = null;
                            String alertScreenshotPath= null;
                            try {
                                // uploaded paths follow the order in which the files were added
                                List<String> uploadedPath = (List<String>) data;
                                // Example: both screenshots give two paths, pay at index 0 and
                                // alert at index 1; only the alert screenshot gives one path, so
                                // pay stays null and alert reads index 0.
                                payScreenshotPath = TextUtils.isEmpty(payScreenshotUrl)?null:uploadedPath.get(0);
                                if(!TextUtils.isEmpty(alertScreenshotUrl)){
                                    alertScreenshotPath = payScreenshotPath == null?uploadedPath.get(0):uploadedPath.get(1);
                                }
                            }catch (Exception e){
                                // A bad cast or too few paths reports 400 with a fixed message,
                                // not the exception text.
                                view.onImagesUploaded(false, 400, "图片处理失败，重试一下");
                                return;
                            }
                            // The server submit happens only after a fully successful upload and
                            // mapping.
                            saveImages(assSubsRemindId, payScreenshotPath, alertScreenshotPath);
                        }else{
                            // Upload errors report 500 with getTransportErrorMessage(). The errorMsg from the
                            // uploader is not passed on.
                            view.onImagesUploaded(false, 500, getTransportErrorMessage());
                        }
                    }
                });

            }


        });
    }

    private void saveImages(final long assSubsRemindId, final String payScreenshotPath, final String alertScreenshotPath) {
        subscriptions.add(model.submitPayment(assSubsRemindId, payScreenshotPath, alertScreenshotPath)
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
                        if (checkResult(recordEntity)) {
                            // On success the server message is passed on unchanged.
                            view.onImagesUploaded(true, recordEntity.getCode(), recordEntity.getMessage());
                        } else {
                            // On failure the message shown is whatever
                            // ErrorMessages.getErrorMessage builds from the server code and
                            // message.
                            view.onImagesUploaded(false, recordEntity.getCode(), ErrorMessages.getErrorMessage(recordEntity.getCode(), recordEntity.getMessage()));
                        }

                    }
                }));

    }


    @Override
    public void saveFee(long assSubsRemindId,  String billUserName, String billNo, String paySuccessTime, String bankCardNo, boolean hasPinBills, String billPrice, String cardType, String bankName) {
        // The uid string is passed as attention and signed together with the timestamp; the bill
        // fields themselves are not part of the signature.
        final String attention = getUidString();
        final String timestamp = getTimestamp();
        String sign = SignUtil.signParams(attention, timestamp);
        // The repository's parameter order differs from this method's: timestamp and sign sit
        // between bankCardNo and hasPinBills, and assSubsRemindId comes first.
        subscriptions.add(model.submitPaymentDetail(assSubsRemindId, attention, billUserName, billNo, paySuccessTime, bankCardNo, timestamp, sign, hasPinBills, billPrice, cardType, bankName)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResultEntity>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ThrowableExtension.printStackTrace(e);
                        // The id argument of onPaymentSaved is 0 on every path of saveFee,
                        // including success.
                        view.onPaymentSaved(false, getTransportErrorMessage(), 500, 0);
                    }

                    @Override
                    public void onNext(ResultEntity recordEntity) {
                        if (checkResult(recordEntity)) {
                            view.onPaymentSaved(true, recordEntity.getMessage(), recordEntity.getCode(), 0);
                        } else {
                            view.onPaymentSaved(false, ErrorMessages.getErrorMessage(recordEntity.getCode(), recordEntity.getMessage()), recordEntity.getCode(), 0);
                        }
                    }
                }));
    }

    @Override
    public void saveFeeSetting(String billNo, String bankCardNo, String paySuccessTime, String bankName, boolean hasPinbills, String billPrice, String cardType) {
        final String attention = getUidString();
        final String timestamp = getTimestamp();
        String sign = SignUtil.signParams(attention, timestamp);
        // Here attention comes first, and timestamp and sign follow bankName, so the argument
        // order again differs from the method's own.
        subscriptions.add(model.saveFeeSettings(attention, billNo, bankCardNo, paySuccessTime, bankName, timestamp, sign, hasPinbills, billPrice, cardType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResultDataEntity<FeeSetResp>>() {


                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ThrowableExtension.printStackTrace(e);
                        // A network failure reports code 500 and id 0L.
                        view.onFeeSettingSaved(false, getTransportErrorMessage(), 500, 0L);

                    }

                    @Override
                    public void onNext(ResultDataEntity<FeeSetResp> recordEntity) {
                        if (checkResult(recordEntity)) {
                            // The id is read from the response data only on success and handed to
                            // the view.
                            view.onFeeSettingSaved(true, recordEntity.getMessage(), recordEntity.getCode(), recordEntity.getData().getAssSubsRemindId());
                        } else {
                            // Failure returns id 0L with a message that ErrorMessages builds from
                            // the server code and message.
                            view.onFeeSettingSaved(false, ErrorMessages.getErrorMessage(recordEntity.getCode(), recordEntity.getMessage()), recordEntity.getCode(), 0L);
                        }
                    }
                }));

    }
}
