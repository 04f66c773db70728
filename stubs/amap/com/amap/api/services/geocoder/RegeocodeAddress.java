// Small stand-in for the AMap RegeocodeAddress class
// (com.amap.api.services.geocoder.RegeocodeAddress), written for this app. The address found for a
// point.
package com.amap.api.services.geocoder;

public class RegeocodeAddress {
    private final String formatAddress;

    RegeocodeAddress(String formatAddress) {
        this.formatAddress = formatAddress;
    }

    /** The whole address as one line of text. */
    public String getFormatAddress() {
        return formatAddress;
    }
}
