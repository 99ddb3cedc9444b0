/*
 * Shows the property units returned by the backend as a searchable, filterable and sortable list,
 * with total, active and inactive counts above it. onCreate wires the views and starts the
 * request; the callback fills unitsList, copies it into filteredList and refreshes the adapter,
 * the empty state and the counts. unitsList is the master copy, while filteredList is the list the
 * adapter was built with, so every view change mutates filteredList in place and then calls
 * notifyDataSetChanged. Search and the status filter each rebuild filteredList from unitsList and
 * replace each other's result, while sorting only reorders the current filteredList. Three buttons
 * open AddUnitActivity.
 */
package com.dormenex.properties.comeinskarpconsultproperties;

import adaptors.UnitsUserAdapter;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import beans.Unit;

import com.jalranix.consult.properties.R;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;

import core.DSCall;
import core.DSCallBack;
import core.StaticCoreVariables;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UnitsUserActivity extends AppCompatActivity {

    private DrawerLayout drawerLayout;
    private MaterialToolbar toolbar;
    private RecyclerView unitsRecyclerView; private TextView totalUnitsCount;
    private TextView activeUnitsCount;
    private TextView inactiveUnitsCount;
    private TextInputEditText searchEditText;
    private LinearLayout emptyStateLayout;
    private MaterialButton filterButton;
    private MaterialButton sortButton;
    private MaterialButton addUnitButton;
    private MaterialButton newUnit;
    private FloatingActionButton fabAddUnit;
    private UnitsUserAdapter unitsAdapter;
    /**
     * Master list of every unit parsed from the last response; search, filter and counts all read
     * from it.
     */
    private List<Unit> unitsList = new ArrayList<>();
    /**
     * Handed to the adapter's constructor in setupRecyclerView, so it is cleared and refilled
     * rather than reassigned.
     */
    private List<Unit> filteredList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_units_user);

        initializeViews();
        setupToolbar();
        setupRecyclerView();
        loadUnitsFromJson();
        setupListeners();
        // Counts whatever unitsList holds at this point; the load callback recounts once it has
        // filled the list.
        updateStats();
        actions();
    }

    private void actions() {
        newUnit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view){
                Intent intent = new Intent(UnitsUserActivity.this, AddUnitActivity.class);
                startActivity(intent);
            }
        });
        fabAddUnit.setOnClickListener(view -> {
            Intent intent = new Intent(UnitsUserActivity.this, AddUnitActivity.class);
            startActivity(intent);
        });
        addUnitButton.setOnClickListener(view -> {
            Intent intent = new Intent(UnitsUserActivity.this, AddUnitActivity.class);
            startActivity(intent);
        });
    }

    private void initializeViews() {
        drawerLayout = findViewById(R.id.drawer_layout);
        toolbar = findViewById(R.id.toolbar);
        unitsRecyclerView = findViewById(R.id.unitsRecyclerView);
        totalUnitsCount = findViewById(R.id.totalUnitsCount);
        activeUnitsCount = findViewById(R.id.activeUnitsCount);
        inactiveUnitsCount = findViewById(R.id.inactiveUnitsCount);
        searchEditText = findViewById(R.id.searchEditText);
        emptyStateLayout = findViewById(R.id.emptyStateLayout);
        filterButton = findViewById(R.id.filterButton);
        sortButton = findViewById(R.id.sortButton);
        // addUnitButton and newUnit look up the same id and so refer to one view; in actions() the
        // later setOnClickListener on that view replaces the earlier one, and both open
        // AddUnitActivity.
        addUnitButton = findViewById(R.id.newUnit);
        fabAddUnit = findViewById(R.id.fabAddUnit);
        newUnit = findViewById(R.id.newUnit);
    }

    private void setupToolbar() {
        setSupportActionBar(toolbar);
        // The toolbar's navigation icon opens the drawer from the start edge.
        toolbar.setNavigationOnClickListener(v -> {
            drawerLayout.openDrawer(GravityCompat.START);
        });
    }

    private void setupRecyclerView() {
        unitsAdapter = new UnitsUserAdapter(filteredList, this::onUnitClick);
        unitsRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        unitsRecyclerView.setAdapter(unitsAdapter);
        unitsRecyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    private void setupListeners() {
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // onTextChanged passes the whole current text, so each keystroke reruns the search
                // against the full unitsList.
                filterUnits(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {}
        });

        filterButton.setOnClickListener(v -> showFilterDialog());
        sortButton.setOnClickListener(v -> showSortDialog());
    }

    private void loadUnitsFromJson() {
        String url;
        // With no selected project the request asks for all units; otherwise the project's id is
        // sent as the project query parameter.
        if (StaticCoreVariables.selectedProjectCategory == null) {
            url= StaticCoreVariables.BACKEND_URL + "/consult/getProjectUnitUser";
        } else {
            url= StaticCoreVariables.BACKEND_URL + "/consult/getProjectUnitUser?project=" + StaticCoreVariables.selectedProjectCategory.getId();
        }
        new DSCall<>().getData(this, url, new DSCallBack() {
            @Override
            public Object onError(Exception e) {
                e.printStackTrace();
                Toast.makeText(UnitsUserActivity.this, "Could not load units: " + e.getMessage(), Toast.LENGTH_SHORT).show();
                updateEmptyState();
                return null;
            }

            @Override
            public Object execute(String response) {
                Log.e("ExecutorE", response);
                try {
                    // Cleared before parsing so a reload replaces the master list instead of
                    // appending to it.
                    unitsList.clear();
                    // Expects {"response": {"data": [...]}}. A missing key or a wrong type throws
                    // JSONException: the units read so far are shown with an error toast.
                    JSONObject jsonObject =  new JSONObject(response);
                    JSONObject jsonRespObject =  jsonObject.getJSONObject("response");
                    JSONArray result =  jsonRespObject.getJSONArray("data");
                    for (int i = 0; i < result.length(); i++) {
                        JSONObject obj = result.getJSONObject(i);
                        Unit unit = new Unit(
                                obj.getInt("ensIndex"),
                                obj.getInt("ensProject"),
                                obj.getString("ensUnit"),
                                obj.getString("ensDetails"),
                                obj.getDouble("ensMinPrice"),
                                obj.getDouble("ensPrice"),
                                obj.getString("ensStatus"),
                                obj.getString("projectName")
                        );
                        unitsList.add(unit);
                    }

                    // filteredList is filled from the new master list, then the adapter, empty
                    // state and counts are refreshed in turn.
                    filteredList.addAll(unitsList);
                    unitsAdapter.notifyDataSetChanged();
                    updateEmptyState();
                    updateStats();
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(UnitsUserActivity.this, "Could not load units: " + e.getMessage(), Toast.LENGTH_SHORT).show();
                    // Rebuilds filteredList from whatever was parsed before the exception and
                    // refreshes the views and counts.
                    filterUnits("");
                }
                return null;
            }
        });
    }
    /**
     * Rebuilds filteredList from unitsList with a case-insensitive match on name, on details when
     * present, or on the id's digits. For example, the query "12" keeps a unit with id 112 and a
     * unit named "Block 12". An empty query restores every unit; any status filter or sort applied
     * earlier is dropped.
     */
    private void filterUnits(String query) {
        filteredList.clear();
        if (query.isEmpty()) {
            filteredList.addAll(unitsList);
        } else {
            // Lowercased once here because name and details are lowercased per unit; the id
            // comparison uses digits, which case does not affect.
            query = query.toLowerCase();
            for (Unit unit : unitsList) {
                if (unit.getName().toLowerCase().contains(query) ||
                        (unit.getDetails() != null && unit.getDetails().toLowerCase().contains(query)) ||
                        String.valueOf(unit.getId()).contains(query)) {
                    filteredList.add(unit);
                }
            }
        }
        unitsAdapter.notifyDataSetChanged();
        updateEmptyState();
        updateStats();
    }

    /**
     * Counts over unitsList, so search and filter never change the figures. Statuses other than
     * ACTIVE and INACTIVE count only toward the total: 5 units with 2 ACTIVE, 1 INACTIVE and 2
     * SOLD show 5, 2 and 1.
     */
    private void updateStats() {
        int total = unitsList.size();
        int active = 0;
        int inactive = 0;

        for (Unit unit : unitsList) {
            if (unit.getStatus() != null) {
                if (unit.getStatus().equalsIgnoreCase("ACTIVE")) {
                    active++;
                } else if (unit.getStatus().equalsIgnoreCase("INACTIVE")) {
                    inactive++;
                }
            }
        }

        totalUnitsCount.setText(String.valueOf(total));
        activeUnitsCount.setText(String.valueOf(active));
        inactiveUnitsCount.setText(String.valueOf(inactive));
    }

    /**
     * Swaps the list for the empty-state layout whenever nothing matches, including after a failed
     * or empty load.
     */
    private void updateEmptyState() {
        if (filteredList.isEmpty()) {
            emptyStateLayout.setVisibility(View.VISIBLE);
            unitsRecyclerView.setVisibility(View.GONE);
        } else {
            emptyStateLayout.setVisibility(View.GONE);
            unitsRecyclerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Selecting a unit only shows its name in a toast.
     */
    private void onUnitClick(Unit unit) {
        Toast.makeText(this, "Selected: " + unit.getName(), Toast.LENGTH_SHORT).show();
    }

    private void showFilterDialog() {
        // The position of each label is the index applyFilter switches on, so the order of the
        // array and the cases must stay the same.
        String[] filterOptions = {"All", "Active", "Inactive", "Sold", "Reserved", "Pending"};

        new MaterialAlertDialogBuilder(this)
                .setTitle("Filter Units")
                .setItems(filterOptions, (dialog, which) -> {
                    applyFilter(which);
                })
                .show();
    }

    /**
     * Rebuilds filteredList from unitsList by exact status, ignoring case and skipping null
     * statuses; the search text is not reapplied. Counts are not refreshed because they come from
     * unitsList, which does not change here. An index outside 0 to 5 leaves the list empty.
     */
    private void applyFilter(int filterIndex) {
        filteredList.clear();

        switch (filterIndex) {
            case 0: // All
                filteredList.addAll(unitsList);
                break;
            case 1: // Active
                for (Unit unit : unitsList) {
                    if (unit.getStatus() != null && unit.getStatus().equalsIgnoreCase("ACTIVE")) {
                        filteredList.add(unit);
                    }
                }
                break;
            case 2: // Inactive
                for (Unit unit : unitsList) {
                    if (unit.getStatus() != null && unit.getStatus().equalsIgnoreCase("INACTIVE")) {
                        filteredList.add(unit);
                    }
                }
                break;
            case 3: // Sold
                for (Unit unit : unitsList) {
                    if (unit.getStatus() != null && unit.getStatus().equalsIgnoreCase("SOLD")) {
                        filteredList.add(unit);
                    }
                }
                break;
            case 4: // Reserved
                for (Unit unit : unitsList) {
                    if (unit.getStatus() != null && unit.getStatus().equalsIgnoreCase("RESERVED")) {
                        filteredList.add(unit);
                    }
                }
                break;
            case 5: // Pending
                for (Unit unit : unitsList) {
                    if (unit.getStatus() != null && unit.getStatus().equalsIgnoreCase("PENDING")) {
                        filteredList.add(unit);
                    }
                }
                break;
        }

        // The whole backing list changed, so the adapter is told to rebind everything.
        unitsAdapter.notifyDataSetChanged();
        updateEmptyState();
    }

    private void showSortDialog() {
        // The index of each label selects the matching case in sortUnits, so the order must match.
        String[] sortOptions = {"Name A-Z", "Name Z-A", "Price: Low to High", "Price: High to Low", "Status"};

        new MaterialAlertDialogBuilder(this)
                .setTitle("Sort By")
                .setItems(sortOptions, (dialog, which) -> {
                    sortUnits(which);
                })
                .show();
    }

    /**
     * Sorts the visible filteredList in place; the next search or filter rebuilds it from
     * unitsList in load order and the sort is lost.
     */
    private void sortUnits(int sortIndex) {
        switch (sortIndex) {
            case 0: // Name A-Z
                filteredList.sort((u1, u2) -> u1.getName().compareToIgnoreCase(u2.getName()));
                break;
            case 1: // Name Z-A
                filteredList.sort((u1, u2) -> u2.getName().compareToIgnoreCase(u1.getName()));
                break;
            case 2: // Price: Low to High
                // A null value sorts as 0. Values 300, null and 150 come out as null, 150, 300.
                filteredList.sort((u1, u2) -> Double.valueOf(u1.getValue() != null ? u1.getValue() : 0)
                        .compareTo(u2.getValue() != null ? u2.getValue() : 0));
                break;
            case 3: // Price: High to Low
                // Same null-as-0 rule with the operands swapped, giving 300, 150, null for the
                // same values.
                filteredList.sort((u1, u2) -> Double.valueOf(u2.getValue() != null ? u2.getValue() : 0)
                        .compareTo(u1.getValue() != null ? u1.getValue() : 0));
                break;
            case 4: // Status
                filteredList.sort((u1, u2) -> {
                    // A null status sorts as the empty string, so such units come first.
                    String s1 = u1.getStatus() != null ? u1.getStatus() : "";
                    String s2 = u2.getStatus() != null ? u2.getStatus() : "";
                    return s1.compareToIgnoreCase(s2);
                });
                break;
        }

        unitsAdapter.notifyDataSetChanged();
    }

    /**
     * Builds a Unit from a JSON object keyed by id, category, name, details, baseValue, value,
     * status and location, which differ from the keys read in the load callback. Any missing key
     * or wrong type throws JSONException to the caller.
     */
    public static Unit fromJson(JSONObject jsonObject) throws JSONException {
        return new Unit(
                jsonObject.getInt("id"),
                jsonObject.getInt("category"),
                jsonObject.getString("name"),
                jsonObject.getString("details"),
                jsonObject.getDouble("baseValue"),
                jsonObject.getDouble("value"),
                jsonObject.getString("status"),
                jsonObject.getString("location")
        );
    }

}
