// Stand-in for the Google Maps SDK's SupportMapFragment (Play services cannot run here): a plain
// view where a tap at (x, y) becomes a LatLng, linear over the view's size, for the click listener.
package com.google.android.gms.maps;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.google.android.gms.maps.model.LatLng;

public class SupportMapFragment extends Fragment {
    private final GoogleMap map = new GoogleMap();

    public void getMapAsync(OnMapReadyCallback callback) {
        callback.onMapReady(map);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = new View(inflater.getContext());
        view.setOnTouchListener((v, e) -> {
            if (e.getAction() == MotionEvent.ACTION_UP && map.clickListener != null) {
                map.clickListener.onMapClick(new LatLng(90 - 180.0 * e.getY() / v.getHeight(),
                        -180 + 360.0 * e.getX() / v.getWidth()));
            }
            return true;
        });
        return view;
    }
}
