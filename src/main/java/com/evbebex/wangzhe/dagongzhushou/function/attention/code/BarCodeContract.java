/*
 * Declares the MVP roles for the barcode screen: a view that receives the enroll list result, a
 * presenter with a single load operation, and a model that exposes the enroll request by phone
 * number.
 */
package com.evbebex.wangzhe.dagongzhushou.function.attention.code;

import com.common.app.base.mvp.IBaseView;
import com.evbebex.wangzhe.dagongzhushou.api.DefaultCallback;
import com.evbebex.wangzhe.dagongzhushou.api.RequestBuilder;
import com.evbebex.wangzhe.dagongzhushou.entity.EnrollResEntity;
import com.evbebex.wangzhe.dagongzhushou.entity.result.ResultDataEntity;

import rx.Observable;

public interface BarCodeContract {

    interface BarCodeView extends IBaseView {
        /**
         * 展示报名结果
         * @param loadSuccess 成功标志
         * @param msg 提示信息
         * @param code 错误码
         */
        void showEnrollResult(boolean loadSuccess, String msg, int code, EnrollResEntity rep);
    }

    abstract class BarCodePresenter extends DefaultCallback<BarCodeView> {
        /**
         * Takes no argument; the implementation decides which phone number to request.
         */
        public abstract void loadData();
    }

    abstract class BarCodeModel extends RequestBuilder {
        /**
         * 请求报名
         */
        abstract Observable<ResultDataEntity<EnrollResEntity>> requestEnroll(String phoneNum);
    }
}
