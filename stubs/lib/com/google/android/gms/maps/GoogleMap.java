// Stand-in for the Google Maps SDK's GoogleMap (Play services cannot run here): keeps the click
// listener for SupportMapFragment's view; markers are not drawn or kept.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

public final class GoogleMap {
    OnMapClickListener clickListener;

    GoogleMap() {
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng point);
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        clickListener = listener;
    }

    public void addMarker(MarkerOptions options) {
    }

    public void clear() {
    }
}
