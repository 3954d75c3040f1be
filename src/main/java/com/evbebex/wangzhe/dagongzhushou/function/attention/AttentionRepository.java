/*
 * Acts as the attention contract's model and makes its network calls through an AttentionPayModel
 * service: it enrolls a mobile number and fetches the attention list for the current city and
 * position.
 */
package com.evbebex.wangzhe.dagongzhushou.function.attention;

import com.evbebex.wangzhe.dagongzhushou.api.ApiDefinitions;
import com.evbebex.wangzhe.dagongzhushou.entity.EnrollResEntity;
import com.evbebex.wangzhe.dagongzhushou.entity.LocationInfoEntity;
import com.evbebex.wangzhe.dagongzhushou.entity.result.ResultDataEntity;
import com.evbebex.wangzhe.dagongzhushou.entity.wrapper.AttentionListWrapper;
import com.evbebex.wangzhe.dagongzhushou.server.model.AttentionPayModel;

import rx.Observable;

public class AttentionRepository extends AttentionContract.AttentionModel{

    private ApiDefinitions.AttentionService service;

    AttentionRepository() {
        service = new AttentionPayModel();
    }

    /**
     * Passes the mobile number straight to enroll.
     */
    @Override
    Observable<ResultDataEntity<EnrollResEntity>> requestEnroll(String mobile) {

        return service.enroll(mobile);
    }



    public Observable<ResultDataEntity<AttentionListWrapper>> fetchAttentionList(String attentionMessage, String token1, String token2, String k, String timestamp) {

        // The city id and the location come from the inherited getCityId and getLocation. With no
        // stored location, both coordinates become 0.0, so the request is still sent with (0.0,
        // 0.0) and the city id.
        String cityId = getCityId();
        double latitude;
        double longitude;
        LocationInfoEntity entity = getLocation();
        if(entity != null){
            longitude = entity.getLongitude();
            latitude = entity.getLatitude();
        }else{
            longitude = latitude = 0.0;
        }
        return service.getAttentionList(latitude,longitude,cityId);
    }
}
