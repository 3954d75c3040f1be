/*
 * Stores the current user, city and location in two layers: in memory on DgzsApp or CommonState,
 * and as JSON strings in SharedPrefs. The getters read memory first. On a miss they parse the
 * stored JSON and put the result back in memory, so later calls skip parsing. The save methods
 * write both layers, and a null argument clears both.
 */
package com.evbebex.wangzhe.dagongzhushou.util;

import android.text.TextUtils;

import com.evbebex.wangzhe.dagongzhushou.DgzsApp;
import com.evbebex.wangzhe.dagongzhushou.cache.CommonState;
import com.evbebex.wangzhe.dagongzhushou.entity.CityEntity;
import com.evbebex.wangzhe.dagongzhushou.entity.LocationInfoEntity;
import com.evbebex.wangzhe.dagongzhushou.entity.UserInfoEntity;

public class EntityStore {
    public static void preloadUser() {
        // Warms the in-memory user from prefs so later getUser calls skip parsing.
        getUser();
    }

    public static void saveCity(CityEntity city) {
        DgzsApp.getInstance().setCity(city);
        if (city != null)
            SharedPrefs.putString("current_city", city.toJson());
        else
            SharedPrefs.putString("current_city", null);
    }

    public static void saveLocation(LocationInfoEntity location) {
        // Once a city is set, a null location is ignored so the last known location survives; with
        // no city, null clears it.
        if (location == null && DgzsApp.getInstance().getCity() != null) {
            return;
        }

        CommonState.getInstance().setLocationInfo(location);
        // The key is spelled as it stands here and must match the key read by getLocation.
        if (location != null)
            SharedPrefs.putString("lcoation_info", location.toJson());
        else
            SharedPrefs.putString("lcoation_info", null);
    }

    public static void saveUser(UserInfoEntity user) {
        DgzsApp.getInstance().setUserInfo(user);
        if (user != null)
            SharedPrefs.putString("user_info", user.toJson());
        else
            SharedPrefs.putString("user_info", null);
    }

    public static UserInfoEntity getUser() {
        UserInfoEntity u = DgzsApp.getInstance().getUserInfo();
        if (null == u) {
            String s = SharedPrefs.getString("user_info");
            // An absent or empty stored string leaves u null and caches nothing, so the next call
            // tries prefs again.
            if (!TextUtils.isEmpty(s)) {
                u = new UserInfoEntity(s);
                DgzsApp.getInstance().setUserInfo(u);
            }
        }
        return u;
    }

    public static CityEntity getCity() {
        CityEntity city = DgzsApp.getInstance().getCity();
        if (null == city) {
            String s = SharedPrefs.getString("current_city");
            // Same memory-then-prefs lookup as getUser, using the "current_city" key.
            if (!TextUtils.isEmpty(s)) {
                city = new CityEntity(s);
                DgzsApp.getInstance().setCity(city);
            }
        }
        return city;
    }

    public static LocationInfoEntity getLocation() {
        LocationInfoEntity locationInfo = CommonState.getInstance().getLocationInfo();
        if (null == locationInfo) {
            String s = SharedPrefs.getString("lcoation_info");
            if (!TextUtils.isEmpty(s)) {
                locationInfo = new LocationInfoEntity(s);
                CommonState.getInstance().setLocationInfo(locationInfo);
            }
        }
        return locationInfo;
    }
}
