// Small stand-in for the AMap AMapLocationListener interface
// (com.amap.api.location.AMapLocationListener), written for this app.
package com.amap.api.location;

/** Receives each location result on the main thread. */
public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
