/*
 * Sets the distance field of factory and intermediary entities in place, in metres truncated to
 * int, measured from the stored current location through GeoUtils. Search results and attention
 * entries carry a type flag: 0 selects the enterprise info and any other value selects the labor
 * info. When either point has a zero coordinate, GeoUtils returns -1, and that value is stored as
 * the distance. The scoped variant also clamps each distance around 3000 m according to the
 * intermediary's own scope value.
 */
package com.evbebex.wangzhe.dagongzhushou.util;

import com.evbebex.wangzhe.dagongzhushou.entity.AttentionEntity;
import com.evbebex.wangzhe.dagongzhushou.entity.FactoryEntity;
import com.evbebex.wangzhe.dagongzhushou.entity.IntermediaryEntity;
import com.evbebex.wangzhe.dagongzhushou.entity.LocationInfoEntity;
import com.evbebex.wangzhe.dagongzhushou.entity.SearchResultEntity;

import java.util.List;

public class DistanceUtils {

    public static void calculateSearchDistances(List<SearchResultEntity> resultList){

        if (null == resultList) {
            return;
        }

        for (SearchResultEntity searchEntity : resultList) {
            // Type 0 means an enterprise entry; every other type, not just 1, is read as an
            // intermediary.
            if (searchEntity.getType() == 0) {
                FactoryEntity factoryEntity = searchEntity.getEnterpriseInfo();
                double latitude = factoryEntity.getLatitude();
                double longitude = factoryEntity.getLongitude();
                // The cast truncates toward zero, so 1234.9 m becomes 1234, and the -1 "unknown"
                // result stays -1.
                factoryEntity.setDistance((int) GeoUtils.distanceFromCurrentLocation(factoryEntity.getLatitude(),
                        factoryEntity.getLongitude()));
            } else {
                IntermediaryEntity intermediaryEntity = searchEntity.getLaborInfo();
                double latitude = intermediaryEntity.getLatitude();
                double longitude = intermediaryEntity.getLongitude();
                intermediaryEntity.setDistance((int) GeoUtils.distanceFromCurrentLocation(intermediaryEntity.getLatitude(),
                        intermediaryEntity.getLongitude()));
            }
        }

    }

    /**
     * Returns {latitude, longitude}, or {0, 0} when no location has been stored. Callers must
     * treat 0 as unknown, which matches the zero check in GeoUtils.
     */
    public static double[] getCurrentLocation() {
        double[] latlon = new double[] { 0.0D, 0.0D };
        LocationInfoEntity location = EntityStore.getLocation();
        if (location != null) {
            latlon[0] = location.getLatitude();
            latlon[1] = location.getLongitude();
        }
        return latlon;
    }

    public static void calculateAttentionDistances(List<AttentionEntity> resultList){

        // An empty list returns early here as well, which gives the same result as looping over
        // nothing.
        if (null == resultList || 0 == resultList.size()) {
            return;
        }

        for (AttentionEntity searchEntity : resultList) {
            if (searchEntity.getType() == 0) {
                FactoryEntity factoryEntity = searchEntity.getEnterpriseInfo();
                factoryEntity.setDistance((int) GeoUtils.distanceFromCurrentLocation(factoryEntity.getLatitude(),
                        factoryEntity.getLongitude()));
            } else {
                IntermediaryEntity intermediaryEntity = searchEntity.getLaborInfo();
                intermediaryEntity.setDistance((int) GeoUtils.distanceFromCurrentLocation(intermediaryEntity.getLatitude(),
                        intermediaryEntity.getLongitude()));
            }
        }

    }

    /**
     * Applies the same measurement to a plain factory list; a null list is ignored.
     */
    public static void calculateFactoryDistances(List<FactoryEntity> factories) {
        if(null == factories){
            return;
        }
        for (FactoryEntity factory : factories) {
            double latitude = factory.getLatitude();
            double longitude = factory.getLongitude();
            factory.setDistance((int) GeoUtils.distanceFromCurrentLocation(latitude, longitude));
        }
    }

    /**
     * Applies the same measurement to a plain intermediary list; a null list is ignored.
     */
    public static void calculateIntermediaryDistances(List<IntermediaryEntity> intermediaries) {
        if(null == intermediaries){
            return;
        }
        for (IntermediaryEntity intermediary : intermediaries) {
            double latitude = intermediary.getLatitude();
            double longitude = intermediary.getLongitude();
            intermediary.setDistance((int) GeoUtils.distanceFromCurrentLocation(latitude, longitude));
        }
    }
    
    /**
     * calculate distances for intermediaries within the specified scope
     * 
     * @param intermediaries
     */
    public static void calculateIntermediaryDistancesWithScope(List<IntermediaryEntity> intermediaries){
    	if(null == intermediaries){
            return;
        }
    	for (IntermediaryEntity intermediary : intermediaries) {
            double latitude = intermediary.getLatitude();
            double longitude = intermediary.getLongitude();
            // Scope 0 caps the distance at 3000 m and scope 1 raises it to at least 3000 m. For
            // example, with scope 1 a point 1200 m away is stored as 3000. A -1 result passes
            // through unchanged.
            int scope = intermediary.getDistanceScope();
            intermediary.setDistance((int) GeoUtils.distanceWithinScope(latitude, longitude, scope));
        }
    }
}
