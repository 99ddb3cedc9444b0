/*
 * Shows an admin's project units, fetched from the backend, in a list you can search, filter and
 * sort, on a screen with a navigation drawer. onCreate finds the views, wires the toolbar and
 * drawer, and builds the adapter over filteredList before it requests the units. The request
 * callback fills unitsList and copies it into filteredList. Search text, the filter dialog and the
 * sort dialog each rebuild or reorder filteredList in place and then notify the adapter, while the
 * counters read only unitsList. The add buttons open AddUnitActivity, and drawer items switch
 * screens or log out by clearing the static session.
 */
package com.dormenex.properties.comeinskarpconsultproperties;

import adaptors.UnitsAdapter;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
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
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.textfield.TextInputEditText;

import core.DSCall;
import core.DSCallBack;
import core.StaticCoreVariables;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own drawer listener, so every drawer tap arrives at onNavigationItemSelected
 * below.
 */
public class UnitsActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    private DrawerLayout drawerLayout;
    private NavigationView navigationView;
    private MaterialToolbar toolbar;
    private RecyclerView unitsRecyclerView;
    private TextView totalUnitsCount, activeUnitsCount, inactiveUnitsCount;
    private TextInputEditText searchEditText;
    private LinearLayout emptyStateLayout;
    private MaterialButton filterButton, sortButton, addUnitButton, newUnit;
    private FloatingActionButton fabAddUnit;

    private UnitsAdapter unitsAdapter;
    /**
     * Holds every unit from the last parse, in server order; search and the filter dialog read it
     * but never change it.
     */
    private List<Unit> unitsList = new ArrayList<>();
    /**
     * The adapter holds this same list instance, so it is only cleared and refilled, never
     * reassigned, and each change is followed by notifyDataSetChanged.
     */
    private List<Unit> filteredList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_units);

        // Views must be found before any setup step uses them, and the adapter must exist before
        // the load callback notifies it.
        initializeViews();
        setupToolbar();
        setupNavigationView();
        setupRecyclerView();
        loadUnitsFromJson();
        setupListeners();
        // Fills the counters from unitsList as it stands now, which shows zeros if the load has
        // not completed yet.
        updateStats();
        actions();
    }

    private void setupNavigationView() {
        navigationView = findViewById(R.id.navigation_view);
        navigationView.setNavigationItemSelectedListener(this);
        // Header 0 is the drawer's first header; the email is shown only when a session exists and
        // that header has the TextView.
        View headerView = navigationView.getHeaderView(0);
        TextView navUserEmail = headerView.findViewById(R.id.nav_user_email);
        if (StaticCoreVariables.session != null && navUserEmail != null) {
            navUserEmail.setText(StaticCoreVariables.session.getUpn());
        }
        // Highlights nav_units as the current item.
        navigationView.setCheckedItem(R.id.nav_units);
    }


    /**
     * newUnit and addUnitButton are the same view, so the listener set on it last is the one that
     * stays; either one opens AddUnitActivity.
     */
    private void actions(){
        newUnit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(UnitsActivity.this, AddUnitActivity.class);
                startActivity(intent);
            }
        });
        fabAddUnit.setOnClickListener(view -> {
            startActivity(new Intent(this, AddUnitActivity.class));
        });

        addUnitButton.setOnClickListener(view -> {
            startActivity(new Intent(this, AddUnitActivity.class));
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
        // This uses the same id as newUnit below, so both fields refer to one view.
        addUnitButton = findViewById(R.id.newUnit);
        fabAddUnit = findViewById(R.id.fabAddUnit);
        newUnit = findViewById(R.id.newUnit);
    }

    private void setupToolbar() {
        setSupportActionBar(toolbar);
        // The toolbar's navigation icon opens the drawer from the start edge.
        toolbar.setNavigationOnClickListener(v -> drawerLayout.openDrawer(GravityCompat.START));
    }

    private void setupRecyclerView() {
        // The adapter renders filteredList and sends row taps to onUnitClick.
        unitsAdapter = new UnitsAdapter(filteredList, this::onUnitClick);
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
                // Runs on every keystroke. Each character re-scans unitsList in load order, which
                // replaces any filter-dialog result or sort order with plain search results.
                filterUnits(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {}
        });

        filterButton.setOnClickListener(v -> showFilterDialog());
        sortButton.setOnClickListener(v -> showSortDialog());
    }


    private void loadUnitsFromJson() {
        // Assumes StaticCoreVariables.session is set, since getAdmin is called without a null
        // check; the admin value scopes the request.
        String url = StaticCoreVariables.BACKEND_URL + "/consult/getProjectUnit?admin=" + StaticCoreVariables.session.getAdmin();
        new DSCall<>().getData(UnitsActivity.this,  url, new DSCallBack() {
            @Override
            public Object onError(Exception ex) {
                ex.printStackTrace();
                Toast.makeText(UnitsActivity.this, "Could not load units: " + ex.getMessage(), Toast.LENGTH_SHORT).show();
                // filteredList is not touched on error, so the empty state shows unless units were
                // already listed.
                updateEmptyState();
                return null;
            }
            @Override
            public Object execute(String result) {
                // Logs the whole response body at error level under the tag "ExecutorE".
                Log.e("ExecutorE", result);
                try {
                    // Clearing first makes a reload replace the full list instead of adding to it.
                    unitsList.clear();
                    JSONObject jsonResponse = new JSONObject(result);

                    // The body must hold a "response" object with a "data" array. A missing key or
                    // a wrong field type throws JSONException: the units read so far are shown
                    // with an error toast.
                    JSONArray dataArray = jsonResponse
                            .getJSONObject("response")
                            .getJSONArray("data");

                    for (int i = 0; i < dataArray.length(); i++) {
                        JSONObject jsonUnit = dataArray.getJSONObject(i);

                        // All eight keys are required. One missing or mistyped key throws, which
                        // ends the loop and keeps only the units added before it.
                        Unit unit = new Unit(
                                jsonUnit.getInt("ensIndex"),
                                jsonUnit.getInt("ensProject"),
                                jsonUnit.getString("ensUnit"),
                                jsonUnit.getString("ensDetails"),
                                jsonUnit.getDouble("ensMinPrice"),
                                jsonUnit.getDouble("ensPrice"),
                                jsonUnit.getString("ensStatus"),
                                jsonUnit.getString("projectName")
                        );

                        unitsList.add(unit);
                    }

                    // Appends to filteredList. That list is empty on the first load, because
                    // nothing can put units in it while unitsList is still empty.
                    filteredList.addAll(unitsList);
                    unitsAdapter.notifyDataSetChanged();
                    updateEmptyState();
                    updateStats();
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(UnitsActivity.this, "Could not load units: " + e.getMessage(), Toast.LENGTH_SHORT).show();
                    // An empty query rebuilds filteredList from the units parsed so far, then
                    // refreshes the list, the empty state and the counters.
                    filterUnits("");
                }
                return null;
            }
        });
    }

    /**
     * Rebuilds filteredList from unitsList and keeps the load order; an empty query restores every
     * unit.
     */
    private void filterUnits(String query) {
        filteredList.clear();

        if (query.isEmpty()) {
            filteredList.addAll(unitsList);
        } else {
            String lowerCaseQuery = query.toLowerCase();
            for (Unit unit : unitsList) {
                // A unit matches, ignoring case, when the query occurs in its name, in its details
                // when present, or in its id written as a decimal. For example, "12" matches id
                // 112 or the name "Block 12".
                if (unit.getName().toLowerCase().contains(lowerCaseQuery) ||
                        (unit.getDetails() != null && unit.getDetails().toLowerCase().contains(lowerCaseQuery)) ||
                        String.valueOf(unit.getId()).contains(lowerCaseQuery)) {
                    filteredList.add(unit);
                }
            }
        }

        unitsAdapter.notifyDataSetChanged();
        updateEmptyState();
        updateStats();
    }

    /**
     * Counts always cover the whole of unitsList, so search and filters never change them. For
     * example, statuses ACTIVE, sold and null give total 3, active 1, inactive 0; other statuses
     * count only toward the total.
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
     * Shows the empty-state layout in place of the list whenever the current search or filter
     * leaves no units.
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
     * A tap only shows a toast with the unit's name.
     */
    private void onUnitClick(Unit unit) {
        // Handle unit item click
        Toast.makeText(this, "Selected: " + unit.getName(), Toast.LENGTH_SHORT).show();
    }

    private void showFilterDialog() {
        // The position of each option is the index applyFilter switches on, so this order and its
        // cases must change together.
        String[] filterOptions = {"All", "Active", "Inactive", "Sold", "Reserved", "Pending"};
        new MaterialAlertDialogBuilder(this)
                .setTitle("Filter Units")
                .setItems(filterOptions, (dialog, which) -> {
                    applyFilter(which);
                })
                .show();
    }

    /**
     * Rebuilds from unitsList and ignores the search box text. Status matching ignores case, and
     * units with a null status appear only under "All". The counters are not refreshed because
     * they never depend on filteredList.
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

        unitsAdapter.notifyDataSetChanged();
        updateEmptyState();
    }

    private void showSortDialog() {
        // The position of each option is the index sortUnits switches on.
        String[] sortOptions = {"Name A-Z", "Name Z-A", "Price: Low to High", "Price: High to Low", "Status"};
        new MaterialAlertDialogBuilder(this)
                .setTitle("Sort By")
                .setItems(sortOptions, (dialog, which) -> {
                    sortUnits(which);
                })
                .show();
    }

    /**
     * Sorts only the rows now shown, in place. The next search keystroke or filter choice rebuilds
     * the list in load order and drops the sort. List.sort is stable, so ties keep their current
     * order.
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
                filteredList.sort((u1, u2) -> {
                    // A null price counts as 0.0. Prices null and 5.0 sort as null first here and
                    // null last in the descending case.
                    Double price1 = u1.getValue() != null ? u1.getValue() : 0.0;
                    Double price2 = u2.getValue() != null ? u2.getValue() : 0.0;
                    return price1.compareTo(price2);
                });
                break;
            case 3: // Price: High to Low
                filteredList.sort((u1, u2) -> {
                    Double price1 = u1.getValue() != null ? u1.getValue() : 0.0;
                    Double price2 = u2.getValue() != null ? u2.getValue() : 0.0;
                    return price2.compareTo(price1);
                });
                break;
            case 4: // Status
                filteredList.sort((u1, u2) -> {
                    // A null status counts as an empty string, so those units come before every
                    // named status.
                    String status1 = u1.getStatus() != null ? u1.getStatus() : "";
                    String status2 = u2.getStatus() != null ? u2.getStatus() : "";
                    return status1.compareToIgnoreCase(status2);
                });
                break;
        }

        unitsAdapter.notifyDataSetChanged();
    }

    /**
     * Builds a Unit from a different set of key names than the loader uses. Any of the eight keys
     * that is missing or mistyped throws JSONException to the caller.
     */
    public static Unit fromJson(JSONObject json) throws JSONException {
        return new Unit(
                json.getInt("id"),
                json.getInt("category"),
                json.getString("name"),
                json.getString("details"),
                json.getDouble("baseValue"),
                json.getDouble("value"),
                json.getString("status"),
                json.getString("location")
        );
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Each screen item starts its activity and finishes this one, so the back button does not
        // return here.
        int id = item.getItemId();

        if (id == R.id.nav_dashboard) {
            // Navigate to dashboard
            startActivity(new Intent(this, AdminDashboardActivity.class));
            finish();
        } else if (id == R.id.nav_projects) {
            // Navigate to projects
            startActivity(new Intent(this, ProductCategoriesActivity.class));
            finish();
        } else if (id == R.id.nav_units) {
            // Selecting Units again starts a fresh instance, which requests the units anew.
            startActivity(new Intent(this, UnitsActivity.class));
            finish();
        } else if (id == R.id.nav_users) {
            // Navigate to users
            startActivity(new Intent(this, UserListingActivity.class));
            finish();
        } else if (id == R.id.nav_subscriptions) {
            // Navigate to subscriptions
            startActivity(new Intent(this, SubscriptionsActivity.class));
            finish();
        } else if (id == R.id.nav_sales) {
            // Navigate to sales
            startActivity(new Intent(this, SalesUserActivity.class));
            finish();
        } else if (id == R.id.nav_publishing) {
            startActivity(new Intent(this, EducationalPublishingActivity.class));
            finish();
        } else if (id == R.id.nav_settings) {
            // Settings and profile only close the drawer and do not change screens.
            drawerLayout.closeDrawer(GravityCompat.START);
            return true;
        } else if (id == R.id.nav_profile) {
            drawerLayout.closeDrawer(GravityCompat.START);
            return true;
        } else if (id == R.id.nav_logout) {
            // Handle logout
            new MaterialAlertDialogBuilder(this)
                    .setTitle("Logout")
                    .setMessage("Are you sure you want to logout?")
                    .setPositiveButton("Logout", (dialog, which) -> {
                        // Clear session
                        StaticCoreVariables.session = null;
                        // Clearing these statics ends the session for every screen that reads
                        // them.
                        StaticCoreVariables.selectedPublication = null;
                        // Navigate to login/main activity
                        Intent intent = new Intent(this, MainActivity.class);
                        // NEW_TASK together with CLEAR_TASK clears the whole back stack, so back
                        // cannot reach screens that belong to the old session.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                        finish();
                    })
                    .setNegativeButton("Cancel", null)
                    .show();
        }

        // Ids with no branch here just close the drawer; returning true marks the tapped item as
        // selected.
        drawerLayout.closeDrawer(GravityCompat.START);
        return true;
    }
    @Override
    public void onBackPressed() {
        // With the drawer open, back closes only the drawer; otherwise the default back handling
        // runs.
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }
}
