/*
 * Process-wide in-memory state shared between screens. It holds the location, city list, search
 * suggestions, a server time offset, and per-id follow flags for factories and intermediaries,
 * plus a flag saying whether follow state changed. Nothing is persisted, so all values last only
 * as long as the process.
 */
package com.evbebex.wangzhe.dagongzhushou.cache;

import android.annotation.SuppressLint;

import com.evbebex.wangzhe.dagongzhushou.entity.LocationInfoEntity;
import com.evbebex.wangzhe.dagongzhushou.entity.SearchAutoEntity;
import com.evbebex.wangzhe.dagongzhushou.entity.wrapper.CityListWrapper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommonState {

    /**
     * volatile, so the double-checked locking in getInstance hands other threads a fully
     * constructed object.
     */
    private static volatile CommonState instance;

    private LocationInfoEntity locationInfo;
    private CityListWrapper cityList;
    private List<SearchAutoEntity> searchAutoList;

    private int serverTimeOffset;
    /**
     * Keyed by id. The getters return these live maps, so callers change follow state by writing
     * to them directly.
     */
    @SuppressLint("UseSparseArrays")
    private Map<Long, Boolean> factoryFollowMap = new HashMap<>();
    @SuppressLint("UseSparseArrays")
    private Map<Long, Boolean> intermediaryFollowMap = new HashMap<>();
    /**
     * Stays false until a caller sets it. It is reset only by clearFollowState or by
     * setFollowChanged(false).
     */
    private boolean followChanged = false;

    private CommonState() {

    }

    public static CommonState getInstance() {
        if (instance == null) {
            synchronized (CommonState.class) {
                if (instance == null) {
                    instance = new CommonState();
                }
            }
        }

        return instance;
    }

    public void setServerTimeOffset(int serverTimeOffset) {
        this.serverTimeOffset = serverTimeOffset;
    }

    public synchronized void setLocationInfo(LocationInfoEntity locationInfo) {
        this.locationInfo = locationInfo;
    }

    public void setCityList(CityListWrapper cityList) {
        this.cityList = cityList;
    }

    public synchronized void setSearchAutoList(List<SearchAutoEntity> searchAutoList) {
        this.searchAutoList = searchAutoList;
    }

    public void setFollowChanged(boolean followChanged) {
        this.followChanged = followChanged;
    }

    public CityListWrapper getCityList() {
        return cityList;
    }

    public List<SearchAutoEntity> getSearchAutoList() {
        return searchAutoList;
    }

    public LocationInfoEntity getLocationInfo() {
        return locationInfo;
    }

    public int getServerTimeOffset() {
        return serverTimeOffset;
    }

    public Map<Long, Boolean> getFactoryFollowMap() {
        return factoryFollowMap;
    }

    public Map<Long, Boolean> getIntermediaryFollowMap() {
        return intermediaryFollowMap;
    }
    
    /**
     * Empties both follow maps and resets the change flag in one step, so no stale flag survives
     * the cleared data.
     */
    public void clearFollowState() {
        this.factoryFollowMap.clear();
        this.intermediaryFollowMap.clear();
        this.followChanged = false;
    }

    public boolean isFollowChanged() {
        return followChanged;
    }
}
