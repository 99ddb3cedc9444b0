/*
 * Fetches the signed-in user's unit sales from the backend, turns each JSON record into a Sale in
 * salesList, and shows them in a RecyclerView. The adapter is bound to filteredList, so search,
 * filter and sort all rebuild or reorder that same list object in place and then notify the
 * adapter. Replacing it with a new list would leave the adapter showing stale rows. The header
 * counts and revenue always come from the full salesList, not the visible subset. onCreate must
 * find the views and build the adapter before the load starts, because the load callback writes to
 * both.
 */
package com.dormenex.properties.comeinskarpconsultproperties;

import adaptors.SalesAdapter;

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

import beans.Sale;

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
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SalesUserActivity extends AppCompatActivity {

    // UI Components
    private DrawerLayout drawerLayout;
    private MaterialToolbar toolbar;
    private RecyclerView salesRecyclerView;
    /**
     * Filled only by updateStats, from every loaded sale rather than from the rows currently
     * visible.
     */
    private TextView totalSalesCount, todaySalesCount, totalRevenue;
    private TextInputEditText searchEditText;
    private LinearLayout emptyStateLayout;
    private MaterialButton filterButton, sortButton, addSaleButton, newSale;
    private FloatingActionButton fabAddSale;

    // Data
    private List<Sale> salesList = new ArrayList<>();
    /**
     * The rows the adapter displays; salesList holds every parsed sale and is never narrowed, so
     * each filter or search rebuilds this list from it.
     */
    private List<Sale> filteredList = new ArrayList<>();
    /**
     * Created once in setupRecyclerView around filteredList; every later change is signalled with
     * notifyDataSetChanged.
     */
    private SalesAdapter salesAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before initializeViews, since findViewById returns views only from the layout
        // already set here.
        setContentView(R.layout.activity_sales);

        // Initialize views
        initializeViews();

        // Setup toolbar
        setupToolbar();

        // Setup RecyclerView
        setupRecyclerView();

        // Load data
        loadSalesFromJson();

        // Setup click listeners
        setupListeners();

        // If salesList has not been filled yet, this shows 0 counts and 0 revenue; the load
        // callback repaints the header once data arrives.
        updateStats();

        actions();
    }

    private void actions() {

        newSale.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        fabAddSale.setOnClickListener(view -> {
        });

        addSaleButton.setOnClickListener(view -> {
        });
    }

    private void initializeViews() {
        drawerLayout = findViewById(R.id.drawer_layout);
        toolbar = findViewById(R.id.toolbar);
        salesRecyclerView = findViewById(R.id.salesRecyclerView);
        totalSalesCount = findViewById(R.id.totalSalesCount);
        todaySalesCount = findViewById(R.id.todaySalesCount);
        totalRevenue = findViewById(R.id.totalRevenue);
        searchEditText = findViewById(R.id.searchEditText);
        emptyStateLayout = findViewById(R.id.emptyStateLayout);
        filterButton = findViewById(R.id.filterButton);
        sortButton = findViewById(R.id.sortButton);
        addSaleButton = findViewById(R.id.addSaleButton);
        fabAddSale = findViewById(R.id.fabAddSale);
        newSale = findViewById(R.id.newSale);
    }

    private void setupToolbar() {
        setSupportActionBar(toolbar);
        // The navigation icon opens the drawer from its start edge, which is the left side in
        // left-to-right layouts.
        toolbar.setNavigationOnClickListener(v -> drawerLayout.openDrawer(GravityCompat.START));
    }

    private void setupRecyclerView() {
        // The adapter keeps this exact list reference and reports clicks back to onSaleClick.
        salesAdapter = new SalesAdapter(filteredList, this::onSaleClick);
        salesRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        salesRecyclerView.setAdapter(salesAdapter);
        salesRecyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    private void setupListeners() {
        // Search functionality
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every keystroke, so the list and the header are recomputed from
                // salesList each time the text changes.
                filterSales(s.toString());
            }
            @Override
            public void afterTextChanged(Editable s) {}
        });

        // Filter button
        filterButton.setOnClickListener(v -> showFilterDialog());

        // Sort button
        sortButton.setOnClickListener(v -> showSortDialog());
    }


    private void loadSalesFromJson() {
        // The endpoint path is appended to the shared backend base URL.
        String url = StaticCoreVariables.BACKEND_URL+"/consult/getUnitSaleUser";

        DSCall<String> call = new DSCall<>();
        call.getData(this, url, new DSCallBack<String, String>() {
            @Override
            public String onError(Exception e) {
                // The list and stats keep whatever they showed before the request.
                e.printStackTrace();
                Toast.makeText(SalesUserActivity.this, "Could not load sales: " + e.getMessage(), Toast.LENGTH_SHORT).show();
                // Only the empty-state view is refreshed on failure; if nothing has loaded yet,
                // filteredList is empty and the empty layout shows.
                updateEmptyState();
                return null;
            }

            @Override
            public String execute(String data) {
                Log.e("ExecutorE",data);
                try {
                    // Clearing first means a reload replaces the parsed sales instead of appending
                    // a second copy to salesList.
                    salesList.clear();

                    // Parse JSON
                    JSONObject jsonObj = new JSONObject(data);

                    // Expects {"response":{"data":[...]}}. A missing key throws JSONException:
                    // the sales read so far are shown with an error toast.
                    JSONArray dataArray = jsonObj.getJSONObject("response").getJSONArray("data");

                    for (int i = 0; i < dataArray.length(); i++) {
                        JSONObject saleObj = dataArray.getJSONObject(i);

                        // The boolean approval flag becomes the status text that the revenue total
                        // and the status filters compare against. For example, ensApproved true
                        // gives COMPLETED and false gives PENDING, so no loaded sale is ever
                        // CANCELLED.
                        String status = saleObj.getBoolean("ensApproved") ? "COMPLETED" : "PENDING";
                        // Create Sale object
                        Sale sale = new Sale(
                                saleObj.getInt("ensIndex"),
                                saleObj.getString("unitName"),
                                saleObj.getDouble("ensAmountPaid"),
                                1,
                                saleObj.getDouble("ensSellingPrice"),
                                saleObj.getString("date"),
                                saleObj.getString("time"),
                                saleObj.getString("customerName"),
                                saleObj.getString("customerMobile"),
                                saleObj.getString("customerEmail"),
                                saleObj.getString("ensSellingMode"),
                                saleObj.getString("ensTransactionReference"),
                                status
                        );

                        salesList.add(sale);
                    }

                    // Update stats
                    updateStats();

                    // Update UI
                    filteredList.addAll(salesList);
                    // The adapter already holds filteredList, so notifying it is enough to draw
                    // the newly added rows.
                    salesAdapter.notifyDataSetChanged();
                    updateEmptyState();

                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(SalesUserActivity.this, "Could not load sales: " + e.getMessage(), Toast.LENGTH_SHORT).show();
                    // An empty query copies whatever salesList holds at that point into
                    // filteredList and refreshes the adapter, the empty state and the header.
                    filterSales("");
                }

                return null;
            }
        });
    }

    /**
     * Rebuilds filteredList from salesList, so it discards any earlier filter-dialog choice or
     * sort order. A sale is kept when any one of five text fields contains the query.
     */
    private void filterSales(String query) {
        filteredList.clear();

        if (query.isEmpty()) {
            filteredList.addAll(salesList);
        } else {
            // Name, customer, reference and email are lowercased before the substring test, so
            // "ann" matches a customer named "JOANNE".
            String lowerQuery = query.toLowerCase();
            for (Sale sale : salesList) {
                // The mobile number is tested against the lowercased query without lowercasing the
                // number itself. A null field simply fails its own test and does not exclude the
                // sale.
                if ((sale.getItemName() != null && sale.getItemName().toLowerCase().contains(lowerQuery)) ||
                        (sale.getCustomerName() != null && sale.getCustomerName().toLowerCase().contains(lowerQuery)) ||
                        (sale.getSaleReference() != null && sale.getSaleReference().toLowerCase().contains(lowerQuery)) ||
                        (sale.getCustomerMobile() != null && sale.getCustomerMobile().contains(lowerQuery)) ||
                        (sale.getCustomerEmail() != null && sale.getCustomerEmail().toLowerCase().contains(lowerQuery))) {
                    filteredList.add(sale);
                }
            }
        }

        salesAdapter.notifyDataSetChanged();
        updateEmptyState();
        // Stats are recomputed from salesList, so the header totals stay the same whatever the
        // search narrows the list to.
        updateStats();
    }

    /**
     * One pass over all loaded sales gives three numbers: the count of every sale, the sales dated
     * today, and the revenue summed from completed sales only.
     */
    private void updateStats() {
        int totalCount = salesList.size();
        int todayCount = 0;
        double totalAmount = 0;

        for (Sale sale : salesList) {
            // A sale counts as today's when its date string contains today's date.
            if (sale.getSaleDate() != null && sale.getSaleDate().contains(today())) {
                todayCount++;
            }
            // Only COMPLETED sales with a non-null total add to revenue. With two completed sales
            // of 1000 and 500 and one pending sale of 800, the revenue is 1500.
            if (sale.getTotalAmount() != null && sale.getSaleStatus() != null &&
                    sale.getSaleStatus().equalsIgnoreCase("COMPLETED")) {
                totalAmount += sale.getTotalAmount();
            }
        }

        totalSalesCount.setText(String.valueOf(totalCount));
        todaySalesCount.setText(String.valueOf(todayCount));
        // Groups thousands and rounds to whole units using the default locale; in an English
        // locale, 1234567.6 is shown as "1,234,568".
        totalRevenue.setText(String.format("%,.0f", totalAmount));
    }

    private void updateEmptyState() {
        // Based on filteredList, so a search or filter that matches nothing shows the empty layout
        // even when sales are loaded.
        if (filteredList.isEmpty()) {
            emptyStateLayout.setVisibility(View.VISIBLE);
            salesRecyclerView.setVisibility(View.GONE);
        } else {
            emptyStateLayout.setVisibility(View.GONE);
            salesRecyclerView.setVisibility(View.VISIBLE);
        }
    }

    private void onSaleClick(Sale sale) {
        Toast.makeText(this, "Selected: " + sale.getItemName(), Toast.LENGTH_SHORT).show();
    }

    private void showFilterDialog() {
        // The position of each label is the index passed to applyFilter, so this order must stay
        // in step with the switch cases there.
        String[] filters = {"All", "Completed", "Pending", "Cancelled", "Today", "Cash", "M-Pesa", "Card", "Credit"};

        new MaterialAlertDialogBuilder(this)
                .setTitle("Filter Sales")
                .setItems(filters, (dialog, which) -> {
                    applyFilter(which);
                })
                .show();
    }

    private void applyFilter(int filterIndex) {
        // Starts from all loaded sales every time, so a filter choice replaces any active search
        // result and sort order, while the search box keeps its text.
        filteredList.clear();

        switch (filterIndex) {
            case 0: // All
                filteredList.addAll(salesList);
                break;
            case 1: // Completed
                for (Sale sale : salesList) {
                    if (sale.getSaleStatus() != null && sale.getSaleStatus().equalsIgnoreCase("COMPLETED")) {
                        filteredList.add(sale);
                    }
                }
                break;
            case 2: // Pending
                for (Sale sale : salesList) {
                    if (sale.getSaleStatus() != null && sale.getSaleStatus().equalsIgnoreCase("PENDING")) {
                        filteredList.add(sale);
                    }
                }
                break;
            case 3: // Cancelled
                for (Sale sale : salesList) {
                    if (sale.getSaleStatus() != null && sale.getSaleStatus().equalsIgnoreCase("CANCELLED")) {
                        filteredList.add(sale);
                    }
                }
                break;
            // Uses the same substring test against today's date as the header's today count, so
            // both agree on which sales are from today.
            case 4: // Today
                for (Sale sale : salesList) {
                    if (sale.getSaleDate() != null && sale.getSaleDate().contains(today())) {
                        filteredList.add(sale);
                    }
                }
                break;
            case 5: // Cash
                for (Sale sale : salesList) {
                    if (sale.getSaleMode() != null && sale.getSaleMode().equalsIgnoreCase("CASH")) {
                        filteredList.add(sale);
                    }
                }
                break;
            // Matches both spellings of the mode, ignoring case.
            case 6: // M-Pesa
                for (Sale sale : salesList) {
                    if (sale.getSaleMode() != null && (sale.getSaleMode().equalsIgnoreCase("MPESA") ||
                            sale.getSaleMode().equalsIgnoreCase("M-PESA"))) {
                        filteredList.add(sale);
                    }
                }
                break;
            case 7: // Card
                for (Sale sale : salesList) {
                    if (sale.getSaleMode() != null && sale.getSaleMode().equalsIgnoreCase("CARD")) {
                        filteredList.add(sale);
                    }
                }
                break;
            case 8: // Credit
                for (Sale sale : salesList) {
                    if (sale.getSaleMode() != null && sale.getSaleMode().equalsIgnoreCase("CREDIT")) {
                        filteredList.add(sale);
                    }
                }
                break;
        }

        // The header is not recomputed here, because it never depends on filteredList.
        salesAdapter.notifyDataSetChanged();
        updateEmptyState();
    }

    private void showSortDialog() {
        String[] sortOptions = {"Date: Newest", "Date: Oldest", "Amount: High to Low",
                "Amount: Low to High", "Customer Name A-Z", "Customer Name Z-A"};

        new MaterialAlertDialogBuilder(this)
                .setTitle("Sort By")
                .setItems(sortOptions, (dialog, which) -> {
                    sortSales(which);
                })
                .show();
    }

    /**
     * Reorders only the rows currently in filteredList; the next search or filter rebuilds the
     * list in salesList's order. The sortType values come from the positions in the sortOptions
     * array.
     */
    private void sortSales(int sortType) {
        switch (sortType) {
            case 0: // Date: Newest
                // Dates are compared as strings. For equal-length yyyy-MM-dd strings, character
                // order is the same as calendar order, so reversing the operands gives newest
                // first.
                filteredList.sort((a, b) -> b.getSaleDate().compareTo(a.getSaleDate()));
                break;
            case 1: // Date: Oldest
                filteredList.sort((a, b) -> a.getSaleDate().compareTo(b.getSaleDate()));
                break;
            case 2: // Amount: High to Low
                filteredList.sort((a, b) -> {
                    // A missing total is treated as 0.0, so such sales sort last when high to low
                    // and first when low to high.
                    Double amt1 = a.getTotalAmount() != null ? a.getTotalAmount() : 0.0;
                    Double amt2 = b.getTotalAmount() != null ? b.getTotalAmount() : 0.0;
                    return amt2.compareTo(amt1);
                });
                break;
            case 3: // Amount: Low to High
                filteredList.sort((a, b) -> {
                    Double amt1 = a.getTotalAmount() != null ? a.getTotalAmount() : 0.0;
                    Double amt2 = b.getTotalAmount() != null ? b.getTotalAmount() : 0.0;
                    return amt1.compareTo(amt2);
                });
                break;
            case 4: // Customer Name A-Z
                filteredList.sort((a, b) -> {
                    // A missing customer name is compared as an empty string, so it sorts first A
                    // to Z and last Z to A.
                    String name1 = a.getCustomerName() != null ? a.getCustomerName() : "";
                    String name2 = b.getCustomerName() != null ? b.getCustomerName() : "";
                    return name1.compareToIgnoreCase(name2);
                });
                break;
            case 5: // Customer Name Z-A
                filteredList.sort((a, b) -> {
                    String name1 = a.getCustomerName() != null ? a.getCustomerName() : "";
                    String name2 = b.getCustomerName() != null ? b.getCustomerName() : "";
                    return name2.compareToIgnoreCase(name1);
                });
                break;
        }
        // A sort changes only the order, not the count, so the empty-state view does not need
        // refreshing here.
        salesAdapter.notifyDataSetChanged();
    }

    /**
     * Today's date in the form the sale dates take (yyyy-MM-dd).
     */
    private static String today() {
        // A new formatter is built on each call, and updateStats and the Today filter call this
        // once per sale. Locale.US keeps the output in ASCII digits whatever the device locale, so
        // it can be compared with the server's date strings.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
    }
}
