/*
 * Keeps the follow ("attention") flags on list items in step with the locally cached follow states
 * held by CommonState. The apply methods overlay the cached factory or intermediary map onto a
 * whole list in place. The set methods push one known change for one id into a list already on
 * screen. The isAttended methods resolve a single id against the cache, falling back to a
 * caller-supplied value. Cached entries always win, and items whose id is not cached keep the flag
 * they arrived with.
 */
package com.evbebex.wangzhe.dagongzhushou.util;

import com.evbebex.wangzhe.dagongzhushou.cache.CommonState;
import com.evbebex.wangzhe.dagongzhushou.entity.FactoryEntity;
import com.evbebex.wangzhe.dagongzhushou.entity.FactoryHotEntity;
import com.evbebex.wangzhe.dagongzhushou.entity.IntermediaryEntity;
import com.evbebex.wangzhe.dagongzhushou.entity.IntermediaryInDetail;
import com.evbebex.wangzhe.dagongzhushou.entity.SearchResultEntity;

import java.util.List;
import java.util.Map;

public class AttentionUtils {

    //工厂
    public static void applyFactoryAttention(List<FactoryEntity> result) {
        // A null or empty list, or an empty cache, returns before any item is touched, so the list
        // keeps the server-sent flags.
        if (result != null) {
            if (result.size() == 0) return;
            Map<Long, Boolean> attention = CommonState.getInstance().getFactoryFollowMap();
            if (attention.size() == 0) return;

            for (FactoryEntity factory : result) {
                // Factories are matched on eId against the factory follow map.
                long eId = factory.geteId();
                if (attention.containsKey(eId)) {
                    // A cached true becomes 1 and false becomes 0; e.g. with map {42=false},
                    // entity 42's flag changes from 1 to 0, while entity 43 (not in the map) is
                    // left alone.
                    factory.setHasPayedAttention(attention.get(eId) ? 1 : 0);
                }
            }
        }
    }

    public static void setFactoryAttention(List<FactoryEntity> result, long id, boolean value) {
        // Updates every entry whose id matches, so duplicates in one list all change; the cache is
        // not written here.
        if (result == null || result.isEmpty()) return;
        for (FactoryEntity factory : result) {
            if (factory.geteId() == id) {
                factory.setHasPayedAttention(value ? 1 : 0);
            }
        }
    }

    /**
     * value is the fallback, returned when id is 0, the cache is empty or the id is not cached;
     * e.g. id 7, value true, map {7=false} gives false, while id 8 gives true.
     */
    public static boolean isFactoryAttended(long id, boolean value) {
        Map<Long, Boolean> attention = CommonState.getInstance().getFactoryFollowMap();
        if (id == 0) return value;
        if (attention.size() == 0)
            return value;
        else {
            if (attention.containsKey(id)) {
                return attention.get(id);
            } else {
                return value;
            }
        }
    }

    //工厂热推
    public static void applyHotFactoryAttention(List<FactoryHotEntity> result) {
        if (result != null) {
            if (result.size() == 0) return;
            Map<Long, Boolean> attention = CommonState.getInstance().getFactoryFollowMap();
            if (attention.size() == 0) return;

            for (FactoryHotEntity factory : result) {
                // Hot-push entries carry the enterprise id and flag under different accessors but
                // are looked up in the same factory map.
                long eId = factory.getHotPushStdEntID();
                if (attention.containsKey(eId)) {
                    factory.setStdEntAttSts(attention.get(eId) ? 1 : 0);
                }
            }
        }
    }


    //中介
    public static void applyIntermediaryAttention(List<IntermediaryEntity> mLists) {
        if (mLists != null) {
            if (mLists.size() == 0) return;
            // Intermediaries use their own follow map, keyed by LCID, so a factory and an
            // intermediary with the same number do not collide.
            Map<Long, Boolean> attention = CommonState.getInstance().getIntermediaryFollowMap();
            if (attention.size() == 0) return;

            for (IntermediaryEntity factory : mLists) {
                long eId = factory.getLCID();
                if (attention.containsKey(eId)) {
                    factory.setHasPayedAttention(attention.get(eId) ? 1 : 0);
                }
            }
        }
    }

    public static void setIntermediaryAttention(List<IntermediaryEntity> result, long id, boolean value) {
        if (result == null || result.isEmpty()) return;
        for (IntermediaryEntity factory : result) {
            if (factory.getLCID() == id) {
                factory.setHasPayedAttention(value ? 1 : 0);
            }
        }
    }

    /**
     * Same fallback rules as isFactoryAttended, applied to the intermediary map.
     */
    public static boolean isIntermediaryAttended(long id, boolean value) {
        Map<Long, Boolean> attention = CommonState.getInstance().getIntermediaryFollowMap();
        if (id == 0) return value;
        if (attention.size() == 0)
            return value;
        else {
            if (attention.containsKey(id)) {
                return attention.get(id);
            } else {
                return value;
            }
        }
    }

    public static void applyDetailAttention(List<IntermediaryInDetail> list) {
        if (list != null) {
            if (list.size() == 0) return;
            Map<Long, Boolean> attention = CommonState.getInstance().getIntermediaryFollowMap();
            if (attention.size() == 0) return;

            for (IntermediaryInDetail intermediaryInDetail : list) {
                // Detail entries are keyed by spId and resolved against the intermediary map.
                long spId = intermediaryInDetail.getSpId();
                if (attention.containsKey(spId)) {
                    intermediaryInDetail.setSpAttentionSts(attention.get(spId) ? 1 : 0);
                }
            }
        }
    }

    public static void setDetailAttention(List<IntermediaryInDetail> result, long id, boolean value) {
        if (result == null || result.isEmpty()) return;
        for (IntermediaryInDetail factory : result) {
            if (factory.getSpId() == id) {
                factory.setSpAttentionSts(value ? 1 : 0);
            }
        }
    }

    //搜索
    public static void applySearchResultAttention(List<SearchResultEntity> mLists) {
        // Both maps are read up front because one result list can mix factories and
        // intermediaries.
        Map<Long, Boolean> factoryFollowMap = CommonState.getInstance().getFactoryFollowMap();
        Map<Long, Boolean> intermediaryFollowMap = CommonState.getInstance().getIntermediaryFollowMap();

        if (mLists == null || mLists.size() == 0) return;

        // Returns only when both caches are empty; if either has entries, the loop runs.
        if (factoryFollowMap.size() == 0 && intermediaryFollowMap.size() == 0) return;

        for (SearchResultEntity result : mLists) {
            long id;
            // Type 0 entries hold enterprise info and use the factory map; every other type is
            // treated as an intermediary with labor info.
            if (result.getType() == 0) {//工厂
                id = result.getEnterpriseInfo().geteId();
                if (factoryFollowMap.containsKey(id)) {
                    result.getEnterpriseInfo().setHasPayedAttention(factoryFollowMap.get(id) ? 1 : 0);
                }
            } else { //中介
                id = result.getLaborInfo().getLCID();
                if (intermediaryFollowMap.containsKey(id)) {
                    result.getLaborInfo().setHasPayedAttention(intermediaryFollowMap.get(id) ? 1 : 0);
                }
            }

        }

    }


    public static void setSearchResultAttention(List<SearchResultEntity> result, long id, boolean value) {
        if (result == null || result.isEmpty()) return;
        for (SearchResultEntity factory : result) {
            // Only type 1 entries are changed, so id is compared with LCID alone; factory entries
            // in the same list keep their flag.
            if (factory.getType() == 1) {
                IntermediaryEntity laborInfo = factory.getLaborInfo();
                if (laborInfo.getLCID() == id) {
                    laborInfo.setHasPayedAttention(value ? 1 : 0);
                }
            }
        }
    }
}
