/*
 * Hosts a map fragment, records the last point the user taps and, on the confirm button, returns
 * that point with a readable address through setResult. Taps are recorded only after onMapReady
 * has run, because the click listener is set there. Until then, or until the first tap, confirming
 * only shows a toast. The address comes from the platform Geocoder, with the raw coordinates as
 * the fallback.
 */
package com.dormenex.properties.comeinskarpconsultproperties;

import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.jalranix.consult.properties.R;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * Lets the user tap a point on the map and returns it to the caller as the extras "latitude",
 * "longitude" (doubles) and "address".
 */
public class MapSelectionActivity extends AppCompatActivity implements OnMapReadyCallback {

    private GoogleMap googleMap;
    private LatLng selectedLocation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map_selection);

        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        // The map arrives asynchronously in onMapReady, and googleMap stays null until then.
        mapFragment.getMapAsync(this);

        FloatingActionButton fabConfirm = findViewById(R.id.fabConfirm);
        fabConfirm.setOnClickListener(v -> confirmLocation());
    }

    @Override
    public void onMapReady(GoogleMap map) {
        googleMap = map;
        // Each tap replaces the previous pick and its marker.
        googleMap.setOnMapClickListener(latLng -> {
            selectedLocation = latLng;
            // clear removes every marker, so only one marker is on the map at a time.
            googleMap.clear();
            googleMap.addMarker(new MarkerOptions().position(latLng));
        });
    }

    private void confirmLocation() {
        if (selectedLocation == null) {
            Toast.makeText(this, "Please pick a point on the map", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent result = new Intent();
        result.putExtra("latitude", selectedLocation.latitude);
        result.putExtra("longitude", selectedLocation.longitude);
        // The address lookup runs here, before finish, so the caller receives it together with the
        // coordinates.
        result.putExtra("address", getAddress(selectedLocation));
        setResult(RESULT_OK, result);
        finish();
    }

    // The first address line the Geocoder finds, else the coordinates as "lat, lng".
    private String getAddress(LatLng latLng) {
        try {
            // Asks for at most one result. With no result, a null first line or an I/O failure,
            // the method falls through to the coordinate text, for example "51.5, -0.12".
            List<Address> addresses = new Geocoder(this, Locale.getDefault())
                    .getFromLocation(latLng.latitude, latLng.longitude, 1);
            if (addresses != null && !addresses.isEmpty() && addresses.get(0).getAddressLine(0) != null) {
                return addresses.get(0).getAddressLine(0);
            }
        } catch (IOException e) {
            Log.e("MapSelectionActivity", "Geocoder failed", e);
        }
        return latLng.latitude + ", " + latLng.longitude;
    }
}
