/*
 * Computes great-circle distances in metres on a sphere of radius 6371000 m, measured from the
 * location held in EntityStore. The result is -1 when any coordinate is zero, and an optional
 * scope clamps distances around 3000 m.
 */
package com.evbebex.wangzhe.dagongzhushou.util;

import com.evbebex.wangzhe.dagongzhushou.entity.LocationInfoEntity;

public class GeoUtils {

    public static double distanceFromCurrentLocation(double lat, double lon) {
        double myLat = 0.0D;
        double myLon = 0.0D;

        LocationInfoEntity location = EntityStore.getLocation();
        if (location != null) {
            myLat = location.getLatitude();
            myLon = location.getLongitude();
        }

        // Zero is treated as "no coordinate", so a point exactly on the equator or the prime
        // meridian also gives -1.
        if (lat != 0 && lon != 0 && myLat != 0 && myLon != 0) {
            return calculateDistance(myLat, myLon, lat, lon);
        }

        return -1;
    }

    /**
     * calculate the two geo point's distance
     */
    public static double calculateDistance(double latitude_1, double longitude_1, double latitude_2, double longitude_2){
        final int R = 6371000; // 地球半径

        // 将角度转换为弧度
        double lat_1 = Math.toRadians(latitude_1);
        double lon_1 = Math.toRadians(longitude_1);
        double lat_2 = Math.toRadians(latitude_2);
        double lon_2 = Math.toRadians(longitude_2);

        // Spherical law of cosines written as the dot product of two unit vectors. Clamping to
        // [-1, 1] keeps acos from returning NaN when rounding pushes the value just past 1 for
        // nearly equal points.
        return Math.acos(Math.max(-1.0D, Math.min(1.0D, Math.cos(lat_1) * Math.cos(lon_1) * Math.cos(lat_2) * Math.cos(lon_2) + Math.cos(lat_1) * Math.sin(lon_1) * Math.cos(lat_2)
                * Math.sin(lon_2) + Math.sin(lat_1) * Math.sin(lat_2))))
                * R;
    }
    
    /**
     * get distance with scope
     * @param latitude_2	the compare point's latitude
     * @param longitude_2	the compare point's longitude
     * @param scope		the scope
     */
    public static double distanceWithinScope(double latitude_2, double longitude_2, int scope){
    	double distance = distanceFromCurrentLocation(latitude_2, longitude_2);
    	if(distance != -1){
			// Scope 0 caps at 3000 and scope 1 raises to at least 3000. Other scopes, and the -1
			// result, pass through unchanged.
			if(0 == scope){
				if(distance > 3000){
					return 3000;
				}
			}else if(1 == scope){
				if(distance < 3000){
					return 3000;
				}
			}
		}
		return distance;
    }
}
