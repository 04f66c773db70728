// Small stand-in for the AMap CameraUpdateFactory class (com.amap.api.maps.CameraUpdateFactory),
// written for this app.
package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

public final class CameraUpdateFactory {
    private CameraUpdateFactory() {
    }

    /** Keeps the centre and sets the zoom level. */
    public static CameraUpdate zoomTo(float zoom) {
        return new CameraUpdate(null, zoom, null, 0);
    }

    /** Keeps the zoom and moves the centre; a null point leaves the camera where it is. */
    public static CameraUpdate changeLatLng(LatLng target) {
        return new CameraUpdate(target, null, null, 0);
    }

    /**
     * Centres the camera on the middle of the box and keeps the zoom (the stand-in map has no
     * picture to fit). A box built from no points leaves the camera where it is.
     */
    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
        return new CameraUpdate(null, null, bounds, padding);
    }
}
