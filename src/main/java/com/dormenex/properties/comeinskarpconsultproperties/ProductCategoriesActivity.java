/*
 * Shows projects fetched from the backend for the session's admin as a searchable, filterable and
 * sortable list of Category rows, on a screen with a navigation drawer. onCreate finds the views,
 * hands filteredList to the adapter and then requests the data. The load callback fills
 * categoryList, the full set, and copies it into filteredList. Search and filter rebuild
 * filteredList from categoryList, sort reorders it in place, and each one then calls
 * notifyDataSetChanged. The counters always come from categoryList, while the empty-state panel
 * follows filteredList. Drawer entries open other screens and finish this one, and logout clears
 * the shared session.
 */
package com.dormenex.properties.comeinskarpconsultproperties;

import adaptors.CategoryAdapter;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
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

import beans.Category;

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

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ProductCategoriesActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    private DrawerLayout drawerLayout;
    private NavigationView navigationView;
    private MaterialToolbar toolbar;
    private RecyclerView categoriesRecyclerView;
    private CategoryAdapter categoryAdapter;
    private TextView totalCategoriesCount, activeCategoriesCount, inactiveCategoriesCount;
    private TextInputEditText searchEditText;
    private LinearLayout emptyStateLayout;
    /**
     * newCategory opens AddProjectActivity, while addCategoryButton and fabAddCategory only show a
     * toast.
     */
    private MaterialButton filterButton, sortButton, addCategoryButton,newCategory;
    private FloatingActionButton fabAddCategory;

    /**
     * categoryList is the full loaded set and is filled only in the load callback. filteredList
     * holds the rows the adapter shows, and search and filter rebuild it from categoryList.
     */
    private List<Category> categoryList;
    private List<Category> filteredList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_categories);

        // Both lists must exist before setupRecyclerView hands filteredList to the adapter and
        // before the load callback writes to them.
        categoryList = new ArrayList<>();
        filteredList = new ArrayList<>();

        // Views must be looked up before any setup step uses them. The adapter must also exist
        // before loadCategoriesFromJson, because its callback calls notifyDataSetChanged on it.
        initializeViews();
        setupToolbar();
        setupNavigationView();
        setupRecyclerView();
        loadCategoriesFromJson();
        setupListeners();
        actions();
    }
    private void setupNavigationView() {
        navigationView = findViewById(R.id.navigation_view);
        navigationView.setNavigationItemSelectedListener(this);

        // Set user email in header
        View headerView = navigationView.getHeaderView(0);
        TextView navEmail = headerView.findViewById(R.id.nav_user_email);
        // The header may lack the email field and the session may be absent, so both are checked
        // before the field shows the session's getUpn value.
        if (StaticCoreVariables.session != null && navEmail != null) {
            navEmail.setText(StaticCoreVariables.session.getUpn());
        }

        // Marks this screen as the current drawer entry.
        navigationView.setCheckedItem(R.id.nav_projects);
    }

    private void actions()
    {
        // This button leads to the add-project screen.
        newCategory.setOnClickListener(v->{

            Intent intent = new Intent(ProductCategoriesActivity.this, AddProjectActivity.class);
            startActivity(intent);
        });

    }
    private void initializeViews() {

        drawerLayout = findViewById(R.id.drawer_layout);
        toolbar = findViewById(R.id.toolbar);
        categoriesRecyclerView = findViewById(R.id.categoriesRecyclerView);
        totalCategoriesCount = findViewById(R.id.totalCategoriesCount);
        activeCategoriesCount = findViewById(R.id.activeCategoriesCount);
        inactiveCategoriesCount = findViewById(R.id.inactiveCategoriesCount);
        searchEditText = findViewById(R.id.searchEditText);
        emptyStateLayout = findViewById(R.id.emptyStateLayout);
        filterButton = findViewById(R.id.filterButton);
        sortButton = findViewById(R.id.sortButton);
        addCategoryButton = findViewById(R.id.addCategoryButton);
        fabAddCategory = findViewById(R.id.fabAddCategory);
        newCategory= findViewById(R.id.newCategory);
    }

    private void setupToolbar() {
        setSupportActionBar(toolbar);
        // The toolbar's navigation icon opens the start-side drawer.
        toolbar.setNavigationOnClickListener(v -> drawerLayout.openDrawer(GravityCompat.START));
    }


    private void setupRecyclerView() {
        // The adapter receives filteredList. Every later change to the visible rows mutates this
        // same list and then calls notifyDataSetChanged.
        categoryAdapter = new CategoryAdapter(filteredList, this::onCategoryClick);
        categoriesRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        categoriesRecyclerView.setAdapter(categoryAdapter);
        categoriesRecyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    private void setupListeners() {
        // Search functionality
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // This runs on every text change and re-filters from the full categoryList, so any
                // status filter or sort chosen earlier is discarded.
                filterCategories(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {}
        });

        filterButton.setOnClickListener(v -> showFilterDialog());
        sortButton.setOnClickListener(v -> showSortDialog());
        addCategoryButton.setOnClickListener(v -> addNewCategory());
        fabAddCategory.setOnClickListener(v -> addNewCategory());
    }

    private void loadCategoriesFromJson() {
        
        // The admin value from the current session is added as a query parameter, so a session
        // must be set before this screen opens; a null session throws here.
        String url = StaticCoreVariables.BACKEND_URL+"/consult/getProjectConsult?admin="+ StaticCoreVariables.session.getAdmin();
        new DSCall().getData(this, url, new DSCallBack() {
            @Override
            public Object onError(Exception e) {
                e.printStackTrace();
                Toast.makeText(ProductCategoriesActivity.this, "Could not load projects: " + e.getMessage(), Toast.LENGTH_SHORT).show();
                updateEmptyState();
                return null;
            }

            @Override
            public Object execute(String o) {

                try {
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                    JSONObject response = new JSONObject(o);
                    // The body must have the shape {"response":{"data":[...]}}; a missing level
                    // throws into the catch below before any row is added.
                    JSONArray dataArray = response.getJSONObject("response").getJSONArray("data");
                    // A missing key or a date that is not yyyy-MM-dd throws and ends the loop.
                    // Categories added before that are shown with an error toast.
                    categoryList.clear();
                    for (int i = 0; i < dataArray.length(); i++) {
                        JSONObject item = dataArray.getJSONObject(i);

                        // Each item maps ensIndex, ensName, ensDetails and both parsed dates into
                        // a Category. The remaining arguments are always the literals "ACTIVE", 1
                        // and "", so loaded rows never differ in those fields.
                        Category category = new Category(
                            item.getString("ensIndex"),
                                item.getString("ensName"),
                                item.getString("ensDetails"),
                                sdf.parse(item.getString("ensStartDate")),
                                sdf.parse(item.getString("ensClosureDate")),
                                "ACTIVE",1,""
                        );
                        categoryList.add(category);
                    }

                    // The loaded rows are copied into the visible list. The rows, the empty-state
                    // panel and the counters are then refreshed in that order.
                    filteredList.addAll(categoryList);
                    categoryAdapter.notifyDataSetChanged();
                    updateEmptyState();
                    // With three projects loaded, all built with "ACTIVE", the labels read 3, 3
                    // and 0.
                    updateStats();

                }catch (Exception e)
                {
                    e.printStackTrace();
                    Toast.makeText(ProductCategoriesActivity.this, "Could not load projects: " + e.getMessage(), Toast.LENGTH_SHORT).show();
                    // An empty query copies all of categoryList into filteredList. The rows parsed
                    // before the failure are therefore shown, and the panel and counters are
                    // updated.
                    filterCategories("");
                }



                return null;
            }
        });

    }

    /**
     * Rebuilds filteredList from the full categoryList. An empty query keeps every row; otherwise
     * a row stays when its name, description or id contains the query, ignoring case. For example,
     * "lot" keeps a row named "Parking Lot" and one whose id is "LOT-4".
     */
    private void filterCategories(String query) {
        filteredList.clear();

        if (query.isEmpty()) {
            filteredList.addAll(categoryList);
        } else {
            String lowerQuery = query.toLowerCase();
            for (Category category : categoryList) {
                if (category.getName().toLowerCase().contains(lowerQuery) ||
                        category.getDescription().toLowerCase().contains(lowerQuery) ||
                        category.getId().toLowerCase().contains(lowerQuery)) {
                    filteredList.add(category);
                }
            }
        }

        categoryAdapter.notifyDataSetChanged();
        updateEmptyState();
        updateStats();
    }

    /**
     * Counts over categoryList, not filteredList, so searching or filtering never changes the
     * labels. Any status other than exactly "ACTIVE" counts as inactive. A status such as "CLOSED"
     * would be counted here, yet neither the Active nor the Inactive filter matches it.
     */
    private void updateStats() {
        int total = categoryList.size();
        int active = 0;
        int inactive = 0;

        for (Category category : categoryList) {
            if (category.getStatus().equals("ACTIVE")) {
                active++;
            } else {
                inactive++;
            }
        }

        totalCategoriesCount.setText(String.valueOf(total));
        activeCategoriesCount.setText(String.valueOf(active));
        inactiveCategoriesCount.setText(String.valueOf(inactive));
    }

    /**
     * The placeholder replaces the list whenever filteredList is empty, whether there is no data,
     * no search match or a filter that matches nothing.
     */
    private void updateEmptyState() {
        if (filteredList.isEmpty()) {
            emptyStateLayout.setVisibility(View.VISIBLE);
            categoriesRecyclerView.setVisibility(View.GONE);
        } else {
            emptyStateLayout.setVisibility(View.GONE);
            categoriesRecyclerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Tapping a row only shows a toast with the category name.
     */
    private void onCategoryClick(Category category) {
        Toast.makeText(this, "Selected: " + category.getName(), Toast.LENGTH_SHORT).show();
    }

    private void showFilterDialog() {
        String[] options = {"All", "Active", "Inactive"};
        new MaterialAlertDialogBuilder(this)
                .setTitle("Filter Categories")
                .setItems(options, (dialog, which) -> {
                    // which is the position of the tapped option, 0 to 2, in the order of options.
                    applyFilter(which);
                })
                .show();
    }

    /**
     * Rebuilds filteredList from categoryList by status and ignores any text in the search box.
     * Active keeps rows whose status is "ACTIVE", and Inactive keeps only the exact value
     * "INACTIVE". Loaded rows are all built with "ACTIVE", so Inactive empties the list and shows
     * the placeholder. An index above 2 also leaves the list empty.
     */
    private void applyFilter(int filterType) {
        filteredList.clear();

        switch (filterType) {
            case 0: // All
                filteredList.addAll(categoryList);
                break;
            case 1: // Active
                for (Category category : categoryList) {
                    if (category.getStatus().equals("ACTIVE")) {
                        filteredList.add(category);
                    }
                }
                break;
            case 2: // Inactive
                for (Category category : categoryList) {
                    if (category.getStatus().equals("INACTIVE")) {
                        filteredList.add(category);
                    }
                }
                break;
        }

        categoryAdapter.notifyDataSetChanged();
        updateEmptyState();
    }

    private void showSortDialog() {
        String[] options = {"Name A-Z", "Name Z-A", "Newest First", "Oldest First", "Most Products"};
        new MaterialAlertDialogBuilder(this)
                .setTitle("Sort By")
                .setItems(options, (dialog, which) -> {
                    sortCategories(which);
                })
                .show();
    }

    /**
     * Reorders only the current filteredList; the next search keystroke or filter choice rebuilds
     * it from categoryList in load order. An index outside 0 to 4 leaves the order unchanged but
     * still notifies the adapter.
     */
    private void sortCategories(int sortType) {
        switch (sortType) {
            case 0: // Name A-Z
                filteredList.sort((c1, c2) -> c1.getName().compareToIgnoreCase(c2.getName()));
                break;
            case 1: // Name Z-A
                filteredList.sort((c1, c2) -> c2.getName().compareToIgnoreCase(c1.getName()));
                break;
            case 2: // Newest First
                // Newest First compares start dates in descending order; no option uses closure
                // dates.
                filteredList.sort((c1, c2) -> c2.getStartDate().compareTo(c1.getStartDate()));
                break;
            case 3: // Oldest First
                filteredList.sort((c1, c2) -> c1.getStartDate().compareTo(c2.getStartDate()));
                break;
            case 4: // Most Products
                // Highest product count first. List.sort is stable, so rows with equal counts keep
                // their current relative order.
                filteredList.sort((c1, c2) -> Integer.compare(c2.getProductsCount(), c1.getProductsCount()));
                break;
        }
        categoryAdapter.notifyDataSetChanged();
    }

    /**
     * Both the add button and the floating button lead here, and this only shows a toast; project
     * creation is reached through newCategory.
     */
    private void addNewCategory() {
        Toast.makeText(this, "Add New Category", Toast.LENGTH_SHORT).show();
    }
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Each screen entry starts its activity and finishes this one, so Back does not return
        // here. Choosing nav_projects starts a fresh copy of this screen, which loads the list
        // again.
        int id = item.getItemId();

        if (id == R.id.nav_dashboard) {
            startActivity(new Intent(this, AdminDashboardActivity.class));
            finish();
        } else if (id == R.id.nav_projects) {
            startActivity(new Intent(this, ProductCategoriesActivity.class));
            finish();
        } else if (id == R.id.nav_units) {
            startActivity(new Intent(this, UnitsActivity.class));
            finish();
        } else if (id == R.id.nav_users) {
            startActivity(new Intent(this, UserListingActivity.class));
            finish();
        } else if (id == R.id.nav_subscriptions) {
            startActivity(new Intent(this, SubscriptionsActivity.class));
            finish();
        } else if (id == R.id.nav_sales) {
            startActivity(new Intent(this, SalesUserActivity.class));
            finish();
        } else if (id == R.id.nav_publishing) {
            startActivity(new Intent(this, EducationalPublishingActivity.class));
            finish();
        } else if (id == R.id.nav_settings) {
            // Settings and profile only close the drawer.
            drawerLayout.closeDrawer(GravityCompat.START);
            return true;
        } else if (id == R.id.nav_profile) {
            drawerLayout.closeDrawer(GravityCompat.START);
            return true;
        } else if (id == R.id.nav_logout) {
            // Logout asks for confirmation first, and the drawer closes below while the dialog is
            // still open.
            new MaterialAlertDialogBuilder(this)
                    .setTitle("Logout")
                    .setMessage("Are you sure you want to logout?")
                    .setPositiveButton("Logout", (dialog, which) -> {
                        // Setting the shared statics to null affects every screen that reads
                        // StaticCoreVariables.
                        StaticCoreVariables.session = null;
                        StaticCoreVariables.selectedPublication = null;

                        Intent intent = new Intent(this, MainActivity.class);
                        // NEW_TASK with CLEAR_TASK removes the task's existing activities, so Back
                        // from MainActivity cannot return to a signed-in screen.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                        finish();
                    })
                    .setNegativeButton("Cancel", null)
                    .show();
        }

        drawerLayout.closeDrawer(GravityCompat.START);
        // Returning true marks the tapped item as selected in the drawer.
        return true;
    }

    @Override
    public void onBackPressed() {
        // Back closes an open drawer first and leaves the screen only when the drawer is shut.
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }
}
