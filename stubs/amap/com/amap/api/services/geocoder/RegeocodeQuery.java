// Small stand-in for the AMap RegeocodeQuery class (com.amap.api.services.geocoder.RegeocodeQuery),
// written for this app. Asks for the address near a point, within a radius in metres, with the
// point given in the named coordinate system (GeocodeSearch.AMAP).
package com.amap.api.services.geocoder;

import com.amap.api.services.core.LatLonPoint;

public class RegeocodeQuery {
    final LatLonPoint point;
    final float radius;
    final String latLonType;

    public RegeocodeQuery(LatLonPoint point, float radius, String latLonType) {
        this.point = point;
        this.radius = radius;
        this.latLonType = latLonType;
    }
}
