package com.evbebex.wangzhe.dagongzhushou.function.factoryDetail;

import com.common.app.base.mvp.IBaseView;
import com.evbebex.wangzhe.dagongzhushou.api.DefaultCallback;
import com.evbebex.wangzhe.dagongzhushou.api.RequestBuilder;
import com.evbebex.wangzhe.dagongzhushou.entity.FactoryDetailEntity;
import com.evbebex.wangzhe.dagongzhushou.entity.IntermediaryInDetail;
import com.evbebex.wangzhe.dagongzhushou.entity.IntermediaryOfFactoryWrapper;
import com.evbebex.wangzhe.dagongzhushou.entity.result.ResultDataEntity;

import rx.Observable;

import java.util.List;

/**
 * Groups the view callbacks, the presenter and the model for the factory detail screen.
 */
public interface FactoryDetailContract {
    interface FactoryDetailView extends IBaseView {

        /**
         * 显示厂的详情
         * @param success 是否获取成功
         * @param msg 错误信息
         * @param code 状态码
         * @param data 接口返回的数据，请求失败则为null
         */
        void showDetail(boolean success, String msg, int code, FactoryDetailEntity data);

        /**
         * 显示厂的经纪人列表
         * @param success true表示发送的请求成功
         * @param msg 错误信息
         * @param code 状态码
         * @param data 经纪人列表，无数据或请求失败时为null
         * @param pageCount 总页数
         */
        void showIntermediaries(boolean success, String msg, int code, List<IntermediaryInDetail> data, int pageCount);

        /**
         * 显示关注该厂的结果
         * @param success true表示请求发送成功
         * @param follow true时表示关注，false表示取消关注
         * @param msg 错误信息
         * @param code 状态码
         */
        void showFollowResult(boolean success, boolean follow, String msg, int code);

        /**
         * 显示取消关注该厂的结果
         * @param success true表示请求发送成功
         * @param follow true时表示关注，false表示取消关注
         * @param msg 错误信息
         * @param code 状态码
         */
        void showUnfollowResult(boolean success, boolean follow, String msg, int code);
    }

    /**
     * The shown implementation reports every outcome, success or failure, through the matching
     * FactoryDetailView method. The follow flag it was given is always passed back unchanged.
     */
    abstract class FactoryDetailPresenter extends DefaultCallback<FactoryDetailView> {

        /**
         * 加载厂的详情
         * @param factoryId 厂的id
         * @param withAttention 查询厂的详情时，是否携带附加查询内容，这里的是否是关注信息
         */
        abstract void loadDetail(long factoryId, boolean withAttention);


        /**
         * 加载页数
         * @param factoryId id
         * @param page 页数
         */
        abstract void loadPage(long factoryId, int page);

        /**
         * 关注或取消关注该中介
         * @param intermediaryId 中介的id
         * @param follow true表示关注，false表示取消关注
         * @param isSube 是否订阅
         */
        abstract void setIntermediaryFollow(long intermediaryId, boolean follow, boolean isSube);

        /**
         * 关注或取消关注该厂
         * @param factoryId 厂的id
         * @param follow true表示关注，false表示取消关注
         * @param isSube 是否订阅
         */
        abstract void setFactoryFollow(long factoryId, boolean follow, boolean isSube);

        /**
         * 获取标题
         * @return 标题
         */
        public abstract String getCityId();
    }

    /**
     * The presenter calls this with page and pageSize both 0. It then splits the returned list
     * into pages of 20 itself.
     */
    abstract class FactoryDetailModel extends RequestBuilder {
        /**
         * 获取该厂的经纪人列表
         * @param factoryId 厂的id
         * @param page 页码
         * @param pageSize 每页的条数
         * @return 请求结果
         */
        abstract Observable<ResultDataEntity<IntermediaryOfFactoryWrapper>> fetchIntermediaries(long factoryId, int page, int pageSize);
    }
}
