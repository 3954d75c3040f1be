/*
 * Sends follow and unfollow requests for intermediaries and factories to an attention service
 * built from AttentionPayModel, and returns the service's ResultEntity Observable without
 * subscribing to it. Each method first calls the inherited getUidString and getTimestamp from
 * DefaultCallback and then delegates with the id and the follow flag.
 */
package com.evbebex.wangzhe.dagongzhushou.function;

import com.evbebex.wangzhe.dagongzhushou.api.ApiDefinitions;
import com.evbebex.wangzhe.dagongzhushou.api.DefaultCallback;
import com.evbebex.wangzhe.dagongzhushou.entity.result.ResultEntity;
import com.evbebex.wangzhe.dagongzhushou.server.model.AttentionPayModel;

import rx.Observable;

public class AttentionModel extends DefaultCallback{

    /**
     * Created once in the constructor and shared by both follow methods.
     */
    private ApiDefinitions.AttentionService repository;

    public AttentionModel() {
        repository = new AttentionPayModel();
    }

    /**
     * Follows or unfollows an intermediary through setIntermediaryPay and returns the repository's
     * Observable unchanged.
     */
    public Observable<ResultEntity> setIntermediaryFollow(long intermediaryId, boolean follow, boolean isIntermediary) {
        getUidString();
        getTimestamp();
        return repository.setIntermediaryPay(intermediaryId,follow);
    }

    /**
     * Follows or unfollows a factory through setFactoryPay.
     */
    public Observable<ResultEntity> setFactoryFollow(long factoryId, boolean follow, boolean isIntermediary) {
        getUidString();
        getTimestamp();
        return repository.setFactoryPay(factoryId,follow);
    }
}
