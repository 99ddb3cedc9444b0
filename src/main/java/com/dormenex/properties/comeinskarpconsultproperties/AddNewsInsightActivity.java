/*
 * Collects a title, details, a category chip and two switches, checks that title and details are
 * filled, and posts the values to the backend as a new entry or as an update of the entry held in
 * StaticCoreVariables.selectedNews. onCreate finds the views, sets up the toolbar and listeners,
 * and only then checks for edit mode, because filling the form needs the views, the save button
 * and the action bar in place. The field existingNews picks the endpoint and the extra update
 * parameters. isEditing and existingNews together decide how a back press judges unsaved changes.
 * After a successful save the news list opens and this screen finishes; after a failure the form
 * stays and saving can be tried again.
 */
package com.dormenex.properties.comeinskarpconsultproperties;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import beans.DSParams;
import beans.NewsInsight;

import com.jalranix.consult.properties.R;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import core.DSCall;
import core.DSCallBack;
import core.StaticCoreVariables;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Form screen that creates a news entry. It opens prefilled for editing only when started with an
 * int "news_entry" extra that matches the entry of StaticCoreVariables.selectedNews, and then
 * saving updates that entry.
 */
public class AddNewsInsightActivity extends AppCompatActivity {

    private TextInputLayout titleLayout, detailsLayout;
    private TextInputEditText titleEditText, detailsEditText;
    private MaterialButton saveButton, cancelButton;
    private CircularProgressIndicator progressIndicator;
    private SwitchMaterial featuredSwitch, publishSwitch;
    private ChipGroup categoryChipGroup;
    private Chip selectedCategoryChip;

    /**
     * Set when the "news_entry" extra is present and is not -1, even if selectedNews does not
     * match that entry. In that case existingNews stays null and hasUnsavedChanges uses the
     * new-entry check.
     */
    private boolean isEditing = false;
    /**
     * Non-null only when the requested entry matched StaticCoreVariables.selectedNews; it then
     * switches saving to the update endpoint and adds the entry id.
     */
    private NewsInsight existingNews;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_news_insight);

        // The order matters: the views must be found before listeners are set or fields are
        // filled, and setupToolbar must run before checkEditingMode so that "Edit News" replaces
        // "Add News" rather than the reverse.
        initializeViews();
        setupToolbar();
        setupListeners();
        checkEditingMode();
    }

    private void initializeViews() {
        titleLayout = findViewById(R.id.titleLayout);
        detailsLayout = findViewById(R.id.detailsLayout);
        titleEditText = findViewById(R.id.titleEditText);
        detailsEditText = findViewById(R.id.detailsEditText);
        saveButton = findViewById(R.id.saveButton);
        cancelButton = findViewById(R.id.cancelButton);
        progressIndicator = findViewById(R.id.progressIndicator);

        featuredSwitch = findViewById(R.id.featuredSwitch);
        publishSwitch = findViewById(R.id.publishSwitch);
        categoryChipGroup = findViewById(R.id.categoryChipGroup);
    }

    private void setupToolbar() {
        MaterialToolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The navigation icon calls the overridden onBackPressed, so it shows the same discard
        // prompt as a back press.
        toolbar.setNavigationOnClickListener(v -> onBackPressed());

        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("Add News");
        }
    }

    private void setupListeners() {
        saveButton.setOnClickListener(v -> validateAndSave());
        cancelButton.setOnClickListener(v -> finish());

        // Only the first checked id is kept. An empty checked list clears selectedCategoryChip.
        categoryChipGroup.setOnCheckedStateChangeListener((group, checkedIds) -> {
            if (!checkedIds.isEmpty()) {
                selectedCategoryChip = findViewById(checkedIds.get(0));
            } else {
                selectedCategoryChip = null;
            }
        });
    }

    private void checkEditingMode() {
        if (getIntent().hasExtra("news_entry")) {
            // -1 serves both as the default and as "not editing", so an extra of -1 opens a blank
            // form. For example, an extra of 7 sets isEditing, and the form fills only if
            // selectedNews has entry 7.
            int entry = getIntent().getIntExtra("news_entry", -1);
            if (entry != -1) {
                isEditing = true;
                loadNewsForEditing(entry);
            }
        }
    }

    private void loadNewsForEditing(int entry) {
        // Check if there's existing news data in the StaticCoreVariables
        if (StaticCoreVariables.selectedNews != null &&
                StaticCoreVariables.selectedNews.getEntry() == entry) {
            // existingNews points to the same object as the static field, so later reads see that
            // object's values, not a snapshot.
            existingNews = StaticCoreVariables.selectedNews;
            populateFields(existingNews);
        }
    }

    private void populateFields(NewsInsight news) {
        titleEditText.setText(news.getTitle());
        detailsEditText.setText(news.getDetails());
        featuredSwitch.setChecked(news.isFeatured());
        publishSwitch.setChecked(news.isPublished());

        // Set category if available
        if (news.getCategory() != null) {
            // Chips are matched by their exact visible text. If the stored category has no
            // matching chip, none is checked, and saving sends "General".
            for (int i = 0; i < categoryChipGroup.getChildCount(); i++) {
                View child = categoryChipGroup.getChildAt(i);
                if (child instanceof Chip) {
                    Chip chip = (Chip) child;
                    if (chip.getText().toString().equals(news.getCategory())) {
                        chip.setChecked(true);
                        // The matching chip is also stored directly, so the saved category does
                        // not depend on the group's listener.
                        selectedCategoryChip = chip;
                        break;
                    }
                }
            }
        }

        // Update UI for editing mode
        saveButton.setText("Update News");
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("Edit News");
        }
    }

    /**
     * The title is checked before the details, and each failure returns at once, so only the first
     * empty field gets an error. Input is trimmed first, so a field holding only spaces counts as
     * empty. An error is cleared only once its field passes.
     */
    private void validateAndSave() {
        String title = titleEditText.getText().toString().trim();
        String details = detailsEditText.getText().toString().trim();

        // Validate inputs
        if (title.isEmpty()) {
            titleLayout.setError("Title is required");
            titleLayout.requestFocus();
            return;
        }
        titleLayout.setError(null);

        if (details.isEmpty()) {
            detailsLayout.setError("Details are required");
            detailsLayout.requestFocus();
            return;
        }
        detailsLayout.setError(null);

        // Get selected category
        String category = selectedCategoryChip != null ? selectedCategoryChip.getText().toString() : "General";
        // The publish switch becomes the status string: checked gives "PUBLISHED", unchecked gives
        // "DRAFT".
        String status = publishSwitch.isChecked() ? "PUBLISHED" : "DRAFT";
        boolean featured = featuredSwitch.isChecked();

        // Save news to server
        saveNewsToServer(title, details, category, status, featured);
    }

    /**
     * The save button stays disabled while the request is pending so a second tap cannot send it
     * again. Both callbacks turn it back on and hide the progress indicator.
     */
    private void saveNewsToServer(String title, String details, String category, String status, boolean featured) {
        // Show progress
        progressIndicator.setVisibility(View.VISIBLE);
        saveButton.setEnabled(false);

        // Chosen by existingNews, not isEditing, so an edit request whose entry did not match
        // selectedNews is posted as a new entry.
        String url = StaticCoreVariables.BACKEND_URL
                + (existingNews != null ? "/consult/updateNewsInsights" : "/consult/addNewsInsights");
        List<DSParams> params = new ArrayList<>();

        params.add(new DSParams("title", title));
        params.add(new DSParams("details", details));
        if (category != null && !category.isEmpty()) {
            params.add(new DSParams("category", category));
        }

        params.add(new DSParams("status", status));
        params.add(new DSParams("featured", String.valueOf(featured)));
        if (existingNews != null) {
            // The update names the entry and takes the flags as ispublished and isfeatured.
            params.add(new DSParams("entry", String.valueOf(existingNews.getEntry())));
            params.add(new DSParams("ispublished", String.valueOf("PUBLISHED".equals(status))));
            params.add(new DSParams("isfeatured", String.valueOf(featured)));
        }


        // Make API call
        new DSCall<String>().postData(this, url, new DSCallBack() {
            @Override
            public Object onError(Exception e) {
                // View changes are posted through runOnUiThread so they run on the main thread,
                // whichever thread delivers the callback.
                runOnUiThread(() -> {
                    progressIndicator.setVisibility(View.GONE);
                    saveButton.setEnabled(true);
                    Toast.makeText(AddNewsInsightActivity.this,
                            "Error saving news: " + e.getMessage(),
                            Toast.LENGTH_SHORT).show();
                });
                return null;
            }

            @Override
            public Object execute(String response) {
                runOnUiThread(() -> {
                    progressIndicator.setVisibility(View.GONE);
                    saveButton.setEnabled(true);

                    try {
                        // Parsing is the only success check: a body that is not a JSON object goes
                        // to the catch, shows a toast and leaves the form open.
                        JSONObject jsonResponse = new JSONObject(response);
                        Intent intent = new Intent(AddNewsInsightActivity.this, NewsInsightsActivity.class);
                        // With CLEAR_TOP, an existing NewsInsightsActivity in the task is brought
                        // forward and the screens above it are removed; finish then closes this
                        // form as well.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        finish();

                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(AddNewsInsightActivity.this,
                                "Error processing response",
                                Toast.LENGTH_SHORT).show();
                    }
                });
                return null;
            }
        }, params);
    }

    @Override
    public void onBackPressed() {
        // Check if there are unsaved changes
        if (hasUnsavedChanges()) {
            // "Discard" finishes without saving; "Stay" only closes the dialog and keeps the form
            // as it is.
            new MaterialAlertDialogBuilder(this)
                    .setTitle("Discard Changes")
                    .setMessage("Are you sure you want to discard your changes?")
                    .setPositiveButton("Discard", (dialog, which) -> finish())
                    .setNegativeButton("Stay", null)
                    .show();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * When editing, only the trimmed title and details are compared with the stored values; switch
     * and category changes do not count. For example, stored "Rent" against typed "Rent " trims to
     * equal, so there is no prompt. A null stored title never equals the text, so it always counts
     * as changed.
     */
    private boolean hasUnsavedChanges() {
        if (isEditing && existingNews != null) {
            String currentTitle = titleEditText.getText().toString().trim();
            String currentDetails = detailsEditText.getText().toString().trim();

            return !currentTitle.equals(existingNews.getTitle()) ||
                    !currentDetails.equals(existingNews.getDetails());
        } else {
            // For new entries
            return !titleEditText.getText().toString().trim().isEmpty() ||
                    !detailsEditText.getText().toString().trim().isEmpty();
        }
    }
}
