// Small stand-in for the AMap AMapLocationClient class (com.amap.api.location.AMapLocationClient),
// written for this app. The device is stood in for by the app's settings: each result carries the
// position in the string resources "amap_location_latitude" and "amap_location_longitude"
// (decimal degrees), read when the result is made. When either is missing or not a usable number
// the result has a non-zero error code and a text saying so.
//
// Results reach the listener on the main thread (posted to the main looper). startLocation gives
// one result at once; in once-mode that is all, otherwise another follows every interval of the
// option until stopLocation or onDestroy. startLocation may be called from any thread; calling it
// again restarts the schedule.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {
    static final String LATITUDE_SETTING = "amap_location_latitude";
    static final String LONGITUDE_SETTING = "amap_location_longitude";

    /** A setting is missing (or there is no context to read it from). */
    static final int ERROR_SETTING_MISSING = 1;
    /** A setting is there but is not a usable number of degrees. */
    static final int ERROR_SETTING_INVALID = 2;

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;
    private boolean destroyed;
    /** Bumped by every start and stop so that results already posted for an older run are dropped. */
    private int run;
    private boolean started;
    private Report current;

    public AMapLocationClient(Context context) {
        Context app = context != null ? context.getApplicationContext() : null;
        this.context = app != null ? app : context;
    }

    public synchronized void setLocationOption(AMapLocationClientOption option) {
        if (option != null) {
            this.option = option;
        }
    }

    public synchronized void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public synchronized void startLocation() {
        if (destroyed) {
            return;
        }
        cancelPending();
        started = true;
        current = new Report(++run);
        mainHandler.post(current);
    }

    public synchronized void stopLocation() {
        cancelPending();
        started = false;
        run++;
    }

    private void cancelPending() {
        if (current != null) {
            mainHandler.removeCallbacks(current);
            current = null;
        }
    }

    public synchronized void onDestroy() {
        stopLocation();
        destroyed = true;
        listener = null;
    }

    private final class Report implements Runnable {
        private final int forRun;

        Report(int forRun) {
            this.forRun = forRun;
        }

        @Override
        public void run() {
            AMapLocationListener target;
            synchronized (AMapLocationClient.this) {
                if (!started || forRun != run || destroyed) {
                    return;
                }
                target = listener;
                if (option.onceLocation) {
                    started = false;
                    current = null;
                } else {
                    long interval = option.interval > 0 ? option.interval
                            : AMapLocationClientOption.DEFAULT_INTERVAL;
                    mainHandler.postDelayed(this, interval);
                }
            }
            if (target != null) {
                target.onLocationChanged(readDevice());
            }
        }
    }

    private AMapLocation readDevice() {
        if (context == null) {
            return new AMapLocation(ERROR_SETTING_MISSING,
                    "no context to read the position settings from", 0, 0, 0f);
        }
        String lat = readSetting(LATITUDE_SETTING);
        String lng = readSetting(LONGITUDE_SETTING);
        if (lat == null || lng == null) {
            return new AMapLocation(ERROR_SETTING_MISSING, "position setting "
                    + (lat == null ? LATITUDE_SETTING : LONGITUDE_SETTING) + " is missing", 0, 0, 0f);
        }
        double latitude, longitude;
        try {
            latitude = Double.parseDouble(lat.trim());
            longitude = Double.parseDouble(lng.trim());
        } catch (NumberFormatException e) {
            return new AMapLocation(ERROR_SETTING_INVALID, "position settings are not numbers: "
                    + LATITUDE_SETTING + "=\"" + lat + "\", " + LONGITUDE_SETTING + "=\"" + lng + "\"",
                    0, 0, 0f);
        }
        if (!(Math.abs(latitude) <= 90) || !(Math.abs(longitude) <= 180)) {
            return new AMapLocation(ERROR_SETTING_INVALID, "position settings are out of range: "
                    + LATITUDE_SETTING + "=" + lat + ", " + LONGITUDE_SETTING + "=" + lng, 0, 0, 0f);
        }
        return new AMapLocation(0, "success", latitude, longitude, 0f);
    }

    private String readSetting(String name) {
        try {
            int id = context.getResources().getIdentifier(name, "string", context.getPackageName());
            if (id == 0) {
                return null;
            }
            String value = context.getString(id);
            return value == null || value.trim().isEmpty() ? null : value;
        } catch (RuntimeException e) {
            return null;
        }
    }
}
