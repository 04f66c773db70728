// Small stand-in for the AMap BitmapDescriptor class (com.amap.api.maps.model.BitmapDescriptor),
// written for this app. A marker picture, kept as the drawable resource id it was made from.
package com.amap.api.maps.model;

public final class BitmapDescriptor {
    final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
