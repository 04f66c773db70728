// Small stand-in for the AMap CameraUpdate class (com.amap.api.maps.CameraUpdate), written for
// this app. One change of the camera, made by CameraUpdateFactory and applied by AMap.moveCamera.
package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

public final class CameraUpdate {
    /** New centre, or null to keep the centre. */
    final LatLng target;
    /** New zoom level, or null to keep the zoom. */
    final Float zoom;
    /** Box to show, or null; its padding in pixels. */
    final LatLngBounds bounds;
    final int padding;

    CameraUpdate(LatLng target, Float zoom, LatLngBounds bounds, int padding) {
        this.target = target;
        this.zoom = zoom;
        this.bounds = bounds;
        this.padding = padding;
    }
}
