/*
 * Small conversions between ints and booleans, a test for a server error code, and a city lookup
 * over the cached city list that tolerates a trailing 市 on either name.
 */
package com.evbebex.wangzhe.dagongzhushou.util;

import android.text.TextUtils;

import com.evbebex.wangzhe.dagongzhushou.entity.CityEntity;
import com.evbebex.wangzhe.dagongzhushou.entity.wrapper.CityListWrapper;
import com.evbebex.wangzhe.dagongzhushou.cache.CommonState;

import java.util.List;

public class ConvertUtils {

    public static int booleanToInt(boolean b) {
        return b ? 1 : 0;
    }

    /**
     * Tries the full name against the whole list first and only then the short name, so a
     * full-name match anywhere wins over an earlier short-name match. Returns null when the cache,
     * the list or every match is missing.
     */
    public static CityEntity findCityByName(String langName, String shortName) {
        CityListWrapper wrapper = CommonState.getInstance().getCityList();
        if (wrapper == null) {
            return null;
        }

        List<CityEntity> list = wrapper.getAllCityList();
        if (list == null) {
            return null;
        }

        for (CityEntity city : list) {
            if (isCityNameMatch(langName, city.getName())) {
                return city;
            }
        }
        for (CityEntity city : list) {
            if (isCityNameMatch(shortName, city.getName())) {
                return city;
            }
        }

        return null;
    }

    public static boolean intToBoolean(int i) {
        if (i == 1) {
            return true;
        } else if (i == 0) {
            return false;
        }
        // Any value other than 0 or 1 is reported on stderr and treated as false.
        System.err.print("int2bool(int value) has accepted an exceptional value: " + i);
        return false;
    }

    public static boolean isNetworkErrorCode(int code) {
        // Only 500 counts; other codes, including other 5xx values, give false.
        return code == 500;
    }

    private static boolean isCityNameMatch(String cityA, String cityB) {
        if (cityA == null) {
            return false;
        } else if (cityB == null) {
            return false;
        }

        if (TextUtils.equals(cityA, cityB)) {
            return true;
        }

        // Strips one trailing 市 from each side, so "A市" and "A" match. A null on either side was
        // already rejected above, so the suffix checks never see null.
        String cityA2 = cityA;
        if (cityA2.endsWith("市")) {
            cityA2 = cityA2.substring(0, cityA2.length() - 1);
        }
        String cityB2 = cityB;
        if (cityB2.endsWith("市")) {
            cityB2 = cityB2.substring(0, cityB2.length() - 1);
        }

        return TextUtils.equals(cityA2, cityB2)
                || TextUtils.equals(cityA, cityB2)
                || TextUtils.equals(cityA2, cityB);
    }

}
