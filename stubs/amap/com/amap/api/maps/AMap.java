// Small stand-in for the AMap AMap class (com.amap.api.maps.AMap), written for this app.
// The map a MapView shows. It keeps what the app sets: markers, the camera, the traffic switch and
// the listeners. Nothing is drawn. After each camera move it tells the camera-change listener, on
// the main thread, where the camera now is (several moves in a row give one report with the last
// position), as a map does once it has finished moving. Taps on markers do not come from this
// stand-in, since nothing can be tapped.
package com.amap.api.maps;

import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public final class AMap {

    /** Told when a marker is tapped; true means the tap was handled. */
    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    /** Told while the camera moves and once it has stopped. */
    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    static final float DEFAULT_ZOOM = 10f;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<Marker> markers = new ArrayList<>();
    private LatLng cameraTarget = new LatLng(0, 0);
    private float cameraZoom = DEFAULT_ZOOM;
    private boolean trafficEnabled;
    private OnMarkerClickListener markerClickListener;
    private OnCameraChangeListener cameraChangeListener;
    private boolean cameraReportPending;
    private boolean destroyed;

    private final Runnable cameraReport = new Runnable() {
        @Override
        public void run() {
            cameraReportPending = false;
            OnCameraChangeListener listener = cameraChangeListener;
            if (destroyed || listener == null) {
                return;
            }
            CameraPosition position = new CameraPosition(cameraTarget, cameraZoom);
            listener.onCameraChange(position);
            listener.onCameraChangeFinish(position);
        }
    };

    AMap() {
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options != null ? options : new MarkerOptions());
        markers.add(marker);
        return marker;
    }

    /** Removes every marker from the map. */
    public void clear() {
        markers.clear();
    }

    public void moveCamera(CameraUpdate update) {
        if (update == null) {
            return;
        }
        boolean moved = false;
        if (update.bounds != null && update.bounds.southwest != null) {
            cameraTarget = new LatLng(
                    (update.bounds.southwest.latitude + update.bounds.northeast.latitude) / 2,
                    (update.bounds.southwest.longitude + update.bounds.northeast.longitude) / 2);
            moved = true;
        }
        if (update.target != null) {
            cameraTarget = update.target;
            moved = true;
        }
        if (update.zoom != null) {
            cameraZoom = update.zoom;
            moved = true;
        }
        if (moved && !destroyed && !cameraReportPending) {
            cameraReportPending = true;
            mainHandler.post(cameraReport);
        }
    }

    public void setTrafficEnabled(boolean enabled) {
        this.trafficEnabled = enabled;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        this.markerClickListener = listener;
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        this.cameraChangeListener = listener;
    }

    // --- used by MapView ---

    void saveCamera(android.os.Bundle out, String keyPrefix) {
        out.putDouble(keyPrefix + "lat", cameraTarget.latitude);
        out.putDouble(keyPrefix + "lng", cameraTarget.longitude);
        out.putFloat(keyPrefix + "zoom", cameraZoom);
    }

    void restoreCamera(android.os.Bundle in, String keyPrefix) {
        if (in.containsKey(keyPrefix + "lat") && in.containsKey(keyPrefix + "lng")) {
            cameraTarget = new LatLng(in.getDouble(keyPrefix + "lat"), in.getDouble(keyPrefix + "lng"));
            cameraZoom = in.getFloat(keyPrefix + "zoom", cameraZoom);
        }
    }

    void destroy() {
        destroyed = true;
        mainHandler.removeCallbacks(cameraReport);
        cameraReportPending = false;
        markers.clear();
        markerClickListener = null;
        cameraChangeListener = null;
    }
}
