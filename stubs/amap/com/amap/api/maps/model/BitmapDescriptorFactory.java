// Small stand-in for the AMap BitmapDescriptorFactory class
// (com.amap.api.maps.model.BitmapDescriptorFactory), written for this app.
package com.amap.api.maps.model;

public final class BitmapDescriptorFactory {
    private BitmapDescriptorFactory() {
    }

    /** A marker picture made from a drawable or mipmap resource. */
    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(resourceId);
    }
}
