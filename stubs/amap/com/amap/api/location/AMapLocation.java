// Small stand-in for the AMap AMapLocation class (com.amap.api.location.AMapLocation), written for
// this app. One location result: error code 0 with a position, or a non-zero code with a text
// saying what went wrong.
package com.amap.api.location;

public class AMapLocation {
    private final int errorCode;
    private final String errorInfo;
    private final double latitude;
    private final double longitude;
    private final float bearing;

    AMapLocation(int errorCode, String errorInfo, double latitude, double longitude, float bearing) {
        this.errorCode = errorCode;
        this.errorInfo = errorInfo;
        this.latitude = latitude;
        this.longitude = longitude;
        this.bearing = bearing;
    }

    /** 0 for a usable fix; anything else is a failure described by getErrorInfo. */
    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /** Direction of travel in degrees; 0 when unknown (a device that stands still). */
    public float getBearing() {
        return bearing;
    }
}
