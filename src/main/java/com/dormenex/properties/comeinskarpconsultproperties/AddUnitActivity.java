/*
 * Builds a new unit from the entered fields, a project chosen in an autocomplete list, and
 * coordinates picked on a map, then posts it with status "AVAILABLE". onCreate asks the backend
 * for the admin's projects. That response fills categoryPositions and projectNames, which the save
 * handler uses to turn the typed project name into the project's ensIndex. Until that list has
 * loaded, saving is refused. Coordinates come back through onActivityResult into the latitude and
 * longitude fields, and a successful save opens the units list.
 */
package com.dormenex.properties.comeinskarpconsultproperties;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

import beans.DSParams;

import com.jalranix.consult.properties.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

import core.DSCall;
import core.DSCallBack;
import core.StaticCoreVariables;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddUnitActivity extends AppCompatActivity {

    private TextInputEditText etUnitName, etUnitDetails, etBaseValue, etCurrentValue;
    private AppCompatAutoCompleteTextView etCategory;
    private MaterialButton btnSave;
    /**
     * Holds each project's ensIndex in the same order as projectNames, so projectNames[i] maps to
     * categoryPositions.get(i).
     */
    private List<Integer> categoryPositions;
    /** All project names, set once the list is read; the adapter's own items narrow as the user types. */
    private String[] projectNames = new String[0];
    private TextInputEditText etLatitude, etLongitude, etLocation;

    private boolean isActivityActive = true;
    /**
     * Sent with the map picker request so onActivityResult can tell its result apart from others.
     */
    private static final int MAP_SELECTION_REQUEST_CODE = 101;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_unit);

        etUnitName = findViewById(R.id.etUnitName);
        etUnitDetails = findViewById(R.id.etUnitDetails);
        etBaseValue = findViewById(R.id.etBaseValue);

        etCurrentValue = findViewById(R.id.etCurrentValue);
        etCategory = findViewById(R.id.etCategory);
        // Suggestions appear after one typed character.
        etCategory.setThreshold(1);

        etLocation = findViewById(R.id.etLocation);

        etLatitude = findViewById(R.id.etLatitude);
        etLongitude = findViewById(R.id.etLongitude);

        // The map result fills only the latitude and longitude fields. The location field's own
        // text is sent as it stands, and the returned address is shown only in a toast.
        etLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent intent = new Intent(AddUnitActivity.this, MapSelectionActivity.class);
                    startActivityForResult(intent, MAP_SELECTION_REQUEST_CODE);
                } catch (Exception e) {
                    Log.e("AddUnitActivity", "Error launching location picker", e);
                }
            }
        });

        // The admin from the current session is passed as a query parameter, so the list holds
        // that admin's projects.
        String getCategoriesUrl = StaticCoreVariables.BACKEND_URL + "/consult/getProjectConsult?admin="
                + StaticCoreVariables.session.getAdmin();
        // Created before the request starts so the callback has a list to append to.
        categoryPositions = new ArrayList<>();
        new DSCall<String>().getData(this, getCategoriesUrl, new DSCallBack() {
            @Override
            public Object onError(Exception e) {
                e.printStackTrace();
                return null;
            }

            @Override
            public Object execute(String data) {
                try {
                    // Expects {"response":{"data":[{"ensIndex":..., "ensName":...}, ...]}}. A
                    // missing key throws JSONException and shows a toast. In that case
                    // categoryPositions may keep the entries added so far, but projectNames stays
                    // empty, so saving is still refused.
                    JSONArray projects = new JSONObject(data).getJSONObject("response").getJSONArray("data");
                    String[] projectsArray = new String[projects.length()];
                    for (int i = 0; i < projects.length(); i++) {
                        JSONObject project = projects.getJSONObject(i);
                        categoryPositions.add(project.getInt("ensIndex"));
                        String categoryName = project.getString("ensName");
                        projectsArray[i] = categoryName;
                    }
                    ArrayAdapter<String> adapter = new ArrayAdapter<String>(AddUnitActivity.this, android.R.layout.simple_dropdown_item_1line, projectsArray);
                    etCategory.setAdapter(adapter);
                    // Set last, after the adapter, so projectNames is non-empty only when the
                    // whole list parsed. An empty data array also leaves it empty.
                    projectNames = projectsArray;

                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(AddUnitActivity.this, "Error loading projects: " + e.getMessage(), Toast.LENGTH_SHORT).show();
                }
                return null;
            }
        });

        btnSave = findViewById(R.id.btnSave);
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String addUnitUrl = StaticCoreVariables.BACKEND_URL + "/consult/addProjectUnit";
                if (projectNames.length == 0) {
                    Toast.makeText(AddUnitActivity.this, "No projects loaded", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Empty or unmatched text falls back to the first project. For example, with
                // projects "A" and "B" whose ensIndex values are 10 and 20, typing "B" sends "20",
                // while typing "C" or nothing sends "10". The match is exact and case-sensitive
                // after trimming.
                Integer index = 0;
                String selectedCategory = etCategory.getText().toString().trim();
                if (!selectedCategory.isEmpty()) {
                    for (int i = 0; i < projectNames.length; i++) {
                        if (projectNames[i].equals(selectedCategory)) {
                            index = i;
                            break;
                        }
                    }
                }
                String category = categoryPositions.get(index).toString();

                // The prices and coordinates are sent as raw field text with no numeric check
                // here; ensProject carries the looked-up ensIndex, not the name.
                new DSCall<String>().postData(AddUnitActivity.this, addUnitUrl, new DSCallBack() {
                    @Override
                    public Object onError(Exception e) {
                        Toast.makeText(AddUnitActivity.this, "Error saving unit: " + e.getMessage(), Toast.LENGTH_SHORT).show();
                        return null;
                    }
                    @Override
                    public Object execute(String data) {
                        // On success the units list opens and this form stays on the back stack.
                        Intent intent = new Intent(AddUnitActivity.this,UnitsActivity.class);
                         startActivity(intent);
                         return null;
                    }
                }, Arrays.asList(new DSParams("ensDetails", etUnitDetails.getText().toString()),
                        new DSParams("ensLocation", etLocation.getText().toString()),
                        new DSParams("ensMinPrice", etBaseValue.getText().toString()),
                        new DSParams("ensPrice", etCurrentValue.getText().toString()),
                        new DSParams("ensProject", category),
                        new DSParams("ensUnit", etUnitName.getText().toString()),
                        new DSParams("ensStatus", "AVAILABLE"),
                                new DSParams("ensLatitude", etLatitude.getText().toString()),
                                new DSParams("ensLongitude", etLongitude.getText().toString())));
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only an OK result that carries data updates the fields, so backing out of the map leaves
        // any earlier coordinates in place.
        if (requestCode == MAP_SELECTION_REQUEST_CODE && resultCode == RESULT_OK && data != null) {
            // Missing extras fall back to 0.0, which would be written as "0.0".
            double latitude = data.getDoubleExtra("latitude", 0.0);
            double longitude = data.getDoubleExtra("longitude", 0.0);
            String address = data.getStringExtra("address");

            etLatitude.setText(String.valueOf(latitude));
            etLongitude.setText(String.valueOf(longitude));

            Toast.makeText(this, "Location selected: " + address, Toast.LENGTH_SHORT).show();
        }
    }
}
