/*
 * Defines the contract between the fee screens and their presenters: four view callback
 * interfaces, each extending IBaseView, and four abstract presenter bases, each a DefaultCallback
 * typed to its matching view. A view asks its presenter to start work. The presenter reports back
 * asynchronously through the view's on... methods, passing a success flag, a message and a code.
 * ImageView2 and SettingView take the code before the message, while the other callbacks take the
 * message first, so check the argument order for each interface.
 */
package com.evbebex.wangzhe.dagongzhushou.function.fee;

import com.evbebex.wangzhe.dagongzhushou.api.DefaultCallback;
import com.evbebex.wangzhe.dagongzhushou.entity.FeeAlertEntity;
import com.evbebex.wangzhe.dagongzhushou.entity.FeeRecordEntity;
import com.common.app.base.mvp.IBaseView;

import java.util.ArrayList;
import java.util.List;

public interface FeeContract {

    interface ImageView2 extends IBaseView {

        void onImagesUploaded(boolean isSuccess, int code, String errorMsg);
    }

    interface SettingView extends IBaseView {

        void onImagesUploaded(boolean isSuccess, int code, String errorMsg);

        /**
         * The saved setting's id arrives here as a long, while onPaymentSaved carries its id as an
         * int.
         */
        void onFeeSettingSaved(boolean isSuccess, String errorMsg, int code, long assSubsRemindId);

        void onPaymentSaved(boolean isSuccess, String errorMsg, int code, int assSubsRemindId);
    }

    interface AlertView extends IBaseView {

        void onRecordSaved(boolean isSuccess, String errorMsg, int code);

        void onAlertLoaded(boolean isSuccess, String errorMsg, int code, FeeAlertEntity alertEntity);

        void onRecordsDeleted(boolean isSuccess, String errorMsg, int code);
    }

    interface RecordView extends IBaseView {

        void onRecordSaved(boolean isSuccess, String errorMsg, int code);

        /**
         * Delivers the loaded list together with the same success flag, message and code as the
         * other callbacks.
         */
        void onRecordsLoaded(boolean isSuccess, String errorMsg, int code, List<FeeRecordEntity> feeRecords);

        void onRecordsDeleted(boolean isSuccess, String errorMsg, int code);
    }

    /**
     * uploadImages is package-private here, so only presenters in this package can implement it.
     */
    abstract class ImagePresenterBase extends DefaultCallback<ImageView2>{

        abstract void uploadImages(long assSubsRemindId, String payScreenshotUrl, String alertScreenshotUrl);
    }

    abstract class SettingPresenterBase extends DefaultCallback<SettingView> {

        public abstract void uploadImages(long assSubsRemindId, String payScreenshotUrl, String alertScreenshotUrl);

        public abstract void saveFee( long assSubsRemindId,  String billUserName, String billNo, String paySuccessTime, String bankCardNo, boolean hasPinBills, String billPrice, String cardType, String bankName);

        public abstract void saveFeeSetting(String billNo, String bankCardNo, String paySuccessTime, String bankName, boolean hasPinbills, String billPrice, String cardType);
    }


    abstract class AlertPresenterBase extends DefaultCallback<AlertView>{

        abstract void saveRecord(int type, long assSubsRemindId);


        public abstract void deleteRecords(ArrayList<Long> ids);

        abstract void loadAlert();
    }



    abstract class RecordPresenterBase extends DefaultCallback<RecordView> {

        public abstract void saveRecord(int type, long assSubsRemindId);

        public abstract void deleteRecords(ArrayList<Long> ids);

        /**
         * Loads the records from recordIndex on, sorted by sortBy.
         */
        abstract void loadFeeHistory(int sortBy, int recordIndex);
    }
}
