// Stand-in for the Google Maps SDK's MarkerOptions (Play services cannot run here).
package com.google.android.gms.maps.model;

public final class MarkerOptions {

    public MarkerOptions position(LatLng latLng) {
        return this;
    }
}
