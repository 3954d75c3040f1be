/*
 * Wraps a location client that returns one result per start(). The listener turns each result into
 * a MessageEvent with type 3 and posts it on the default EventBus. On a valid fix it also stores
 * the coordinates through EntityStore. LocationGetService drives start() and stop().
 */
package com.evbebex.wangzhe.dagongzhushou.service;

import android.content.Context;
import android.os.Bundle;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.evbebex.wangzhe.dagongzhushou.entity.LocationInfoEntity;
import com.evbebex.wangzhe.dagongzhushou.entity.MessageEvent;
import com.evbebex.wangzhe.dagongzhushou.util.EntityStore;

import org.greenrobot.eventbus.EventBus;

/**
 * Locates the device once per start() with Baidu location (bd09ll, with address). A fix is saved
 * through EntityStore; every result is posted as MessageEvent(3) with city and district, both
 * empty when locating failed.
 */
public class LocationClientManager {

    private final LocationClient client;

    public LocationClientManager(Context context) {
        client = new LocationClient(context);
        LocationClientOption option = new LocationClientOption();
        option.setCoorType("bd09ll");
        option.setIsNeedAddress(true);
        client.setLocOption(option);
        client.registerLocationListener(new BDAbstractLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                Bundle bundle = new Bundle();
                // A null location becomes type 0, which matches none of the fix types and goes to
                // the else branch.
                int type = location == null ? 0 : location.getLocType();
                // Only GPS, network and offline results count as a fix; any other type is treated
                // as a failure.
                if (type == BDLocation.TypeGpsLocation || type == BDLocation.TypeNetWorkLocation || type == BDLocation.TypeOffLineLocation) {
                    LocationInfoEntity info = new LocationInfoEntity();
                    info.setLatitude(location.getLatitude());
                    info.setLongitude(location.getLongitude());
                    EntityStore.saveLocation(info);
                    bundle.putString(MessageEvent.KEY_CITY, location.getCity());
                    bundle.putString(MessageEvent.KEY_DISTRICT, location.getDistrict());
                } else {
                    // Empty strings are put in place of absent keys, so the city and district keys
                    // are always present in the bundle.
                    bundle.putString(MessageEvent.KEY_CITY, "");
                    bundle.putString(MessageEvent.KEY_DISTRICT, "");
                }
                MessageEvent event = new MessageEvent(3);
                event.bundle = bundle;
                EventBus.getDefault().post(event);
                // The client stops itself after the first callback, so each start() yields exactly
                // one event.
                client.stop();
            }
        });
    }

    public void start() {
        client.start();
    }

    public void stop() {
        client.stop();
    }
}
