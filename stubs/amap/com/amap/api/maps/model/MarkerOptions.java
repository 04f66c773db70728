// Small stand-in for the AMap MarkerOptions class (com.amap.api.maps.model.MarkerOptions), written
// for this app. Collects what a new marker starts with; every setter returns this for chaining.
package com.amap.api.maps.model;

public final class MarkerOptions {
    LatLng position;
    float zIndex;
    float anchorU = 0.5f;
    float anchorV = 1f;
    BitmapDescriptor icon;

    public MarkerOptions() {
    }

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions zIndex(float zIndex) {
        this.zIndex = zIndex;
        return this;
    }

    /** Which point of the picture sits on the position, as fractions of its width and height. */
    public MarkerOptions anchor(float u, float v) {
        this.anchorU = u;
        this.anchorV = v;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }
}
