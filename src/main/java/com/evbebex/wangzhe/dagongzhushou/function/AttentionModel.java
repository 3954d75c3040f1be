package com.evbebex.wangzhe.dagongzhushou.function;

import com.evbebex.wangzhe.dagongzhushou.api.ApiDefinitions;
import com.evbebex.wangzhe.dagongzhushou.api.DefaultCallback;
import com.evbebex.wangzhe.dagongzhushou.entity.result.ResultEntity;
import com.evbebex.wangzhe.dagongzhushou.server.model.AttentionPayModel;

import rx.Observable;

/**
 * Wraps follow and unfollow calls to an AttentionPayModel.
 */
public class AttentionModel extends DefaultCallback{

    private ApiDefinitions.AttentionService repository;

    /**
     * Every instance creates its own AttentionPayModel.
     */
    public AttentionModel() {
        repository = new AttentionPayModel();
    }

    /**
     * Sends factoryId to setIntermediaryPay and returns the repository's Observable unchanged.
     */
    public Observable<ResultEntity> unfollow(long factoryId, boolean isfactory, boolean isIntermediary) {
        getAttentionMessage();
        getTimestamp2();
        return repository.setIntermediaryPay(factoryId,isfactory);
    }

    /**
     * Sends templateId to setFactoryPay.
     */
    public Observable<ResultEntity> follow(long templateId, boolean isfactory, boolean isIntermediary) {
        getAttentionMessage();
        getTimestamp2();
        return repository.setFactoryPay(templateId,isfactory);
    }
}
