// Small stand-in for the AMap AMapLocationClientOption class
// (com.amap.api.location.AMapLocationClientOption), written for this app. The settings of a
// location client. The stand-in client uses "once" and the interval; the others are only kept.
package com.amap.api.location;

public class AMapLocationClientOption {

    public enum AMapLocationMode {
        Hight_Accuracy
    }

    /** Time between two results in continuous mode, in milliseconds. */
    static final long DEFAULT_INTERVAL = 2000;

    AMapLocationMode locationMode = AMapLocationMode.Hight_Accuracy;
    boolean onceLocation;
    long interval = DEFAULT_INTERVAL;
    boolean locationCacheEnable = true;
    boolean needAddress = true;
    long httpTimeOut = 30000;
    boolean sensorEnable;

    public AMapLocationClientOption() {
    }

    public AMapLocationClientOption setLocationMode(AMapLocationMode mode) {
        this.locationMode = mode;
        return this;
    }

    /** true: one result per startLocation; false (the default): a result every interval. */
    public AMapLocationClientOption setOnceLocation(boolean once) {
        this.onceLocation = once;
        return this;
    }

    /** Time between two results in continuous mode, in milliseconds (default 2000). */
    public AMapLocationClientOption setInterval(long intervalMillis) {
        this.interval = intervalMillis;
        return this;
    }

    public AMapLocationClientOption setLocationCacheEnable(boolean enable) {
        this.locationCacheEnable = enable;
        return this;
    }

    public AMapLocationClientOption setNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
        return this;
    }

    public AMapLocationClientOption setHttpTimeOut(long timeoutMillis) {
        this.httpTimeOut = timeoutMillis;
        return this;
    }

    public AMapLocationClientOption setSensorEnable(boolean enable) {
        this.sensorEnable = enable;
        return this;
    }
}
