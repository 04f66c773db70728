// Small stand-in for the AMap CameraPosition class (com.amap.api.maps.model.CameraPosition),
// written for this app. What the map looks at: the centre point and the zoom level.
package com.amap.api.maps.model;

public final class CameraPosition {
    /** Centre of the map. */
    public final LatLng target;
    /** Zoom level. */
    public final float zoom;

    public CameraPosition(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
