// Small stand-in for the AMap RegeocodeResult class (com.amap.api.services.geocoder.RegeocodeResult),
// written for this app. The answer to a RegeocodeQuery.
package com.amap.api.services.geocoder;

public class RegeocodeResult {
    private final RegeocodeQuery query;
    private final RegeocodeAddress address;

    RegeocodeResult(RegeocodeQuery query, RegeocodeAddress address) {
        this.query = query;
        this.address = address;
    }

    /** The address found; never null. */
    public RegeocodeAddress getRegeocodeAddress() {
        return address;
    }
}
