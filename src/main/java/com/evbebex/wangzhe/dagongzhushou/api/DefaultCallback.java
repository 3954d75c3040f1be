/*
 * Concrete BaseCallback that presenters can extend: it maps result codes to success, failure or a
 * token-expiry broadcast, and reads timestamp, city, device, user and location from the app's
 * shared stores.
 */
package com.evbebex.wangzhe.dagongzhushou.api;

import android.content.Intent;
import android.util.Log;

import com.common.app.base.utils.DeviceUtils;
import com.evbebex.wangzhe.dagongzhushou.DgzsApp;
import com.evbebex.wangzhe.dagongzhushou.entity.CityEntity;
import com.evbebex.wangzhe.dagongzhushou.entity.LocationInfoEntity;
import com.evbebex.wangzhe.dagongzhushou.entity.result.ResultEntity;
import com.evbebex.wangzhe.dagongzhushou.util.EntityStore;
import com.evbebex.wangzhe.dagongzhushou.util.UserSession;

public class DefaultCallback<V> extends ApiDefinitions.BaseCallback<V> {

    /**
     * Rounds up: total 45 with pageSize 20 gives ceil(2.25) = 3; total 0 gives 0, and total -1 is
     * treated as one page.
     */
    protected int calcPageCount(int pageSize, int total) {
        if (total == -1) {
            return 1;
        }

        return (int) Math.ceil((double)total / (double)pageSize);
    }

    protected String getCancelMessage(boolean follow) {
        if (follow) {
            return "";
        } else {
            return "取消关注成功";
        }
    }

    @Override
    protected boolean checkResult(ResultEntity resultEntity) {
        if (resultEntity.getCode() == 0) {
            return true;
        } else if (resultEntity.getCode() == 990002) {
            Log.e("hello", "send broadcast");
            Intent intent = new Intent("com.evbebex.wangzhe.dagongzhushou.token_expire");
            DgzsApp.getInstance().sendBroadcast(intent);
            throw new IllegalStateException("token expire");
        } else {
            return false;
        }
    }

    @Override
    protected String getTimestamp() {
        // Local epoch seconds with no server offset, unlike RequestBuilder.buildRequest.
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    @Override
    protected String getCityId2() {
        CityEntity city = EntityStore.getCity();
        return city == null ? null : city.getCityId();
    }

    @Override
    protected String getDeviceId() {
        return DeviceUtils.getDeviceId();
    }

    public boolean isLoggedIn() {
        return UserSession.isLoggedIn();
    }

    public String getUidString() {
        // A stored id of -1 yields an empty string instead of "-1".
        if (getUid() == -1) {
            return "";
        }

        return "" + getUid();
    }

    public long getUid() {
        return UserSession.getUserId();
    }

    protected LocationInfoEntity getLocation() {
        return EntityStore.getLocation();
    }

    protected String getTransportErrorMessage() {
        return "";
    }
}
