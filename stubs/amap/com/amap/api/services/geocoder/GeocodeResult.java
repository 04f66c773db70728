// Small stand-in for the AMap GeocodeResult class (com.amap.api.services.geocoder.GeocodeResult),
// written for this app. Only named by the listener; the stand-in never makes one.
package com.amap.api.services.geocoder;

public class GeocodeResult {
    GeocodeResult() {
    }
}
