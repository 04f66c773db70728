// Small stand-in for the AMap GeocodeSearch class (com.amap.api.services.geocoder.GeocodeSearch),
// written for this app. The map server is stood in for: a reverse lookup answers, on the main
// thread (posted to the main looper), with an address text made from the point it was given, e.g.
// "纬度37.75650, 经度114.77630附近" ("near latitude ..., longitude ..."), and result code 1000
// (success). A query without a point answers with code 1101 and an empty address text.
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;

import java.util.Locale;

public class GeocodeSearch {
    /** Coordinate system of the map's own points. */
    public static final String AMAP = "amap";

    static final int CODE_SUCCESS = 1000;
    static final int CODE_INVALID_QUERY = 1101;

    /** Receives the answers of a GeocodeSearch on the main thread. */
    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    /** Looks up the address near the query's point; the answer comes later to the listener. */
    public void getFromLocationAsyn(final RegeocodeQuery query) {
        final LatLonPoint point = query != null ? query.point : null;
        final String text;
        final int code;
        if (point == null) {
            text = "";
            code = CODE_INVALID_QUERY;
        } else {
            text = String.format(Locale.US, "纬度%.5f, 经度%.5f附近", point.getLatitude(), point.getLongitude());
            code = CODE_SUCCESS;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                OnGeocodeSearchListener target = listener;
                if (target != null) {
                    target.onRegeocodeSearched(new RegeocodeResult(query, new RegeocodeAddress(text)), code);
                }
            }
        });
    }
}
