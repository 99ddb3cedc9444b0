/*
 * Loads every account from the backend's getUserAccount endpoint into usersList and turns each
 * JSON record into a User with a derived type. It then shows the users that pass currentFilter in
 * a RecyclerView. Typing in the search box, the search button and the filter dialog each replace
 * currentFilter and call showUsers, which refills filteredList, the same list the adapter was
 * built with. The counters read only usersList, and after each adapter action onUserStatusChanged
 * prunes usersList and recounts. The drawer opens the other admin screens, each in place of this
 * one, and a logout that clears the shared session.
 */
package com.dormenex.properties.comeinskarpconsultproperties;

import adaptors.UserAdapter;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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
import java.util.function.Predicate;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Admin screen listing the user accounts, with search, a kind/status filter and counts of
 * professionals (sellers) and customers (buyers). UserAdapter runs the approve, suspend, activate
 * and delete actions on the shown users and then tells this screen to recount.
 */
public class UserListingActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    private DrawerLayout drawerLayout;
    private NavigationView navigationView;
    private MaterialToolbar toolbar;
    private RecyclerView usersRecyclerView;
    private TextView totalUsersCount, sellersCount, buyersCount;
    private TextInputEditText searchEditText;
    private LinearLayout emptyStateLayout;
    private MaterialButton searchButton, filterButton, addUserButton;
    private FloatingActionButton fabAddUser;

    private UserAdapter userAdapter;
    /**
     * Every account from the last successful load. loadUsersFromJson refills it and
     * onUserStatusChanged prunes it.
     */
    private List<User> usersList = new ArrayList<>();
    /**
     * Only this list is handed to the adapter, and it is changed in place.
     */
    private List<User> filteredList = new ArrayList<>();
    /**
     * The search or filter last applied; filteredList holds the users of usersList it passes.
     */
    private Predicate<User> currentFilter = user -> true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_listing);

        // The views must be bound before the setup steps that use them. setupRecyclerView runs
        // before the load so that userAdapter is already set when the answer calls showUsers.
        initializeViews();
        setupToolbar();
        setupNavigationView();
        setupRecyclerView();
        loadUsersFromJson();
        setupListeners();
    }

    private void initializeViews() {
        drawerLayout = findViewById(R.id.drawer_layout);
        toolbar = findViewById(R.id.toolbar);
        usersRecyclerView = findViewById(R.id.usersRecyclerView);
        totalUsersCount = findViewById(R.id.totalUsersCount);
        sellersCount = findViewById(R.id.sellersCount);
        buyersCount = findViewById(R.id.buyersCount);
        searchEditText = findViewById(R.id.searchEditText);
        emptyStateLayout = findViewById(R.id.emptyStateLayout);
        searchButton = findViewById(R.id.searchButton);
        filterButton = findViewById(R.id.filterButton);
        addUserButton = findViewById(R.id.addUserButton);
        fabAddUser = findViewById(R.id.fabAddUser);
    }

    private void setupToolbar() {
        setSupportActionBar(toolbar);
        // The toolbar's navigation icon opens the drawer from the start edge, the same edge that
        // closeDrawer and onBackPressed use.
        toolbar.setNavigationOnClickListener(v -> drawerLayout.openDrawer(GravityCompat.START));
    }

    private void setupNavigationView() {
        navigationView = findViewById(R.id.navigation_view);
        navigationView.setNavigationItemSelectedListener(this);
        View headerView = navigationView.getHeaderView(0);
        TextView navUserEmail = headerView.findViewById(R.id.nav_user_email);
        // The header e-mail is set only when a session exists and the header layout has that view;
        // otherwise the view keeps its layout text.
        if (StaticCoreVariables.session != null && navUserEmail != null) {
            navUserEmail.setText(StaticCoreVariables.session.getUpn());
        }
        navigationView.setCheckedItem(R.id.nav_users);
    }

    private void setupRecyclerView() {
        userAdapter = new UserAdapter(filteredList, this);
        userAdapter.setOnUserActionListener(this::onUserStatusChanged);
        usersRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        usersRecyclerView.setAdapter(userAdapter);
        usersRecyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    private void setupListeners() {
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each keystroke re-filters, so the list follows the text without pressing search.
                // The typed text replaces any filter chosen from the dialog.
                filterUsers(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {}
        });

        // Runs the same search as typing. This matters after a dialog filter has replaced the
        // search, because the text stays in the box.
        searchButton.setOnClickListener(v -> filterUsers(searchEditText.getText().toString()));
        filterButton.setOnClickListener(v -> showFilterDialog());
        addUserButton.setOnClickListener(v -> startActivity(new Intent(this, RegisterActivity.class)));
        fabAddUser.setOnClickListener(v -> startActivity(new Intent(this, RegisterActivity.class)));
    }

    private void loadUsersFromJson() {
        String url = StaticCoreVariables.BACKEND_URL + "/consult/getUserAccount";
        // The request is asynchronous, so these callbacks run after onCreate has returned. Volley
        // answers on the main thread, so execute can touch the views and lists directly.
        new DSCall<>().getData(UserListingActivity.this, url, new DSCallBack() {
            @Override
            public Object onError(Exception ex) {
                // On failure the error is only printed. usersList, filteredList and the counters
                // keep what they held, which is empty on the first load.
                ex.printStackTrace();
                return null;
            }

            @Override
            public Object execute(String result) {
                try {
                    // Clearing first makes a reload replace the accounts instead of appending
                    // duplicates.
                    usersList.clear();
                    // Expects a body of the form {"response":{"data":[...]}}. A missing level or a
                    // non-JSON body throws JSONException.
                    JSONArray dataArray = new JSONObject(result)
                            .getJSONObject("response")
                            .getJSONArray("data");

                    for (int i = 0; i < dataArray.length(); i++) {
                        JSONObject item = dataArray.getJSONObject(i);
                        // optString gives "" for a missing field. A record without userCategory is
                        // therefore neither Professional nor Admin, and becomes a BUYER unless
                        // ensIsProfessional is true.
                        String category = item.optString("userCategory");
                        boolean professional = item.optBoolean("ensIsProfessional")
                                || category.equalsIgnoreCase("Professional");

                        // ensIndex must be an integer, because getInt throws otherwise and the
                        // load stops. The full name is ensName, a space and ensOtherNames, so with
                        // no other names it ends in a space. Example: ensIsProfessional false with
                        // userCategory "admin" gives ADMIN, while userCategory "Professional"
                        // gives SELLER whatever the flag says.
                        usersList.add(new User(
                                String.valueOf(item.getInt("ensIndex")),
                                item.optString("ensName") + " " + item.optString("ensOtherNames"),
                                item.optString("ensEmail"),
                                item.optString("ensMobile"),
                                item.optString("ensDateCreated"),
                                professional ? "SELLER" : category.equalsIgnoreCase("Admin") ? "ADMIN" : "BUYER",
                                item.optString("ensStatus"),
                                item.optBoolean("ensIsApproved"),
                                item.optString("ensRegistrationNumber"),
                                item.optString("ensCity"),
                                item.optString("photoUrl")
                        ));
                    }

                    // Keeps any search typed before the answer came.
                    showUsers();
                    updateStats();
                } catch (JSONException e) {
                    // A parse error is rethrown unchecked out of the callback. Accounts added
                    // before it stay in usersList, but showUsers and updateStats are not reached.
                    throw new RuntimeException(e);
                }
                return null;
            }
        });
    }

    /**
     * An empty query shows every user. Otherwise a user matches on name, e-mail or mobile.
     */
    private void filterUsers(String query) {
        // Lower-casing both sides makes name and e-mail matching case-insensitive, while the
        // mobile is compared as stored. Example: "ANN" becomes "ann" and matches "Joanne Doe". The
        // query is captured in the predicate, so later reloads keep applying it.
        String lowerCaseQuery = query.toLowerCase();
        currentFilter = user -> user.getFullName().toLowerCase().contains(lowerCaseQuery) ||
                user.getEmail().toLowerCase().contains(lowerCaseQuery) ||
                user.getMobile().contains(lowerCaseQuery);
        showUsers();
    }

    /**
     * Rebuilds filteredList from usersList with the current search or filter.
     */
    private void showUsers() {
        filteredList.clear();
        for (User user : usersList) {
            if (currentFilter.test(user)) {
                filteredList.add(user);
            }
        }
        // notifyDataSetChanged redraws every row, since the refill reports no per-item positions.
        userAdapter.notifyDataSetChanged();
        // Must follow the refill, because it reads filteredList's new size.
        updateEmptyState();
    }

    /**
     * Called by UserAdapter after each action. A delete removes the user from filteredList only,
     * so a user the current search or filter passes but that is no longer shown is dropped from
     * usersList as well.
     */
    private void onUserStatusChanged() {
        // contains compares by identity, since User does not override equals. Status and approval
        // changes need no pruning, because showUsers adds the same User objects to both lists.
        usersList.removeIf(user -> currentFilter.test(user) && !filteredList.contains(user));
        updateStats();
    }

    /**
     * Counts come from usersList, so searching and filtering never change them.
     */
    private void updateStats() {
        int sellers = 0;
        int buyers = 0;

        for (User user : usersList) {
            // ADMIN accounts fall into neither branch, so they count only in the total. Example: 1
            // admin, 2 sellers and 3 buyers show 6, 2 and 3.
            if ("SELLER".equals(user.getUserType())) {
                sellers++;
            } else if ("BUYER".equals(user.getUserType())) {
                buyers++;
            }
        }

        totalUsersCount.setText(String.valueOf(usersList.size()));
        sellersCount.setText(String.valueOf(sellers));
        buyersCount.setText(String.valueOf(buyers));
    }

    private void updateEmptyState() {
        // Covers both an empty load and a search or filter with no match.
        if (filteredList.isEmpty()) {
            emptyStateLayout.setVisibility(View.VISIBLE);
            usersRecyclerView.setVisibility(View.GONE);
        } else {
            emptyStateLayout.setVisibility(View.GONE);
            usersRecyclerView.setVisibility(View.VISIBLE);
        }
    }

    private void showFilterDialog() {
        // This order is the index contract applyFilter relies on; inserting an option shifts every
        // later index.
        String[] filterOptions = {"All", "Professionals", "Customers", "Pending Approval", "Active", "Suspended"};
        new MaterialAlertDialogBuilder(this)
                .setTitle("Filter Users")
                .setItems(filterOptions, (dialog, which) -> {
                    applyFilter(which);
                })
                .show();
    }

    /**
     * Replaces any search text's effect. The index follows filterOptions.
     */
    private void applyFilter(int filterIndex) {
        // filterIndex is captured, and index 0 passes everyone, which also clears any search.
        // Pending Approval means a SELLER whose approval flag is false, so unapproved buyers never
        // appear under it. Status matches are exact and case-sensitive: "active" fails index 4.
        currentFilter = user -> {
            boolean seller = "SELLER".equals(user.getUserType());
            return filterIndex == 0 ||
                    (filterIndex == 1 && seller) ||
                    (filterIndex == 2 && "BUYER".equals(user.getUserType())) ||
                    (filterIndex == 3 && seller && !user.isProfessionalApproved()) ||
                    (filterIndex == 4 && "ACTIVE".equals(user.getStatus())) ||
                    (filterIndex == 5 && "SUSPENDED".equals(user.getStatus()));
        };
        showUsers();
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();

        // Each destination finishes this screen, so moving through the drawer does not pile
        // screens onto the back stack. nav_users restarts this screen and so reloads the list.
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
            // Settings and profile only close the drawer and return early.
            drawerLayout.closeDrawer(GravityCompat.START);
            return true;
        } else if (id == R.id.nav_profile) {
            drawerLayout.closeDrawer(GravityCompat.START);
            return true;
        } else if (id == R.id.nav_logout) {
            // Logout asks for confirmation first. The dialog is shown and the drawer closes below
            // without waiting for the answer.
            new MaterialAlertDialogBuilder(this)
                    .setTitle("Logout")
                    .setMessage("Are you sure you want to logout?")
                    .setPositiveButton("Logout", (dialog, which) -> {
                        // Both shared values are cleared before MainActivity starts, and
                        // CLEAR_TASK removes every earlier screen, so back cannot return to an
                        // admin screen.
                        StaticCoreVariables.session = null;
                        StaticCoreVariables.selectedPublication = null;
                        Intent intent = new Intent(this, MainActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                        finish();
                    })
                    .setNegativeButton("Cancel", null)
                    .show();
        }

        drawerLayout.closeDrawer(GravityCompat.START);
        return true;
    }

    @Override
    public void onBackPressed() {
        // Back closes an open drawer first and leaves the screen only when the drawer is already
        // shut.
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * One account as UserAdapter shows it. userType is "SELLER" for professionals, "BUYER" for
     * customers and "ADMIN" for administrators.
     */
    public static class User {
        private String id;
        private String fullName;
        private String email;
        private String mobile;
        /**
         * Holds ensDateCreated as the received text; nothing here parses it.
         */
        private String registrationDate;
        private String userType;
        private String status;
        /**
         * Comes from ensIsApproved and decides membership in the Pending Approval filter.
         */
        private boolean professionalApproved;
        private String professionalRegNumber;
        private String professionalCityRegion;
        private String photoUrl;

        public User(String id, String fullName, String email, String mobile, String registrationDate,
                    String userType, String status, boolean professionalApproved,
                    String professionalRegNumber, String professionalCityRegion, String photoUrl) {
            this.id = id;
            this.fullName = fullName;
            this.email = email;
            this.mobile = mobile;
            this.registrationDate = registrationDate;
            this.userType = userType;
            this.status = status;
            this.professionalApproved = professionalApproved;
            this.professionalRegNumber = professionalRegNumber;
            this.professionalCityRegion = professionalCityRegion;
            this.photoUrl = photoUrl;
        }

        public String getId() { return id; }
        public String getFullName() { return fullName; }
        public String getEmail() { return email; }
        public String getMobile() { return mobile; }
        public String getRegistrationDate() { return registrationDate; }
        public String getUserType() { return userType; }
        public String getStatus() { return status; }
        public boolean isProfessionalApproved() { return professionalApproved; }
        public String getProfessionalRegNumber() { return professionalRegNumber; }
        public String getProfessionalCityRegion() { return professionalCityRegion; }
        public String getPhotoUrl() { return photoUrl; }

        /**
         * Only status and approval have setters. The type that updateStats counts is fixed once
         * the User is built.
         */
        public void setStatus(String status) { this.status = status; }
        public void setProfessionalApproved(boolean professionalApproved) { this.professionalApproved = professionalApproved; }
    }
}
