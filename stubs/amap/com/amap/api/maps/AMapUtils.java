// Small stand-in for the AMap AMapUtils class (com.amap.api.maps.AMapUtils), written for this app.
package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;

public final class AMapUtils {
    private static final double EARTH_RADIUS_METRES = 6371000.0;

    private AMapUtils() {
    }

    /**
     * Great-circle distance between two points in metres (haversine formula on a sphere of radius
     * 6371000 m). For example, 0.001 degrees of latitude is about 111 m.
     */
    public static float calculateLineDistance(LatLng a, LatLng b) {
        double lat1 = Math.toRadians(a.latitude);
        double lat2 = Math.toRadians(b.latitude);
        double dLat = lat2 - lat1;
        double dLng = Math.toRadians(b.longitude - a.longitude);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        double c = 2 * Math.atan2(Math.sqrt(h), Math.sqrt(Math.max(0.0, 1 - h)));
        return (float) (EARTH_RADIUS_METRES * c);
    }
}
