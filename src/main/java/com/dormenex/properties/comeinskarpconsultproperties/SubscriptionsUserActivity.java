/*
 * Shows the signed-in user's subscriptions fetched from the backend, with summary counts, live
 * text search, a filter dialog and a sort dialog. onCreate finds the views, builds the adapter,
 * starts the load and wires the listeners. The load fills subscriptionsList, the full set of
 * entries, and copies it into filteredList, the list handed to the adapter. Search and filter each
 * clear filteredList and rebuild it from subscriptionsList, while sorting reorders filteredList in
 * place. Each of these then calls notifyDataSetChanged, and the counts are always worked out from
 * the full list.
 */
package com.dormenex.properties.comeinskarpconsultproperties;

import adaptors.SubscriptionsUserAdapter;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import beans.Subscription;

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

public class SubscriptionsUserActivity extends AppCompatActivity {

    private DrawerLayout drawerLayout;
    private MaterialToolbar toolbar;
    private RecyclerView subscriptionsRecyclerView;
    private TextView totalSubscriptionsCount;
    private TextView activeSubscriptionsCount;
    private TextView inactiveSubscriptionsCount;
    private TextInputEditText searchEditText;
    private LinearLayout emptyStateLayout;
    private MaterialButton filterButton;
    private MaterialButton sortButton;
    private MaterialButton addSubscriptionButton;
    private FloatingActionButton fabAddSubscription;
    private MaterialButton newSubscription;

    private SubscriptionsUserAdapter subscriptionsAdapter;
    /**
     * Holds every entry from the last successful parse. The code only clears and refills it, so it
     * is the one source that search and filter read from.
     */
    private List<Subscription> subscriptionsList = new ArrayList<>();
    /**
     * The same list object passed to the adapter in setupRecyclerView. The code only changes it in
     * place with clear, add and sort, then calls notifyDataSetChanged.
     */
    private List<Subscription> filteredList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_subscriptions);

        // initializeViews must run first because every later step dereferences the view fields it
        // sets. setupRecyclerView must also come before loadSubscriptionsFromJson, since the load
        // callback calls subscriptionsAdapter.notifyDataSetChanged.
        initializeViews();
        setupToolbar();
        setupRecyclerView();
        loadSubscriptionsFromJson();
        setupListeners();
        // On the still-empty list this sets all three counts to 0. The load callback sets them
        // again once data has been parsed.
        updateStats();

        actions();

    }

    private void actions() {
        // Opens the payment screen for a new subscription.
        newSubscription.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // No package is chosen yet: the user picks one on the payment screen.
                StaticCoreVariables.selectedSubscription = null;
                Intent intent = new Intent(SubscriptionsUserActivity.this, PaySubscriptionActivity.class);
                startActivity(intent);
            }
        });


        fabAddSubscription.setOnClickListener(view -> {
        });

        addSubscriptionButton.setOnClickListener(view -> {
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
        newSubscription=findViewById(R.id.newSubscription);
    }

    private void setupToolbar() {
        setSupportActionBar(toolbar);
        // The toolbar's navigation icon slides the drawer in from the start edge, so drawerLayout
        // must already be set by initializeViews.
        toolbar.setNavigationOnClickListener(view -> {
            drawerLayout.openDrawer(Gravity.START);
        });
    }

    private void setupRecyclerView() {
        // Item taps are routed to onSubscriptionClick through a method reference.
        subscriptionsAdapter = new SubscriptionsUserAdapter(filteredList, this::onSubscriptionClick);

        subscriptionsRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        subscriptionsRecyclerView.setAdapter(subscriptionsAdapter);
        subscriptionsRecyclerView.setItemAnimator(new androidx.recyclerview.widget.DefaultItemAnimator());
    }

    private void setupListeners() {
        // Search functionality
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every change to the search text and rebuilds filteredList from the full
                // list. This drops any filter or sort the user picked before typing.
                filterSubscriptions(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {}
        });

        // Filter button
        filterButton.setOnClickListener(view -> {
            showFilterDialog();
        });

        // Sort button
        sortButton.setOnClickListener(view -> {
            showSortDialog();
        });

    }


    private void loadSubscriptionsFromJson() {
        // Requests the user's subscriptions from the backend. DSCall hands the reply string to
        // execute on success, or the exception to onError.
        String url = StaticCoreVariables.BACKEND_URL + "/consult/getUserSubscriptionConsult";
        DSCall<String> call = new DSCall<>();

        call.getData(this, url, new DSCallBack() {
            @Override
            public Object onError(Exception e) {
                // The list keeps its previous contents.
                e.printStackTrace();
                Toast.makeText(SubscriptionsUserActivity.this, "Could not load subscriptions: " + e.getMessage(), Toast.LENGTH_SHORT).show();
                // Only toggles between the list and the empty panel, based on whatever
                // filteredList already holds.
                updateEmptyState();
                return null;
            }

            @Override
            public Object execute(String data) {
                try {
                    // Both lists are emptied before parsing. If parsing throws partway, the
                    // entries read so far are shown with an error toast.
                    subscriptionsList.clear();
                    filteredList.clear();
                    // Expects a body shaped like {"response":{"data":[...]}}. A missing key or a
                    // non-JSON body throws JSONException, which the catch below handles.
                    JSONArray dataArray = new JSONObject(data).getJSONObject("response").getJSONArray("data");

                    Log.e("USR", "Data = "+dataArray.length());
                    for (int i = 0; i < dataArray.length(); i++) {
                        JSONObject obj = dataArray.getJSONObject(i);

                        // Maps each backend object onto a Subscription. The package type is always
                        // the fixed word "Subscription", and the boolean status is stored as the
                        // text "true" or "false", which updateStats and applyFilter compare
                        // against. The last two arguments are fixed at -1.
                        Subscription subscription = new Subscription(obj.getInt("ensIndex"),
                                obj.getString("ensName"),
                                obj.getString("ensDetails"),
                                "Subscription",
                                obj.getDouble("ensAmount"),
                                obj.getInt("ensCycleDays"),
                                obj.getString("ensCode"),
                                String.valueOf(obj.getBoolean("status")),
                                obj.getString("ensDateCreated"),
                                -1,
                                -1
                        );
                        subscriptionsList.add(subscription);
                    }

                    // Initialize filtered list with all subscriptions
                    filteredList.addAll(subscriptionsList);

                    // Update adapter
                    subscriptionsAdapter.notifyDataSetChanged();

                    // Update empty state
                    updateEmptyState();
                    updateStats();

                } catch (JSONException e) {
                    Log.e("USR", e.toString());
                    e.printStackTrace();
                    Toast.makeText(SubscriptionsUserActivity.this, "Could not load subscriptions: " + e.getMessage(), Toast.LENGTH_SHORT).show();
                    // An empty query copies whatever was parsed before the failure into
                    // filteredList. It also refreshes the adapter, the empty panel and the counts
                    // in one call.
                    filterSubscriptions("");
                }
                return null;
            }
        });


    }

    private String loadJsonFromAssets(String fileName) {
        // Returns a sample JSON string
        return "[" +
                "{\"id\": 1," +
                "\"name\": \"Premium Business Suite\"," +
                "\"details\": \"Complete business management package with advanced analytics and reporting features.\"," +
                "\"packageType\": \"Business\"," +
                "\"amount\": 25000.0," +
                "\"cycleDays\": 30," +
                "\"code\": \"PKG001\"," +
                "\"status\": \"ACTIVE\"," +
                "\"createdDate\": \"2024-01-15\"," +
                "\"subscribersCount\": 45," +
                "\"renewalsCount\": 12}," +
                "{\"id\": 2," +
                "\"name\": \"Basic Starter Pack\"," +
                "\"details\": \"Essential features for small businesses and startups.\"," +
                "\"packageType\": \"Starter\"," +
                "\"amount\": 5000.0," +
                "\"cycleDays\": 30," +
                "\"code\": \"PKG002\"," +
                "\"status\": \"ACTIVE\"," +
                "\"createdDate\": \"2024-02-01\"," +
                "\"subscribersCount\": 120," +
                "\"renewalsCount\": 45}," +
                "{\"id\": 3," +
                "\"name\": \"Enterprise Solution\"," +
                "\"details\": \"Enterprise-level package with unlimited features and dedicated support.\"," +
                "\"packageType\": \"Enterprise\"," +
                "\"amount\": 75000.0," +
                "\"cycleDays\": 90," +
                "\"code\": \"PKG003\"," +
                "\"status\": \"INACTIVE\"," +
                "\"createdDate\": \"2024-01-10\"," +
                "\"subscribersCount\": 8," +
                "\"renewalsCount\": 3}," +
                "{\"id\": 4," +
                "\"name\": \"Annual Professional\"," +
                "\"details\": \"Professional package with annual billing and premium support.\"," +
                "\"packageType\": \"Professional\"," +
                "\"amount\": 150000.0," +
                "\"cycleDays\": 365," +
                "\"code\": \"PKG004\"," +
                "\"status\": \"ACTIVE\"," +
                "\"createdDate\": \"2024-03-05\"," +
                "\"subscribersCount\": 25," +
                "\"renewalsCount\": 5}," +
                "{\"id\": 5," +
                "\"name\": \"Free Trial\"," +
                "\"details\": \"14-day free trial with limited features to test the platform.\"," +
                "\"packageType\": \"Trial\"," +
                "\"amount\": 0.0," +
                "\"cycleDays\": 14," +
                "\"code\": \"PKG005\"," +
                "\"status\": \"PENDING\"," +
                "\"createdDate\": \"2024-03-20\"," +
                "\"subscribersCount\": 350," +
                "\"renewalsCount\": 0}" +
                "]";
    }



    /**
     * Keeps entries whose name, details, code or package type contains the query, ignoring case.
     * For example, "pro" matches a name of "Pro Plan" or a code of "PRO1". Every loaded entry has
     * the package type "Subscription", so a query such as "sub" keeps them all.
     */
    private void filterSubscriptions(String query) {
        filteredList.clear();

        // An empty query, such as after the box is cleared, restores the full list unfiltered.
        if (query.isEmpty()) {
            filteredList.addAll(subscriptionsList);
        } else {
            String lowerCaseQuery = query.toLowerCase();
            for (Subscription subscription : subscriptionsList) {
                if (subscription.getName().toLowerCase().contains(lowerCaseQuery) ||
                        (subscription.getDetails() != null &&
                                subscription.getDetails().toLowerCase().contains(lowerCaseQuery)) ||
                        (subscription.getCode() != null &&
                                subscription.getCode().toLowerCase().contains(lowerCaseQuery)) ||
                        (subscription.getPackageType() != null &&
                                subscription.getPackageType().toLowerCase().contains(lowerCaseQuery))) {
                    filteredList.add(subscription);
                }
            }
        }

        subscriptionsAdapter.notifyDataSetChanged();
        updateEmptyState();
        // Searching does not change the counts, but calling this keeps them in step after a reload
        // through the catch path.
        updateStats();
    }

    /**
     * Counts always come from the full list, never the filtered one, so searching and filtering
     * leave them unchanged. The status is the loaded "true" (active) or "false" (inactive); other
     * statuses count only toward the total. For example, true, TRUE, false and PENDING give total
     * 4, active 2 and inactive 1.
     */
    private void updateStats() {

        int total = subscriptionsList.size();
        int active = 0;
        int inactive = 0;

        for (Subscription s : subscriptionsList) {
            if (s.getStatus() != null) {
                if (s.getStatus().equalsIgnoreCase("true")) {
                    active++;
                } else if (s.getStatus().equalsIgnoreCase("false")) {
                    inactive++;
                }
            }
        }

        totalSubscriptionsCount.setText(String.valueOf(total));
        activeSubscriptionsCount.setText(String.valueOf(active));
        inactiveSubscriptionsCount.setText(String.valueOf(inactive));
    }

    /**
     * Exactly one of the two views is visible: the empty-state panel when filteredList has no
     * entries, and the list otherwise.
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
     * A tap only shows a toast with the entry's name.
     */
    private void onSubscriptionClick(Subscription subscription) {
        // Handle subscription click
        Toast.makeText(this, "Selected: " + subscription.getName(), Toast.LENGTH_SHORT).show();
    }

    private void showFilterDialog() {
        // The position of each label is the index passed to applyFilter, so this array and the
        // switch cases must stay in the same order.
        String[] filterOptions = {"All", "Active", "Inactive", "Pending", "Expired", "Popular"};

        new MaterialAlertDialogBuilder(this)
                .setTitle("Filter Subscriptions")
                .setItems(filterOptions, (dialog, which) -> {
                    applyFilter(which);
                })
                .show();
    }

    /**
     * Starts again from the full list each time, so filters replace one another rather than
     * stacking. The search text is not applied, and the counts are left as they are. For example,
     * choosing "Active" with entries whose status is true, false and true shows the two true
     * entries.
     */
    private void applyFilter(int filterType) {
        filteredList.clear();

        switch (filterType) {
            case 0: // All
                // Resets to the full list, the same as an empty search.
                filteredList.addAll(subscriptionsList);
                break;
            case 1: // Active
                for (Subscription s : subscriptionsList) {
                    if (s.getStatus() != null && s.getStatus().equalsIgnoreCase("true")) {
                        filteredList.add(s);
                    }
                }
                break;
            case 2: // Inactive
                for (Subscription s : subscriptionsList) {
                    if (s.getStatus() != null && s.getStatus().equalsIgnoreCase("false")) {
                        filteredList.add(s);
                    }
                }
                break;
            case 3: // Pending
                for (Subscription s : subscriptionsList) {
                    if (s.getStatus() != null && s.getStatus().equalsIgnoreCase("PENDING")) {
                        filteredList.add(s);
                    }
                }
                break;
            case 4: // Expired
                for (Subscription s : subscriptionsList) {
                    if (s.getStatus() != null && s.getStatus().equalsIgnoreCase("EXPIRED")) {
                        filteredList.add(s);
                    }
                }
                break;
            case 5: // Popular (high subscribers count)
                for (Subscription s : subscriptionsList) {
                    if (s.getSubscribersCount() != null && s.getSubscribersCount() > 50) {
                        filteredList.add(s);
                    }
                }
                break;
        }

        subscriptionsAdapter.notifyDataSetChanged();
        updateEmptyState();
    }

    private void showSortDialog() {
        // Each label's position is the sortType that sortSubscriptions switches on, so the order
        // must match those cases.
        String[] sortOptions = {"Name A-Z", "Name Z-A", "Price: Low to High",
                "Price: High to Low", "Most Subscribers", "Cycle Duration"};

        new MaterialAlertDialogBuilder(this)
                .setTitle("Sort By")
                .setItems(sortOptions, (dialog, which) -> {
                    sortSubscriptions(which);
                })
                .show();
    }

    /**
     * Reorders only the visible filteredList in place. The next search, filter or reload rebuilds
     * it from subscriptionsList in load order, which drops the sort.
     */
    private void sortSubscriptions(int sortType) {
        switch (sortType) {
            case 0: // Name A-Z
                // compareToIgnoreCase puts "apple" before "Banana", where a case-sensitive compare
                // would put every capitalised name first.
                filteredList.sort((s1, s2) -> s1.getName().compareToIgnoreCase(s2.getName()));
                break;
            case 1: // Name Z-A
                filteredList.sort((s1, s2) -> s2.getName().compareToIgnoreCase(s1.getName()));
                break;
            case 2: // Price Low to High
                filteredList.sort((s1, s2) -> {
                    // A null amount sorts as 0. For example, the amounts null, 500 and 100 sort
                    // low to high as null, 100, 500.
                    Double a = s1.getAmount() != null ? s1.getAmount() : 0.0;
                    Double b = s2.getAmount() != null ? s2.getAmount() : 0.0;
                    return a.compareTo(b);
                });
                break;
            case 3: // Price High to Low
                filteredList.sort((s1, s2) -> {
                    Double a = s1.getAmount() != null ? s1.getAmount() : 0.0;
                    Double b = s2.getAmount() != null ? s2.getAmount() : 0.0;
                    // The comparison is reversed here (b against a), which gives the high-to-low
                    // order.
                    return b.compareTo(a);
                });
                break;
            case 4: // Most Subscribers
                filteredList.sort((s1, s2) -> {
                    // A null subscriber count counts as 0. The comparison is reversed, so the
                    // largest counts come first.
                    Integer a = s1.getSubscribersCount() != null ? s1.getSubscribersCount() : 0;
                    Integer b = s2.getSubscribersCount() != null ? s2.getSubscribersCount() : 0;
                    return b.compareTo(a);
                });
                break;
            case 5: // Cycle Duration
                filteredList.sort((s1, s2) -> {
                    // A null cycle length counts as 0 days. Shorter cycles come first, for example
                    // 14, 30, 90.
                    Integer a = s1.getCycleDays() != null ? s1.getCycleDays() : 0;
                    Integer b = s2.getCycleDays() != null ? s2.getCycleDays() : 0;
                    return a.compareTo(b);
                });
                break;
        }

        // The adapter is told that everything changed, because sort moves items to positions that
        // are not tracked one by one.
        subscriptionsAdapter.notifyDataSetChanged();
    }
}
