package com.evbebex.wangzhe.dagongzhushou.function.intermediarydetail;

import com.common.app.base.mvp.IBaseView;
import com.evbebex.wangzhe.dagongzhushou.api.DefaultCallback;
import com.evbebex.wangzhe.dagongzhushou.entity.FactoryHotEntity;
import com.evbebex.wangzhe.dagongzhushou.entity.IntermediaryDetailEntity;
import com.evbebex.wangzhe.dagongzhushou.entity.YellowPicsEntity;

import java.util.List;

/**
 * Pairs the intermediary detail screen with its presenter. Each load or follow request answers
 * through exactly one view callback.
 */
public interface IntermediaryDetailContract {
    /**
     * When a request fails at the network level, msgCode is 500 and the data argument is null.
     */
    interface IntermediaryDetailView extends IBaseView {
        /**
         * 返回黄页数据
         *
         * @param result     结果
         * @param msg        提示
         * @param msgCode    提示码
         * @param yellowPics 黄页数据
         */
        void onYellowPicsLoaded(boolean result, String msg, int msgCode, YellowPicsEntity yellowPics);

        /**
         * 返回中介详情数据
         *
         * @param result       是否成功
         * @param msg          结果提示
         * @param msgCode      错误代码
         * @param entityList   数据
         */
        void onIntermediaryDetailLoaded(boolean result, String msg, int msgCode, IntermediaryDetailEntity entityList);

        /**
         * 返回当前中介下的工厂列表
         *
         * @param result     是否成功
         * @param msg        结果提示
         * @param msgCode    错误代码
         * @param data       当前页的工厂列表
         * @param totalPages 总页数
         */
        void onFactoryHotListLoaded(boolean result, String msg, int msgCode, List<FactoryHotEntity> data, int totalPages);

        /**
         * 更改关注状态
         *
         * @param result 是否成功
         * @param msg    结果提示
         * @param msgCode 错误代码
         */
        void onAttentionChanged(boolean result, boolean followed, String msg, int msgCode);

        /**
         * 更改取消关注状态
         *
         * @param result 是否成功
         * @param msg    结果提示
         * @param msgCode 错误代码
         */
        void onCancelAttentionChanged(boolean result, boolean followed, String msg, int msgCode);
    }

    /**
     * The view must implement onFactoryHotListLoaded with a null list and 0 pages. That is what a
     * successful request returns when it has no factories.
     */
    abstract class IntermediaryDetailPresenter extends DefaultCallback<IntermediaryDetailView> {
        /**
         * 加载中介黄页信息
         *
         * @param intermediaryId 中介id
         * @param showDate       起始天
         */
        abstract void loadYellowPics(long intermediaryId, int showDate);
        /**
         * 加载中介详情数据
         *
         * @param intermediaryId 中介id
         * @param showLoading    是否显示loading
         */
        abstract void loadIntermediaryDetail(long intermediaryId, boolean showLoading);

        /**
         * 添加关注状态
         *
         * @param followId     关注的id
         * @param followed     当前是否已经关注
         * @param showProgress 是否显示loading
         */
        abstract void setIntermediaryFollow(long followId, boolean followed, boolean showProgress);
        /**
         * 当前中介下的 工厂列表
         * @param intermediaryId 中介id
         * @param page           页码
         */
        abstract void loadFactoryHotList(long intermediaryId, int page);
        /**
         * 取消关注状态
         *
         * @param followId     关注的id
         * @param followed     当前是否已经关注
         * @param showProgress 是否显示loading
         */
        abstract  void setFactoryFollow(long followId, boolean followed, boolean showProgress);

        /**
         * This is the only public member. The others are package-private and reachable only from
         * this package.
         */
        public abstract String getCityId();
    }
}
