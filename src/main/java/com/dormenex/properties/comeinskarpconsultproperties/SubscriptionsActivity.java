/*
 * Shows subscription packages fetched from the backend on a screen with a navigation drawer.
 * onCreate binds the views, wires up the drawer and the list, then requests the data. The response
 * callback fills subscriptionsList and copies it into filteredList, which is the list the adapter
 * displays. Search, the filter dialog and the sort dialog all rewrite filteredList in place and
 * then notify the adapter. The counters always summarize subscriptionsList, so search and filter
 * never change them. Drawer items open other screens and finish this one, and logout clears the
 * shared session state.
 */
package com.dormenex.properties.comeinskarpconsultproperties;

import adaptors.SubscriptionsAdapter;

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

import beans.Subscription;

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
 * Registers itself as the drawer's item listener in setupNavigationView, so drawer taps arrive in
 * onNavigationItemSelected.
 */
public class SubscriptionsActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener{

    private DrawerLayout drawerLayout;
    private NavigationView navigationView;
    private MaterialToolbar toolbar;
    // Views
    private RecyclerView subscriptionsRecyclerView;
    /**
     * Summary counters filled by updateStats from the full loaded list, not from the visible one.
     */
    private TextView totalSubscriptionsCount, activeSubscriptionsCount, inactiveSubscriptionsCount;
    private TextInputEditText searchEditText;
    private LinearLayout emptyStateLayout;
    private MaterialButton filterButton, sortButton, addSubscriptionButton,newSubscription;
    private FloatingActionButton fabAddSubscription;

    // Data
    private SubscriptionsAdapter subscriptionsAdapter;
    /**
     * Every row from the last successful parse, in response order. Search and the filter dialog
     * rebuild the visible list from this one.
     */
    private List<Subscription> subscriptionsList = new ArrayList<>();
    /**
     * The adapter receives this exact list object, so it must only be changed in place
     * (clear/add/sort) and never reassigned, or the adapter would keep showing the old list.
     */
    private List<Subscription> filteredList = new ArrayList<>();

    /**
     * The adapter is created before the data request because the response callback calls
     * notifyDataSetChanged on it. The views are bound first because every later setup step uses
     * those fields.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subscriptions);

        initializeViews();
        setupToolbar();
        setupNavigationView();
        setupRecyclerView();
        loadSubscriptionsFromJson();
        setupListeners();
        // Shows the counts for whatever subscriptionsList holds at this moment. That is 0/0/0
        // unless the load has already finished, and the load callback refreshes them again.
        updateStats();
        actions();
    }

    /**
     * Runs after setupToolbar, so the drawer listener and checked item are set before the user can
     * open the drawer.
     */
    private void setupNavigationView() {
        navigationView = findViewById(R.id.navigation_view);
        navigationView.setNavigationItemSelectedListener(this);

        // Update header info
        View headerView = navigationView.getHeaderView(0);
        // The header shows the signed-in user's UPN only when a session exists and the header
        // layout has the email view. Otherwise it keeps its layout text.
        TextView navUserEmail = headerView.findViewById(R.id.nav_user_email);
        if (StaticCoreVariables.session != null && navUserEmail != null) {
            navUserEmail.setText(StaticCoreVariables.session.getUpn());
        }

        // Highlight current item
        navigationView.setCheckedItem(R.id.nav_subscriptions);



    }

    /**
     * Opens AddSubscriptionActivity from the newSubscription button. This screen does not reload
     * its list on return, so a newly added package appears only after the screen is recreated.
     */
    private void actions() {
        newSubscription.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SubscriptionsActivity.this, AddSubscriptionActivity.class);
                startActivity(intent);
            }
        });

        // Set click listeners for Buttons
        fabAddSubscription.setOnClickListener(v -> {

        });

        addSubscriptionButton.setOnClickListener(v -> {

        });
    }


    private void initializeViews() {
        drawerLayout = findViewById(R.id.drawer_layout);
        toolbar = findViewById(R.id.toolbar);
        subscriptionsRecyclerView = findViewById(R.id.subscriptionsRecyclerView);
        totalSubscriptionsCount = findViewById(R.id.totalSubscriptionsCount);
        activeSubscriptionsCount = findViewById(R.id.activeSubscriptionsCount);
        inactiveSubscriptionsCount = findViewById(R.id.inactiveSubscriptionsCount);
        searchEditText = findViewById(R.id.searchEditText);
        emptyStateLayout = findViewById(R.id.emptyStateLayout);
        filterButton = findViewById(R.id.filterButton);
        sortButton = findViewById(R.id.sortButton);
        addSubscriptionButton = findViewById(R.id.addSubscriptionButton);
        fabAddSubscription = findViewById(R.id.fabAddSubscription);
        newSubscription = findViewById(R.id.newSubscription);

    }

    private void setupToolbar() {
        setSupportActionBar(toolbar);
        // The toolbar's navigation icon opens the drawer from the start edge, which is left in
        // left-to-right layouts.
        toolbar.setNavigationOnClickListener(v -> drawerLayout.openDrawer(GravityCompat.START));
    }

    private void setupRecyclerView() {
        // onSubscriptionClick is handed over as the row callback, so the adapter decides when a
        // row counts as clicked.
        subscriptionsAdapter = new SubscriptionsAdapter(filteredList, this::onSubscriptionClick);
        subscriptionsRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        subscriptionsRecyclerView.setAdapter(subscriptionsAdapter);
        subscriptionsRecyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    private void setupListeners() {
        // Search functionality
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                filterSubscriptions(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {}
        });
        // Filter button
        filterButton.setOnClickListener(v -> showFilterDialog());
        // Sort button
        sortButton.setOnClickListener(v -> showSortDialog());
    }

    /**
     * Sends a request to BACKEND_URL plus the consult path. The reply must be a JSON object whose
     * "response" object holds a "data" array with one object per package.
     */
    private void loadSubscriptionsFromJson() {
            final String url = StaticCoreVariables.BACKEND_URL+"/consult/getSubscriptionConsult";
            new DSCall<>().getData(this, url, new DSCallBack() {
                @Override
                public Object onError(Exception ex) {
                    ex.printStackTrace();
                    Toast.makeText(SubscriptionsActivity.this, "Could not load subscriptions: " + ex.getMessage(), Toast.LENGTH_SHORT).show();
                    updateEmptyState();
                    return null;
                }
                @Override
                public Object execute(String response) {
                    try {
                        // Both lists are cleared before parsing, so a reload replaces the rows
                        // instead of appending to them.
                        subscriptionsList.clear();
                        filteredList.clear();

                        // A missing key or wrong type throws JSONException and ends the loop. Rows
                        // already added are shown with an error toast.
                        JSONObject jsonResponse = new JSONObject(response);
                        JSONObject responseObj = jsonResponse.getJSONObject("response");
                        JSONArray dataArray = responseObj.getJSONArray("data");

                        for (int i = 0; i < dataArray.length(); i++) {
                            JSONObject item = dataArray.getJSONObject(i);

                            // Package type and status are fixed literals here, not read from the
                            // item. Every loaded row therefore counts as ACTIVE, so with 3 items
                            // the counters read total 3, active 3, inactive 0.
                            Subscription subscription = new Subscription(
                                    item.getInt("ensIndex"),
                                    item.getString("ensName"),
                                    item.getString("ensDetails"),
                                    "Subscription",
                                    item.getDouble("ensAmount"),
                                    item.getInt("ensCycleDays"),
                                    item.getString("ensCode"),
                                    "ACTIVE",
                                    item.getString("ensDateCreated"),
                                    item.getInt("subscribers"),
                                    item.getInt("renewals")
                            );

                            subscriptionsList.add(subscription);
                        }

                        // The visible list starts as a full copy in server order. Any active
                        // search text is not reapplied here.
                        filteredList.addAll(subscriptionsList);
                        subscriptionsAdapter.notifyDataSetChanged();
                        updateEmptyState();
                        updateStats();

                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(SubscriptionsActivity.this, "Could not load subscriptions: " + e.getMessage(), Toast.LENGTH_SHORT).show();
                        // An empty query copies whatever was parsed into filteredList and
                        // refreshes the adapter, empty state and counters in a single call.
                        filterSubscriptions("");
                    }
                    return null;
                }
            });
    }
    private String loadJsonFromAssets(String fileName) {
        return "[{\"id\": 1,\"name\": \"Premium Business Suite\",\"details\": \"Complete business management package with advanced analytics and reporting features.\",\"packageType\": \"Business\",\"amount\": 25000.0,\"cycleDays\": 30,\"code\": \"PKG001\",\"status\": \"ACTIVE\",\"createdDate\": \"2024-01-15\",\"subscribersCount\": 45,\"renewalsCount\": 12},{\"id\": 2,\"name\": \"Basic Starter Pack\",\"details\": \"Essential features for small businesses and startups.\",\"packageType\": \"Starter\",\"amount\": 5000.0,\"cycleDays\": 30,\"code\": \"PKG002\",\"status\": \"ACTIVE\",\"createdDate\": \"2024-02-01\",\"subscribersCount\": 120,\"renewalsCount\": 45},{\"id\": 3,\"name\": \"Enterprise Solution\",\"details\": \"Enterprise-level package with unlimited features and dedicated support.\",\"packageType\": \"Enterprise\",\"amount\": 75000.0,\"cycleDays\": 90,\"code\": \"PKG003\",\"status\": \"INACTIVE\",\"createdDate\": \"2024-01-10\",\"subscribersCount\": 8,\"renewalsCount\": 3},{\"id\": 4,\"name\": \"Annual Professional\",\"details\": \"Professional package with annual billing and premium support.\",\"packageType\": \"Professional\",\"amount\": 150000.0,\"cycleDays\": 365,\"code\": \"PKG004\",\"status\": \"ACTIVE\",\"createdDate\": \"2024-03-05\",\"subscribersCount\": 25,\"renewalsCount\": 5},{\"id\": 5,\"name\": \"Free Trial\",\"details\": \"14-day free trial with limited features to test the platform.\",\"packageType\": \"Trial\",\"amount\": 0.0,\"cycleDays\": 14,\"code\": \"PKG005\",\"status\": \"PENDING\",\"createdDate\": \"2024-03-20\",\"subscribersCount\": 350,\"renewalsCount\": 0}]";
    }

    /**
     * The match is a case-insensitive substring test against name, details, code or package type.
     * For example, the query "pkg" matches a code of "PKG002". Null details, code or type simply
     * do not match, while the name is used without a null check.
     */
    private void filterSubscriptions(String query) {
        filteredList.clear();

        // An empty query restores every loaded row in load order.
        if (query.isEmpty()) {
            filteredList.addAll(subscriptionsList);
        } else {
            String lowerQuery = query.toLowerCase();
            for (Subscription subscription : subscriptionsList) {
                if (subscription.getName().toLowerCase().contains(lowerQuery) ||
                        (subscription.getDetails() != null && subscription.getDetails().toLowerCase().contains(lowerQuery)) ||
                        (subscription.getCode() != null && subscription.getCode().toLowerCase().contains(lowerQuery)) ||
                        (subscription.getPackageType() != null && subscription.getPackageType().toLowerCase().contains(lowerQuery))) {
                    filteredList.add(subscription);
                }
            }
        }

        subscriptionsAdapter.notifyDataSetChanged();
        updateEmptyState();
        updateStats();
    }

    /**
     * Counts come from subscriptionsList, so search and filter never change them. Statuses other
     * than ACTIVE or INACTIVE, such as PENDING, count toward the total only. For example, two
     * ACTIVE rows and one PENDING row give total 3, active 2, inactive 0.
     */
    private void updateStats() {
        int total = subscriptionsList.size();
        int active = 0;
        int inactive = 0;

        for (Subscription subscription : subscriptionsList) {
            if (subscription.getStatus() != null) {
                if (subscription.getStatus().equalsIgnoreCase("ACTIVE")) {
                    active++;
                } else if (subscription.getStatus().equalsIgnoreCase("INACTIVE")) {
                    inactive++;
                }
            }
        }

        totalSubscriptionsCount.setText(String.valueOf(total));
        activeSubscriptionsCount.setText(String.valueOf(active));
        inactiveSubscriptionsCount.setText(String.valueOf(inactive));
    }

    /**
     * Exactly one of the empty-state layout and the list is visible at a time, chosen from the
     * visible list rather than the full one.
     */
    private void updateEmptyState() {
        if (filteredList.isEmpty()) {
            emptyStateLayout.setVisibility(View.VISIBLE);
            subscriptionsRecyclerView.setVisibility(View.GONE);
        } else {
            emptyStateLayout.setVisibility(View.GONE);
            subscriptionsRecyclerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only shows a toast with the package name. It does not open any other screen.
     */
    private void onSubscriptionClick(Subscription subscription) {
        Toast.makeText(this, "Selected: " + subscription.getName(), Toast.LENGTH_SHORT).show();
    }

    private void showFilterDialog() {
        new MaterialAlertDialogBuilder(this)
                .setTitle("Filter Subscriptions")
                .setItems(new String[]{"All", "Active", "Inactive", "Pending", "Expired", "Popular"}, (dialog, which) -> {
                    applyFilter(which);
                })
                .show();
    }

    /**
     * Rebuilds the visible list from the full list, so filters replace each other rather than
     * combine. Search text is ignored, and the counters are not refreshed because they never
     * depend on the visible list. A position outside 0–5 leaves the list empty.
     */
    private void applyFilter(int filterType) {
        filteredList.clear();

        switch (filterType) {
            case 0: // All
                filteredList.addAll(subscriptionsList);
                break;
            case 1: // Active
                for (Subscription sub : subscriptionsList) {
                    if (sub.getStatus() != null && sub.getStatus().equalsIgnoreCase("ACTIVE")) {
                        filteredList.add(sub);
                    }
                }
                break;
            case 2: // Inactive
                for (Subscription sub : subscriptionsList) {
                    if (sub.getStatus() != null && sub.getStatus().equalsIgnoreCase("INACTIVE")) {
                        filteredList.add(sub);
                    }
                }
                break;
            case 3: // Pending
                for (Subscription sub : subscriptionsList) {
                    if (sub.getStatus() != null && sub.getStatus().equalsIgnoreCase("PENDING")) {
                        filteredList.add(sub);
                    }
                }
                break;
            case 4: // Expired
                for (Subscription sub : subscriptionsList) {
                    if (sub.getStatus() != null && sub.getStatus().equalsIgnoreCase("EXPIRED")) {
                        filteredList.add(sub);
                    }
                }
                break;
            // The test is strictly greater than 50, so 50 subscribers is excluded and 51 is
            // included. A null count is skipped.
            case 5: // Popular (more than 50 subscribers)
                for (Subscription sub : subscriptionsList) {
                    if (sub.getSubscribersCount() != null && sub.getSubscribersCount() > 50) {
                        filteredList.add(sub);
                    }
                }
                break;
        }

        subscriptionsAdapter.notifyDataSetChanged();
        updateEmptyState();
    }

    private void showSortDialog() {
        new MaterialAlertDialogBuilder(this)
                .setTitle("Sort By")
                .setItems(new String[]{"Name A-Z", "Name Z-A", "Price: Low to High", "Price: High to Low", "Most Subscribers", "Cycle Duration"}, (dialog, which) -> {
                    sortSubscriptions(which);
                })
                .show();
    }

    /**
     * Sorts only the visible list in place. The order lasts until the next search keystroke or
     * filter choice rebuilds the list in load order. List.sort is stable, so rows that compare
     * equal keep their current relative order.
     */
    private void sortSubscriptions(int sortType) {
        switch (sortType) {
            case 0: // Name A-Z
                // Name sorts ignore case, so "basic" and "Basic" compare as equal.
                filteredList.sort((s1, s2) -> s1.getName().compareToIgnoreCase(s2.getName()));
                break;
            case 1: // Name Z-A
                filteredList.sort((s1, s2) -> s2.getName().compareToIgnoreCase(s1.getName()));
                break;
            case 2: // Price: Low to High
                filteredList.sort((s1, s2) -> {
                    // A null amount sorts as 0.0, placing it alongside free packages at the low
                    // end.
                    Double price1 = s1.getAmount() != null ? s1.getAmount() : 0.0;
                    Double price2 = s2.getAmount() != null ? s2.getAmount() : 0.0;
                    return price1.compareTo(price2);
                });
                break;
            case 3: // Price: High to Low
                filteredList.sort((s1, s2) -> {
                    Double price1 = s1.getAmount() != null ? s1.getAmount() : 0.0;
                    Double price2 = s2.getAmount() != null ? s2.getAmount() : 0.0;
                    return price2.compareTo(price1);
                });
                break;
            case 4: // Most Subscribers
                filteredList.sort((s1, s2) -> {
                    // Descending order with null counts treated as 0, so for example 350, 120, 45
                    // and then null.
                    Integer subs1 = s1.getSubscribersCount() != null ? s1.getSubscribersCount() : 0;
                    Integer subs2 = s2.getSubscribersCount() != null ? s2.getSubscribersCount() : 0;
                    return subs2.compareTo(subs1);
                });
                break;
            case 5: // Cycle Duration
                filteredList.sort((s1, s2) -> {
                    // Ascending order with null cycle lengths treated as 0, so they sort first.
                    Integer days1 = s1.getCycleDays() != null ? s1.getCycleDays() : 0;
                    Integer days2 = s2.getCycleDays() != null ? s2.getCycleDays() : 0;
                    return days1.compareTo(days2);
                });
                break;
        }

        subscriptionsAdapter.notifyDataSetChanged();
    }


    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();

        // Each destination is started and this screen is finished, so going back does not return
        // here. Choosing the current item restarts this screen and loads the data again.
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
            // Settings and profile only close the drawer and return early, skipping the shared
            // close at the end.
            drawerLayout.closeDrawer(GravityCompat.START);
            return true;
        } else if (id == R.id.nav_profile) {
            drawerLayout.closeDrawer(GravityCompat.START);
            return true;
        } else if (id == R.id.nav_logout) {
            // Show logout confirmation
            new MaterialAlertDialogBuilder(this)
                    .setTitle("Logout")
                    .setMessage("Are you sure you want to logout?")
                    .setPositiveButton("Logout", (dialog, which) -> {
                        // Clear session
                        StaticCoreVariables.session = null;
                        StaticCoreVariables.selectedPublication = null;

                        // Navigate to login
                        Intent intent = new Intent(this, MainActivity.class);
                        // NEW_TASK together with CLEAR_TASK removes every existing screen of the
                        // task, so back from the login screen cannot reach a page that was open
                        // before logout.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                        finish();
                    })
                    .setNegativeButton("Cancel", null)
                    .show();
        }

        // Reached by every branch except settings and profile. For logout, the drawer closes while
        // the confirmation dialog stays open.
        drawerLayout.closeDrawer(GravityCompat.START);
        return true;
    }

    @Override
    public void onBackPressed() {
        // An open drawer takes the back press first. Only when it is closed does back leave this
        // screen.
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }


    }
}
