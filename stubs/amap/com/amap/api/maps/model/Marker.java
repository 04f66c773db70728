// Small stand-in for the AMap Marker class (com.amap.api.maps.model.Marker), written for this app.
// A point shown on a map. It keeps what it was made with and what the app attaches to it; nothing
// is drawn and animations are only kept, not played.
package com.amap.api.maps.model;

import com.amap.api.maps.model.animation.Animation;

public final class Marker {
    private final LatLng position;
    private final float zIndex;
    private final float anchorU;
    private final float anchorV;
    private BitmapDescriptor icon;
    private Object object;
    private Animation animation;

    /** Made by the map's addMarker from the options given there. */
    public Marker(MarkerOptions options) {
        this.position = options.position;
        this.zIndex = options.zIndex;
        this.anchorU = options.anchorU;
        this.anchorV = options.anchorV;
        this.icon = options.icon;
    }

    /** Attaches any app object to this marker; getObject gives it back. */
    public void setObject(Object object) {
        this.object = object;
    }

    public Object getObject() {
        return object;
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
    }

    public void setAnimation(Animation animation) {
        this.animation = animation;
    }

    /** Starts the animation set with setAnimation; true when there is one to start. */
    public boolean startAnimation() {
        return animation != null;
    }
}
