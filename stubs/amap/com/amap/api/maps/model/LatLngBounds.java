// Small stand-in for the AMap LatLngBounds class (com.amap.api.maps.model.LatLngBounds), written
// for this app. A box from the smallest to the largest latitude and longitude of the points given
// to the builder (no wrap across the 180th meridian). Built from no points, both corners are null.
package com.amap.api.maps.model;

public final class LatLngBounds {
    /** Corner with the smallest latitude and longitude; null when no point was included. */
    public final LatLng southwest;
    /** Corner with the largest latitude and longitude; null when no point was included. */
    public final LatLng northeast;

    private LatLngBounds(LatLng southwest, LatLng northeast) {
        this.southwest = southwest;
        this.northeast = northeast;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private double minLat = Double.NaN, maxLat, minLng, maxLng;

        private Builder() {
        }

        public Builder include(LatLng point) {
            if (point == null) {
                return this;
            }
            if (Double.isNaN(minLat)) {
                minLat = maxLat = point.latitude;
                minLng = maxLng = point.longitude;
            } else {
                minLat = Math.min(minLat, point.latitude);
                maxLat = Math.max(maxLat, point.latitude);
                minLng = Math.min(minLng, point.longitude);
                maxLng = Math.max(maxLng, point.longitude);
            }
            return this;
        }

        public LatLngBounds build() {
            if (Double.isNaN(minLat)) {
                return new LatLngBounds(null, null);
            }
            return new LatLngBounds(new LatLng(minLat, minLng), new LatLng(maxLat, maxLng));
        }
    }
}
