/*
 * Shows projects from the backend as a searchable, filterable and sortable Category list. It is
 * built like ProductCategoriesActivity but uses CategoryUserAdapter, its own layout and an
 * endpoint called with no query parameters. onCreate finds the views, hands filteredList to the
 * adapter, sends the request, attaches listeners and then draws the counters. The load callback
 * fills categoryList, the full set, and copies it into filteredList. Search and filter rebuild
 * filteredList from categoryList, sort reorders it in place, and each ends with
 * notifyDataSetChanged.
 */
package com.dormenex.properties.comeinskarpconsultproperties;

import adaptors.CategoryUserAdapter;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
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

import beans.Category;

import com.jalranix.consult.properties.R;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;

import core.DSCall;
import core.DSCallBack;
import core.StaticCoreVariables;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ProductUserCategoriesActivity extends AppCompatActivity  {

    private DrawerLayout drawerLayout;
    private MaterialToolbar toolbar;
    private RecyclerView categoriesRecyclerView;
    private CategoryUserAdapter categoryAdapter;
    private TextView totalCategoriesCount, activeCategoriesCount, inactiveCategoriesCount;
    private TextInputEditText searchEditText;
    private LinearLayout emptyStateLayout;
    /**
     * newCategory opens AddProjectActivity, while addCategoryButton and fabAddCategory only show a
     * toast.
     */
    private MaterialButton filterButton, sortButton, addCategoryButton, newCategory;
    private FloatingActionButton fabAddCategory;

    /**
     * categoryList is the full loaded set and is written only in the load callback. filteredList
     * is the list given to the adapter, and search and filter rebuild it from categoryList.
     */
    private List<Category> categoryList;
    private List<Category> filteredList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_product_categories);

        categoryList = new ArrayList<>();
        filteredList = new ArrayList<>();

        // Views are looked up first because every later step uses them. The adapter is created
        // before the request, because the callback calls notifyDataSetChanged on it.
        initializeViews();
        setupToolbar();
        setupRecyclerView();
        loadCategoriesFromJson();
        setupListeners();
        // Counts whatever categoryList holds at this point, which is zero for all three labels if
        // the load callback has not yet filled it; the callback redraws them.
        updateStats();
        actions();
    }

    private void actions() {
        // This button leads to the add-project screen.
        newCategory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(ProductUserCategoriesActivity.this,AddProjectActivity.class);
                startActivity(intent);
            }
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
        // The icon opens the start-side drawer, but this class sets no listener for drawer items
        // or Back.
        toolbar.setNavigationOnClickListener(v -> drawerLayout.openDrawer(GravityCompat.START));
    }

    private void setupRecyclerView() {
        // The adapter receives filteredList. Every later change to the visible rows mutates this
        // list and then calls notifyDataSetChanged.
        categoryAdapter = new CategoryUserAdapter(filteredList, this::onCategoryClick);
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
                // This runs on every text change and rebuilds from categoryList, so a status
                // filter or sort chosen earlier is discarded.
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
        // Unlike the admin screen, the request carries no session value, so the URL does not
        // depend on StaticCoreVariables.session.
        String url = StaticCoreVariables.BACKEND_URL + "/consult/getProjectConsultUser";
        new DSCall().getData(this, url, new DSCallBack() {
            @Override
            public Object onError(Exception e) {
                e.printStackTrace();
                Toast.makeText(ProductUserCategoriesActivity.this, "Could not load projects: " + e.getMessage(), Toast.LENGTH_SHORT).show();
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
                    // A missing key or a date that is not yyyy-MM-dd throws and stops the loop.
                    // Earlier items are shown with an error toast.
                    categoryList.clear();
                    for (int i = 0; i < dataArray.length(); i++) {
                        JSONObject item = dataArray.getJSONObject(i);

                        // Each item's ensIndex, ensName, ensDetails and two parsed dates become a
                        // Category. Every row gets the same literals "ACTIVE", 1 and "".
                        Category category = new Category(
                                item.getString("ensIndex"),
                                item.getString("ensName"),
                                item.getString("ensDetails"),
                                sdf.parse(item.getString("ensStartDate")),
                                sdf.parse(item.getString("ensClosureDate")),
                                "ACTIVE", 1, ""
                        );
                        categoryList.add(category);
                    }

                    // The loaded rows are copied into the visible list, then the rows, the
                    // empty-state panel and the counters are refreshed.
                    filteredList.addAll(categoryList);
                    categoryAdapter.notifyDataSetChanged();
                    updateEmptyState();
                    updateStats();
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(ProductUserCategoriesActivity.this, "Could not load projects: " + e.getMessage(), Toast.LENGTH_SHORT).show();
                    // An empty query copies all of categoryList, so the rows parsed before the
                    // failure are shown and the panel and counters are updated.
                    filterCategories("");
                }
                return null;
            }
        });
    }

    /**
     * Rebuilds filteredList from categoryList, keeping a row when its name, description or id
     * contains the query, ignoring case; an empty query keeps all rows. For example, "east" keeps
     * "Eastgate Homes".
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
     * Counts over categoryList, so searching and filtering leave the labels unchanged. Any status
     * other than exactly "ACTIVE" adds to inactive; with every loaded row built as "ACTIVE", ten
     * rows give 10, 10 and 0.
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
     * The placeholder shows whenever filteredList is empty, whether there is no data, no search
     * match or a filter with no matches.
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
                    // which is the position of the tapped option, 0 to 2.
                    applyFilter(which);
                })
                .show();
    }

    /**
     * Rebuilds filteredList by status and ignores the search text. Inactive needs the exact value
     * "INACTIVE", so with every loaded row set to "ACTIVE" it shows the placeholder. The counters
     * are not touched.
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
     * Reorders only the current filteredList, and the next search or filter restores load order.
     * An index outside 0 to 4 leaves the order unchanged but still notifies the adapter.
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
                filteredList.sort((c1, c2) -> c2.getStartDate().compareTo(c1.getStartDate()));
                break;
            case 3: // Oldest First
                filteredList.sort((c1, c2) -> c1.getStartDate().compareTo(c2.getStartDate()));
                break;
            case 4: // Most Products
                // Highest count first; List.sort is stable, so equal counts keep their current
                // relative order.
                filteredList.sort((c1, c2) -> Integer.compare(c2.getProductsCount(), c1.getProductsCount()));
                break;
        }
        categoryAdapter.notifyDataSetChanged();
    }

    /**
     * The add button and the floating button both only show a toast here.
     */
    private void addNewCategory() {
        Toast.makeText(this, "Add New Category", Toast.LENGTH_SHORT).show();
    }
}
