/*
 * Loads every news item from the backend in onCreate and keeps two lists: newsList holds all
 * loaded items, and filteredList is the adapter's list. Search, the status filter and sorting
 * rebuild or reorder filteredList. Searching and filtering each start again from newsList, so each
 * drops the other's result, while sorting reorders whatever is currently shown. The summary counts
 * come from newsList only. The drawer menu moves between the admin screens and offers log-out,
 * which clears the shared session and restarts at the sign-in screen.
 */
package com.dormenex.properties.comeinskarpconsultproperties;

import adaptors.NewsInsightAdapter;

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

import beans.NewsInsight;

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
 * Admin screen listing every news item, published or draft, with search, a status filter and
 * sorting. NewsInsightAdapter's edit and view open EditNews.
 */
public class NewsInsightsActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    private DrawerLayout drawerLayout;
    private NavigationView navigationView;
    private MaterialToolbar toolbar;
    private RecyclerView newsRecyclerView;
    private TextView totalNewsCount, publishedNewsCount, draftNewsCount;
    private TextInputEditText searchEditText;
    private LinearLayout emptyStateLayout;
    private MaterialButton filterButton, sortButton, addNewsButton, addNewsButtonEmpty;
    private FloatingActionButton fabAddNews;

    private NewsInsightAdapter newsAdapter;
    /**
     * Every item from the last load, in the response's order; the base for search, filtering and
     * counts.
     */
    private List<NewsInsight> newsList = new ArrayList<>();
    /**
     * Only this list is handed to the adapter. It is changed in place and the adapter notified,
     * never passed to the adapter's filterList, which would clear it.
     */
    private List<NewsInsight> filteredList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_insights);

        // setupRecyclerView runs before loadNewsFromJson so that newsAdapter exists when the
        // response callback uses it.
        initializeViews();
        setupToolbar();
        setupNavigationView();
        setupRecyclerView();
        loadNewsFromJson();
        setupListeners();
    }

    private void initializeViews() {
        drawerLayout = findViewById(R.id.drawer_layout);
        toolbar = findViewById(R.id.toolbar);
        newsRecyclerView = findViewById(R.id.newsRecyclerView);
        totalNewsCount = findViewById(R.id.totalNewsCount);
        publishedNewsCount = findViewById(R.id.publishedNewsCount);
        draftNewsCount = findViewById(R.id.draftNewsCount);
        searchEditText = findViewById(R.id.searchEditText);
        emptyStateLayout = findViewById(R.id.emptyStateLayout);
        filterButton = findViewById(R.id.filterButton);
        sortButton = findViewById(R.id.sortButton);
        addNewsButton = findViewById(R.id.addNewsButton);
        addNewsButtonEmpty = findViewById(R.id.addNewsButtonEmpty);
        fabAddNews = findViewById(R.id.fabAddNews);
    }

    private void setupToolbar() {
        setSupportActionBar(toolbar);
        // The toolbar's navigation icon opens the drawer instead of going back.
        toolbar.setNavigationOnClickListener(v -> drawerLayout.openDrawer(GravityCompat.START));
    }

    private void setupNavigationView() {
        navigationView = findViewById(R.id.navigation_view);
        navigationView.setNavigationItemSelectedListener(this);
        View headerView = navigationView.getHeaderView(0);
        TextView navUserEmail = headerView.findViewById(R.id.nav_user_email);
        // The header shows the signed-in e-mail; with no session or no such view, it keeps the
        // layout's text.
        if (StaticCoreVariables.session != null && navUserEmail != null) {
            navUserEmail.setText(StaticCoreVariables.session.getUpn());
        }
        navigationView.setCheckedItem(R.id.nav_publishing);
    }

    private void setupRecyclerView() {
        newsAdapter = new NewsInsightAdapter(filteredList, this);
        newsRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        newsRecyclerView.setAdapter(newsAdapter);
        newsRecyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    private void setupListeners() {
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every keystroke reruns the search over newsList.
                filterNews(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {}
        });

        filterButton.setOnClickListener(v -> showFilterDialog());
        sortButton.setOnClickListener(v -> showSortDialog());
        addNewsButton.setOnClickListener(v -> startActivity(new Intent(this, AddNewsInsightActivity.class)));
        addNewsButtonEmpty.setOnClickListener(v -> startActivity(new Intent(this, AddNewsInsightActivity.class)));
        fabAddNews.setOnClickListener(v -> startActivity(new Intent(this, AddNewsInsightActivity.class)));
    }

    private void loadNewsFromJson() {
        String url = StaticCoreVariables.BACKEND_URL + "/consult/getNewsInsights?admin=true";
        // Requests with admin=true, where the public publications screen sends admin=false. A
        // failed request is only logged, so the lists, counts and empty state stay as they were.
        new DSCall<>().getData(NewsInsightsActivity.this, url, new DSCallBack() {
            @Override
            public Object onError(Exception ex) {
                ex.printStackTrace();
                return null;
            }

            @Override
            public Object execute(String result) {
                try {
                    // newsList is cleared first. A JSONException is rethrown unchecked; by then
                    // newsList may be partly refilled, and filteredList, the adapter and the
                    // counts have not yet been updated.
                    newsList.clear();
                    JSONArray dataArray = new JSONObject(result)
                            .getJSONObject("response")
                            .getJSONArray("data");

                    for (int i = 0; i < dataArray.length(); i++) {
                        JSONObject item = dataArray.getJSONObject(i);
                        // title, details and status are required, and a missing one fails the
                        // parse. A missing category or dateCreated becomes "", and missing flags
                        // become false.
                        newsList.add(new NewsInsight(
                                item.getInt("ensIndex"),
                                item.getString("title"),
                                item.getString("details"),
                                item.optString("category"),
                                item.getString("status"),
                                item.optBoolean("ispublished"),
                                item.optBoolean("isfeatured"),
                                item.optString("dateCreated")
                        ));
                    }

                    // Each load resets the shown list to every item in response order, whatever
                    // text is in the search box.
                    filteredList.clear();
                    filteredList.addAll(newsList);
                    newsAdapter.notifyDataSetChanged();
                    updateEmptyState();
                    updateStats();
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }
                return null;
            }
        });
    }

    /**
     * An empty query shows every item. Otherwise an item matches on title, details or category.
     */
    private void filterNews(String query) {
        filteredList.clear();

        // Lower-casing both sides makes matching case-insensitive, so "mark" matches the title
        // "Market Update". Lower-casing uses the default locale.
        String lowerCaseQuery = query.toLowerCase();
        for (NewsInsight news : newsList) {
            if (news.getTitle().toLowerCase().contains(lowerCaseQuery) ||
                    news.getDetails().toLowerCase().contains(lowerCaseQuery) ||
                    news.getCategory().toLowerCase().contains(lowerCaseQuery)) {
                filteredList.add(news);
            }
        }

        // The counts are left alone, because a search changes no item.
        newsAdapter.notifyDataSetChanged();
        updateEmptyState();
    }

    /**
     * Counts come from newsList, so searching and filtering never change them.
     */
    private void updateStats() {
        int published = 0;
        int draft = 0;

        for (NewsInsight news : newsList) {
            // Here status matching is case-sensitive: a "draft" status counts in neither box, only
            // in the total.
            if ("PUBLISHED".equals(news.getStatus())) {
                published++;
            } else if ("DRAFT".equals(news.getStatus())) {
                draft++;
            }
        }

        totalNewsCount.setText(String.valueOf(newsList.size()));
        publishedNewsCount.setText(String.valueOf(published));
        draftNewsCount.setText(String.valueOf(draft));
    }

    private void updateEmptyState() {
        // Called after every rebuild of filteredList. Sorting skips it, because sorting never
        // changes the list's size.
        if (filteredList.isEmpty()) {
            emptyStateLayout.setVisibility(View.VISIBLE);
            newsRecyclerView.setVisibility(View.GONE);
        } else {
            emptyStateLayout.setVisibility(View.GONE);
            newsRecyclerView.setVisibility(View.VISIBLE);
        }
    }

    private void showFilterDialog() {
        String[] filterOptions = {"All", "Published", "Draft", "Featured"};
        new MaterialAlertDialogBuilder(this)
                .setTitle("Filter News")
                .setItems(filterOptions, (dialog, which) -> {
                    applyFilter(which);
                })
                .show();
    }

    /**
     * Rebuilds from newsList, so it drops any search text and sort. The index follows
     * filterOptions.
     */
    private void applyFilter(int filterIndex) {
        filteredList.clear();

        for (NewsInsight news : newsList) {
            // Index 3 keeps featured items whatever their status, so a featured draft appears
            // under both "Draft" and "Featured".
            if (filterIndex == 0 ||
                    (filterIndex == 1 && "PUBLISHED".equals(news.getStatus())) ||
                    (filterIndex == 2 && "DRAFT".equals(news.getStatus())) ||
                    (filterIndex == 3 && news.isFeatured())) {
                filteredList.add(news);
            }
        }

        newsAdapter.notifyDataSetChanged();
        updateEmptyState();
    }

    private void showSortDialog() {
        String[] sortOptions = {"Newest First", "Oldest First", "Title A-Z", "Title Z-A"};
        new MaterialAlertDialogBuilder(this)
                .setTitle("Sort By")
                .setItems(sortOptions, (dialog, which) -> {
                    sortNews(which);
                })
                .show();
    }

    /**
     * Reorders only what is shown. Entries are numbered as they are added, so the newest has the
     * highest entry.
     */
    private void sortNews(int sortIndex) {
        // Any other index matches no case, so the order stays as it is before the refresh.
        switch (sortIndex) {
            case 0: // Newest First
                filteredList.sort((n1, n2) -> Integer.compare(n2.getEntry(), n1.getEntry()));
                break;
            case 1: // Oldest First
                filteredList.sort((n1, n2) -> Integer.compare(n1.getEntry(), n2.getEntry()));
                break;
            case 2: // Title A-Z
                // List.sort is stable, so titles that differ only in case keep their current
                // relative order.
                filteredList.sort((n1, n2) -> n1.getTitle().compareToIgnoreCase(n2.getTitle()));
                break;
            case 3: // Title Z-A
                filteredList.sort((n1, n2) -> n2.getTitle().compareToIgnoreCase(n1.getTitle()));
                break;
        }

        newsAdapter.notifyDataSetChanged();
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();

        // Each destination screen is started and this one finished, so moving through the drawer
        // does not stack screens.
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
            // Settings and profile only close the drawer and open nothing.
            drawerLayout.closeDrawer(GravityCompat.START);
            return true;
        } else if (id == R.id.nav_profile) {
            drawerLayout.closeDrawer(GravityCompat.START);
            return true;
        } else if (id == R.id.nav_logout) {
            // Log-out waits for confirmation; Cancel closes the dialog and changes nothing.
            new MaterialAlertDialogBuilder(this)
                    .setTitle("Logout")
                    .setMessage("Are you sure you want to logout?")
                    .setPositiveButton("Logout", (dialog, which) -> {
                        // Both shared values are cleared here; the sign-in screen sets a new
                        // session itself.
                        StaticCoreVariables.session = null;
                        StaticCoreVariables.selectedPublication = null;
                        Intent intent = new Intent(this, MainActivity.class);
                        // CLEAR_TASK removes every screen in the task, so back from the sign-in
                        // screen cannot return to an admin screen.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                        finish();
                    })
                    .setNegativeButton("Cancel", null)
                    .show();
        }

        // Every path except settings and profile reaches this line, since those two have already
        // returned. For log-out, the drawer closes while the dialog stays open.
        drawerLayout.closeDrawer(GravityCompat.START);
        return true;
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer and leaves the screen only when the drawer is closed.
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }
}
