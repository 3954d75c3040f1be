/*
 * Declares the MVP roles for the attention screen: view callbacks that receive enroll, list and
 * follow results; an abstract presenter built on DefaultCallback with the operations the screen
 * drives; and an abstract model built on RequestBuilder for the enroll request.
 */
package com.evbebex.wangzhe.dagongzhushou.function.attention;

import com.common.app.base.mvp.IBaseView;
import com.evbebex.wangzhe.dagongzhushou.api.DefaultCallback;
import com.evbebex.wangzhe.dagongzhushou.api.RequestBuilder;
import com.evbebex.wangzhe.dagongzhushou.entity.AttentionEntity;
import com.evbebex.wangzhe.dagongzhushou.entity.EnrollResEntity;
import com.evbebex.wangzhe.dagongzhushou.entity.result.ResultDataEntity;

import rx.Observable;

import java.util.List;

public interface AttentionContract {

    /**
     * Each result callback carries a success flag, a message and a code, so the view can render
     * success and failure through one method.
     */
    interface AttentionView extends IBaseView {
        /**
         * 展示报名结果
         * @param isResultOk 成功标志
         * @param msg 提示信息
         * @param code 错误码
         */
        void showEnrollResult(boolean isResultOk, String msg, int code, EnrollResEntity rep);

        /**
         * 展示关注列表
         * @param success 成功标志
         * @param msg 提示信息
         * @param code 错误码
         * @param data 关注列表
         */
        void showAttentionList(boolean success, String msg, int code, List<AttentionEntity> data, int pageNum);

        /**
         * 展示加载
         */
        void showLoading();

        /**
         * 隐藏加载
         */
        void hideLoading();

        /**
         * 展示关注结果
         * @param success 成功
         */
        void showFollowResult(boolean success,boolean isLabor, String msg, int code);

        /**
         * 展示取消关注结果
         */
        void showUnfollowResult(boolean success,boolean isLabor, String msg, int code);
    }

    /**
     * 关注Presenter
     */
    abstract class AttentionPresenter extends DefaultCallback<AttentionView> {
        /**
         * 清除缓存的关注列表
         */
        abstract void clearCachedList();

        abstract void loadAttentionList(int pageNo, boolean showLoading);

        /**
         * The intermediary and factory follow setters share one shape, an entry id plus a flag,
         * and are kept as separate methods so the two kinds of entry are handled apart.
         */
        abstract void setIntermediaryFollow(long id, boolean isFollow);

        abstract void setFactoryFollow(long id, boolean isFollow);

        public abstract void loadEnrollInfo();
    }

    /**
     * The model side exposes only the enroll request, keyed by a mobile number and returning the
     * wrapped ResultDataEntity.
     */
    abstract class AttentionModel extends RequestBuilder {
        /**
         * 请求报名
         */
        abstract Observable<ResultDataEntity<EnrollResEntity>> requestEnroll(String mobile);
    }
}
