/*
 * Shows a searchable, sortable list of educational publications fetched from the backend, with
 * summary counts, a navigation drawer, and actions to view, download and share each item's PDF.
 * onCreate binds the views and wires the toolbar, drawer and list adapter. loadPublications then
 * fills publicationsList from the server and copies it into filteredList, which is the list handed
 * to the adapter. The chip, search box and filter and sort dialogs all lead to filterPublications,
 * which rebuilds filteredList from publicationsList and orders it with applySort. The statistics
 * are computed from the full publicationsList, while the empty-state toggle follows filteredList.
 */
package com.dormenex.properties.comeinskarpconsultproperties;

import adaptors.PublicationsAdapter;

import android.Manifest;
import android.app.DownloadManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import beans.EducationalPublication;

import com.jalranix.consult.properties.R;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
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
import org.json.JSONObject;

public class EducationalPublishingActivity extends AppCompatActivity implements
        PublicationsAdapter.OnPublicationClickListener,
        NavigationView.OnNavigationItemSelectedListener {

    // UI Components
    private DrawerLayout drawerLayout;
    private MaterialToolbar toolbar;
    private NavigationView navigationView;
    private RecyclerView publicationsRecyclerView;
    private TextView totalPublicationsCount, publishedCount, draftCount, totalViewsCount;
    private TextInputEditText searchEditText;
    private LinearLayout emptyStateLayout;
    private ChipGroup categoryChipGroup;
    private MaterialButton filterButton, sortButton, newPublication, addPublicationButton;
    private FloatingActionButton fabAddPublication;

    // Data
    private List<EducationalPublication> publicationsList = new ArrayList<>();
    /**
     * The list given to the adapter; every method here clears and refills it in place rather than
     * assigning a new list, then calls notifyDataSetChanged.
     */
    private List<EducationalPublication> filteredList = new ArrayList<>();
    private PublicationsAdapter publicationsAdapter;
    /**
     * Must be "All" or an exact category value, because filterPublications compares it
     * case-sensitively with each publication's category.
     */
    private String currentCategoryFilter = "All";
    /**
     * Holds one of the keys that applySort switches on; any other value leaves filteredList in its
     * filtered order.
     */
    private String currentSortType = "Newest";
    /**
     * Only passed to the adapter; the server query uses the session's own admin value instead.
     */
    private boolean isAdmin = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_educational_publishing);

        // Views must be bound first because every later setup step dereferences them, and the
        // adapter must exist before loadPublications because its callback notifies it.
        initializeViews();
        setupToolbar();
        setupNavigationView();
        setupRecyclerView();
        setupCategoryChips();
        // With no session, loadPublications finishes the activity and returns early, but the
        // remaining setup calls still run on the already-bound views.
        loadPublications();
        setupListeners();
        // publicationsList is still empty here, so the counters start at zero until the fetch
        // completes.
        updateStats();
    }

    private void initializeViews() {
        drawerLayout = findViewById(R.id.drawer_layout);
        toolbar = findViewById(R.id.toolbar);
        navigationView = findViewById(R.id.navigation_view);
        publicationsRecyclerView = findViewById(R.id.publicationsRecyclerView);
        totalPublicationsCount = findViewById(R.id.totalPublicationsCount);
        publishedCount = findViewById(R.id.publishedCount);
        draftCount = findViewById(R.id.draftCount);
        totalViewsCount = findViewById(R.id.totalViewsCount);
        searchEditText = findViewById(R.id.searchEditText);
        emptyStateLayout = findViewById(R.id.emptyStateLayout);
        categoryChipGroup = findViewById(R.id.categoryChipGroup);
        filterButton = findViewById(R.id.filterButton);
        sortButton = findViewById(R.id.sortButton);
        newPublication = findViewById(R.id.newPublication);
        addPublicationButton = findViewById(R.id.addPublicationButton);
        fabAddPublication = findViewById(R.id.fabAddPublication);
    }

    private void setupToolbar() {
        setSupportActionBar(toolbar);
        // The navigation icon opens the drawer from the start edge, the same gravity used
        // elsewhere to close it.
        toolbar.setNavigationOnClickListener(v -> drawerLayout.openDrawer(GravityCompat.START));
    }

    private void setupNavigationView() {
        navigationView.setNavigationItemSelectedListener(this);

        // Set user information
        TextView navUserEmail = navigationView.getHeaderView(0).findViewById(R.id.nav_user_email);
        // The header may lack the email view and the session may be absent, so both are checked
        // before the UPN is shown.
        if (StaticCoreVariables.session != null && navUserEmail != null) {
            navUserEmail.setText(StaticCoreVariables.session.getUpn());
        }

        // Highlight current position
        navigationView.setCheckedItem(R.id.nav_publishing);
    }

    private void setupRecyclerView() {
        // The activity serves as both the context and the click listener for every row action.
        publicationsAdapter = new PublicationsAdapter(filteredList, this, this);
        publicationsAdapter.setAdmin(isAdmin);

        publicationsRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        publicationsRecyclerView.setAdapter(publicationsAdapter);
        publicationsRecyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    private void setupCategoryChips() {
        // Only an "All" chip is built, so other categories can be chosen only through the filter
        // dialog, and that dialog does not change which chip is checked.
        String[] categories = {"All"};
        categoryChipGroup.removeAllViews();

        for (String category : categories) {
            Chip chip = new Chip(this);
            chip.setText(category);
            chip.setCheckable(true);
            chip.setClickable(true);

            if (category.equals("All")) {
                chip.setChecked(true);
            }

            // Only checking a chip changes the filter; unchecking does nothing, so the last chosen
            // category stays in effect.
            chip.setOnCheckedChangeListener((buttonView, isChecked) -> {
                if (isChecked) {
                    currentCategoryFilter = category;
                    filterPublications();
                }
            });

            categoryChipGroup.addView(chip);
        }
    }

    private void loadPublications() {

        // The session's admin flag is read directly into the query. After process death the
        // static session is gone, so the user is sent back to sign in.
        if (StaticCoreVariables.session == null) {
            Intent intent = new Intent(this, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
            return;
        }
        // The session's admin value is appended unencoded as the admin query parameter.
        String url= StaticCoreVariables.BACKEND_URL+"/consult/getEducationalPublishing?admin="+StaticCoreVariables.session.getAdmin();
        new DSCall().getData(this, url, new DSCallBack() {
            @Override
            public Object onError(Exception e) {
                // A failed call empties both lists, so the screen shows the empty state and zero
                // counts rather than stale items.
                e.printStackTrace();
                runOnUiThread(() -> clearPublications());
                return null;
            }

            @Override
            public Object execute(String data) {
                try {
                    // Cleared before parsing so that rows from an earlier load are not doubled,
                    // since onResume reloads each time the screen returns.
                    publicationsList.clear();

                    JSONObject jsonResponse = new JSONObject(data);
                    // Expects the rows under response.data; if either key is missing, a JSON
                    // exception is thrown and caught below.
                    JSONArray ds = jsonResponse.getJSONObject("response").
                            getJSONArray("data");

                    EducationalPublication ep;
                    for (int i = 0; i < ds.length(); i++) {
                        JSONObject temp = ds.getJSONObject(i);

                        ep = new EducationalPublication();

                        // getInt and getString throw on missing keys, so one row lacking its id,
                        // topic, category or published date aborts the whole load, and the catch
                        // clears everything.
                        Integer id=temp.getInt("ensIndex");
                        ep.setId(id);

                        // The PDF link is built from the row id rather than read from the
                        // response.
                        String pdfURL=StaticCoreVariables.BACKEND_URL+"/consult/openEducationalPublishing/"+id+"/true";

                        ep.setTopic(temp.getString("ensTopic"));
                        ep.setCategory(temp.getString("ensCategory"));
                        ep.setDatePublished(temp.getString("ensPublishedAt"));
                        // Description is always empty for loaded items, so search never matches on
                        // it and shared text carries a blank section.
                        ep.setDescription("");
                        ep.setPdfUrl(pdfURL);
                        // A missing status defaults to DRAFT, so such items are counted as drafts
                        // in updateStats.
                        ep.setStatus(temp.optString("ensStatus", "DRAFT"));
                        // The view count is read from the ensDownloads field and the download
                        // count from downloadsCount; both default to zero when absent.
                        ep.setViewsCount(temp.optInt("ensDownloads", 0));
                        ep.setDownloadsCount(temp.optInt("downloadsCount", 0));

                        publicationsList.add(ep);
                    }

                    // The lists and views are touched through runOnUiThread. The full list is
                    // copied unfiltered and unsorted, so the current search text, category and
                    // sort are not reapplied until the next filter or sort change.
                    runOnUiThread(() -> {
                        filteredList.clear();
                        filteredList.addAll(publicationsList);
                        publicationsAdapter.notifyDataSetChanged();
                        updateEmptyState();
                        updateStats();
                    });

                } catch (Exception e) {
                    e.printStackTrace();
                    // Rows parsed before the failure are discarded along with the rest.
                    runOnUiThread(() -> clearPublications());
                }
                return null;
            }
        });
    }

    /**
     * After publicationsList is cleared, addAll adds nothing, so filteredList ends empty too; the
     * remaining steps repeat the refresh done after a successful load.
     */
    private void clearPublications() {
        publicationsList.clear();

        filteredList.clear();
        filteredList.addAll(publicationsList);
        publicationsAdapter.notifyDataSetChanged();
        updateEmptyState();
        updateStats();
    }

    private void setupListeners() {
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each keystroke reruns the full filter and sort over publicationsList.
                filterPublications();
            }
            @Override
            public void afterTextChanged(Editable s) {}
        });

        filterButton.setOnClickListener(v -> showFilterDialog());
        sortButton.setOnClickListener(v -> showSortDialog());
        // All three add buttons open the same screen.
        newPublication.setOnClickListener(v -> openAddPublicationActivity());
        fabAddPublication.setOnClickListener(v -> openAddPublicationActivity());
        addPublicationButton.setOnClickListener(v -> openAddPublicationActivity());
    }

    private void filterPublications() {
        filteredList.clear();
        // Both the query and the fields are lowercased, so the search is case-insensitive while
        // the category filter is not.
        String searchQuery = searchEditText.getText().toString().toLowerCase();

        for (EducationalPublication publication : publicationsList) {
            // Example: with the filter at "All" and the query "val", an item in category "Real
            // Estate Valuation" is kept because its lowercased category contains "val".
            boolean matchesCategory = currentCategoryFilter.equals("All") ||
                    publication.getCategory().equals(currentCategoryFilter);

            // Description is null-checked, but topic and category are dereferenced directly,
            // relying on loadPublications always setting them.
            boolean matchesSearch = searchQuery.isEmpty() ||
                    publication.getTopic().toLowerCase().contains(searchQuery) ||
                    publication.getCategory().toLowerCase().contains(searchQuery) ||
                    (publication.getDescription() != null &&
                            publication.getDescription().toLowerCase().contains(searchQuery));

            if (matchesCategory && matchesSearch) {
                filteredList.add(publication);
            }
        }

        // Only the matching items are sorted; stats are not refreshed here because they describe
        // the full list.
        applySort();
        publicationsAdapter.notifyDataSetChanged();
        updateEmptyState();
    }

    private void applySort() {
        switch (currentSortType) {
            case "Newest":
                // Dates are compared as plain strings, so the order is lexicographic and matches
                // chronological order only when the server's format sorts that way.
                filteredList.sort((p1, p2) -> p2.getDatePublished().compareTo(p1.getDatePublished()));
                break;
            case "Oldest":
                filteredList.sort((p1, p2) -> p1.getDatePublished().compareTo(p2.getDatePublished()));
                break;
            case "Most Viewed":
                // Integer.compare gives a descending order without the overflow that subtracting
                // the counts could cause.
                filteredList.sort((p1, p2) -> Integer.compare(p2.getViewsCount(), p1.getViewsCount()));
                break;
            case "Most Downloaded":
                filteredList.sort((p1, p2) -> Integer.compare(p2.getDownloadsCount(), p1.getDownloadsCount()));
                break;
            case "Topic A-Z":
                // The order ignores case, so "apple" and "Apple" sort together.
                filteredList.sort((p1, p2) -> p1.getTopic().compareToIgnoreCase(p2.getTopic()));
                break;
        }
    }

    private void updateStats() {
        // Counts come from the full list, whatever filter or search is active.
        int total = publicationsList.size();
        int published = 0;
        int draft = 0;
        int totalViews = 0;

        for (EducationalPublication pub : publicationsList) {
            // Statuses other than PUBLISHED or DRAFT add only to the total; for example,
            // PUBLISHED, draft and ARCHIVED items give total 3, published 1 and draft 1.
            if ("PUBLISHED".equalsIgnoreCase(pub.getStatus())) published++;
            else if ("DRAFT".equalsIgnoreCase(pub.getStatus())) draft++;
            totalViews += pub.getViewsCount();
        }

        totalPublicationsCount.setText(String.valueOf(total));
        publishedCount.setText(String.valueOf(published));
        draftCount.setText(String.valueOf(draft));
        totalViewsCount.setText(String.valueOf(totalViews));
    }

    private void updateEmptyState() {
        // The empty state follows filteredList, so a search that matches nothing shows it even
        // when publications exist.
        if (filteredList.isEmpty()) {
            emptyStateLayout.setVisibility(View.VISIBLE);
            publicationsRecyclerView.setVisibility(View.GONE);
        } else {
            emptyStateLayout.setVisibility(View.GONE);
            publicationsRecyclerView.setVisibility(View.VISIBLE);
        }
    }

    private void showFilterDialog() {
        String[] categories = {"All Categories", "Property Market Reports", "Real Estate Valuation",
                "Commercial Property", "Residential Property", "Land & Agriculture"};

        new MaterialAlertDialogBuilder(this)
                .setTitle("Filter by Category")
                .setItems(categories, (dialog, which) -> {
                    // Index 0, "All Categories", maps to the "All" key; other labels are used
                    // verbatim, so they match only items whose category is exactly that text.
                    if (which == 0) {
                        currentCategoryFilter = "All";
                    } else {
                        currentCategoryFilter = categories[which];
                    }
                    filterPublications();
                })
                .show();
    }

    private void showSortDialog() {
        String[] sortOptions = {"Newest First", "Oldest First", "Most Viewed", "Most Downloaded", "Topic A-Z"};

        new MaterialAlertDialogBuilder(this)
                .setTitle("Sort By")
                .setItems(sortOptions, (dialog, which) -> {
                    // The dialog labels differ from the stored keys, so each index is mapped to a
                    // key that applySort recognises; for example, "Newest First" at index 0
                    // becomes "Newest".
                    switch (which) {
                        case 0: currentSortType = "Newest"; break;
                        case 1: currentSortType = "Oldest"; break;
                        case 2: currentSortType = "Most Viewed"; break;
                        case 3: currentSortType = "Most Downloaded"; break;
                        case 4: currentSortType = "Topic A-Z"; break;
                    }
                    filterPublications();
                })
                .show();
    }

    private void openAddPublicationActivity() {
        Intent intent = new Intent(this, AddEditPublicationActivity.class);
        startActivity(intent);
    }

    // PublicationsAdapter.OnPublicationClickListener implementations

    @Override
    public void onPublicationClick(EducationalPublication publication) {
        // A row tap only shows a toast with the topic.
        Toast.makeText(this, "Opening: " + publication.getTopic(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onViewPdf(EducationalPublication publication) {
        // Increment view count
        publication.setViewsCount(publication.getViewsCount() + 1);

        // Open PDF viewer
        Intent intent = new Intent(this, PDFViewerActivity.class);
        // The incremented count exists only on this object; returning from the viewer runs
        // onResume, which reloads from the server and replaces it.
        intent.putExtra("pdf_url", publication.getPdfUrl());
        intent.putExtra("pdf_title", publication.getTopic());
        startActivity(intent);
    }

    @Override
    public void onDownloadPdf(EducationalPublication publication) {
        // Check storage permission; from Android 10 DownloadManager writes to Downloads without it
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q
                && ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            // Below Android 10 without the permission, this requests it with request code 100 and
            // returns without downloading.
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 100);
            return;
        }

        downloadPdf(publication);
    }

    private void downloadPdf(EducationalPublication publication) {
        String pdfUrl = publication.getPdfUrl();
        // Guards against a missing link before DownloadManager parses it.
        if (pdfUrl == null || pdfUrl.isEmpty()) {
            Toast.makeText(this, "PDF URL not available", Toast.LENGTH_SHORT).show();
            return;
        }

        DownloadManager downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(pdfUrl));
        request.setTitle(publication.getTopic());
        request.setDescription("Downloading PDF document");
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // The file is named after the topic as it stands, plus ".pdf", in the public Downloads
        // folder.
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS,
                publication.getTopic() + ".pdf");

        // enqueue hands the transfer to the system service; the download counter is then raised on
        // this object only and is replaced on the next reload.
        downloadManager.enqueue(request);
        
        // Increment download count
        publication.setDownloadsCount(publication.getDownloadsCount() + 1);
        
        Toast.makeText(this, "Download started", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onShare(EducationalPublication publication) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, publication.getTopic());
        // The description is empty for loaded items, so the message has an empty paragraph between
        // the title line and the published line.
        shareIntent.putExtra(Intent.EXTRA_TEXT,
                "Check out this educational publication: " + publication.getTopic() + "\n\n" +
                        publication.getDescription() + "\n\n" +
                        "Published: " + publication.getDatePublished());
        // A chooser lets the user pick the target app each time.
        startActivity(Intent.createChooser(shareIntent, "Share via"));
    }

    @Override
    protected void onResume() {
        // This also runs right after onCreate, so the first display issues two fetches, and each
        // completed fetch replaces both lists.
        super.onResume();
        // Refresh data when returning to this screen
        loadPublications();
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();

        // Each of these destinations starts its activity and finishes this one, so drawer screens
        // do not pile up on the back stack.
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
            // Publishing is the current screen; settings and profile likewise only close the
            // drawer.
            drawerLayout.closeDrawer(GravityCompat.START);
            return true;
        } else if (id == R.id.nav_settings) {
             drawerLayout.closeDrawer(GravityCompat.START);
             return true;
        } else if (id == R.id.nav_profile) {
             drawerLayout.closeDrawer(GravityCompat.START);
             return true;
        } else if (id == R.id.nav_logout) {
            // Logout happens only after confirmation; it clears the static session and selected
            // publication, then starts MainActivity with a cleared task so back cannot return to
            // signed-in screens.
            new MaterialAlertDialogBuilder(this)
                    .setTitle("Logout")
                    .setMessage("Are you sure you want to logout?")
                    .setPositiveButton("Logout", (dialog, which) -> {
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

        // For logout, the drawer closes while the dialog stays open; returning true shows the item
        // as selected.
        drawerLayout.closeDrawer(GravityCompat.START);
        return true;
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer and leaves the screen only when the drawer is already
        // shut.
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }
}
