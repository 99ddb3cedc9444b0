/*
 * Collects a publication's topic, category, description, date and status, plus one PDF, and
 * uploads them together as a single multipart POST. onCreate wires the form, preselects the first
 * status and fills in today's date. The PDF picked through the system chooser is read fully into
 * memory by onActivityResult and kept in pdfBytes and pdfName. The remove button clears both, and
 * save reads them. save validates topic, category and PDF before sending, and a successful
 * response closes the screen.
 */
package com.dormenex.properties.comeinskarpconsultproperties;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.OpenableColumns;
import android.text.format.Formatter;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.toolbox.Volley;
import com.jalranix.consult.properties.R;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.MaterialAutoCompleteTextView;
import com.google.android.material.textfield.TextInputEditText;

import core.MultipartRequest;
import core.StaticCoreVariables;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Form for a new publication: its fields and its PDF go to addEducationalPublishing as one
 * multipart request, and the screen then returns to the publications list.
 */
public class AddEditPublicationActivity extends AppCompatActivity {

    /**
     * Ties the chooser started by the upload button to its result in onActivityResult; results
     * with any other request code are ignored there.
     */
    private static final int PICK_PDF_REQUEST = 1;
    // The categories the publications screen's filter names
    private static final String[] CATEGORIES = {"Property Market Reports", "Real Estate Valuation",
            "Commercial Property", "Residential Property", "Land & Agriculture"};

    private TextInputEditText topicInput, descriptionInput, datePublishedInput;
    private MaterialAutoCompleteTextView categoryDropdown, statusDropdown;
    private MaterialButton uploadPdfButton;
    private View pdfInfoLayout;
    private TextView pdfFileName, pdfFileSize;
    /**
     * The whole PDF is held in memory from picking until saving; null means no file is chosen,
     * which save treats as a validation failure.
     */
    private byte[] pdfBytes;
    private String pdfName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_edit_publication);
        MaterialToolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(v -> getOnBackPressedDispatcher().onBackPressed());

        topicInput = findViewById(R.id.topicInput);
        categoryDropdown = findViewById(R.id.categoryDropdown);
        descriptionInput = findViewById(R.id.descriptionInput);
        datePublishedInput = findViewById(R.id.datePublishedInput);
        statusDropdown = findViewById(R.id.statusDropdown);
        uploadPdfButton = findViewById(R.id.uploadPdfButton);
        pdfInfoLayout = findViewById(R.id.pdfInfoLayout);
        pdfFileName = findViewById(R.id.pdfFileName);
        pdfFileSize = findViewById(R.id.pdfFileSize);

        categoryDropdown.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_dropdown_item_1line, CATEGORIES));
        String[] statuses = getResources().getStringArray(R.array.publication_statuses);
        statusDropdown.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_dropdown_item_1line, statuses));
        // setText with filtering off preselects the first status without opening the dropdown; the
        // status array resource needs at least one entry, or this index throws.
        statusDropdown.setText(statuses[0], false);

        final Calendar today = Calendar.getInstance();
        // Calendar months count from 0, hence the +1; a MONTH of 2 is written as 03, giving the
        // yyyy-MM-dd text that is sent as ensPublishedAt.
        datePublishedInput.setText(String.format(Locale.US, "%04d-%02d-%02d", today.get(Calendar.YEAR),
                today.get(Calendar.MONTH) + 1, today.get(Calendar.DAY_OF_MONTH)));
        // The picker always opens on the day the screen was created, not on the date already in
        // the field, and its callback month is 0-based too.
        datePublishedInput.setOnClickListener(v -> new DatePickerDialog(this, (view, year, month, day) ->
                datePublishedInput.setText(String.format(Locale.US, "%04d-%02d-%02d", year, month + 1, day)),
                today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH)).show());

        uploadPdfButton.setOnClickListener(v -> {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("application/pdf");
            // The result comes back to onActivityResult under PICK_PDF_REQUEST, filtered to
            // content typed application/pdf.
            startActivityForResult(Intent.createChooser(intent, "Select PDF"), PICK_PDF_REQUEST);
        });
        findViewById(R.id.removePdfButton).setOnClickListener(v -> {
            // With pdfBytes cleared, the next save fails validation until another file is picked.
            pdfBytes = null;
            pdfName = null;
            pdfInfoLayout.setVisibility(View.GONE);
        });
        findViewById(R.id.cancelButton).setOnClickListener(v -> finish());
        findViewById(R.id.saveButton).setOnClickListener(v -> save());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or an empty result leaves any earlier file and its panel in place.
        if (requestCode == PICK_PDF_REQUEST && resultCode == RESULT_OK && data != null && data.getData() != null) {
            Uri uri = data.getData();
            // Reads the stream in 4 KB chunks; try-with-resources closes it even when a read
            // fails.
            try (InputStream in = getContentResolver().openInputStream(uri)) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    bytes.write(buffer, 0, len);
                }
                pdfBytes = bytes.toByteArray();
            } catch (IOException e) {
                // pdfBytes is only replaced after the full read, so a failure keeps any earlier
                // file, its name and its panel unchanged.
                Toast.makeText(this, "Failed to read the PDF", Toast.LENGTH_SHORT).show();
                return;
            }
            pdfName = displayName(uri);
            pdfFileName.setText(pdfName);
            pdfFileSize.setText(Formatter.formatShortFileSize(this, pdfBytes.length));
            pdfInfoLayout.setVisibility(View.VISIBLE);
            // Clears the "Choose a PDF" error that an earlier save attempt may have set.
            uploadPdfButton.setError(null);
        }
    }

    // The provider's display name, else the last segment of the URI.
    private String displayName(Uri uri) {
        // query may return null for some providers; try-with-resources accepts a null resource and
        // simply skips closing it.
        try (Cursor cursor = getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst() && cursor.getString(0) != null) {
                return cursor.getString(0);
            }
        }
        // Fallback when the provider gives no name; for a URI without path segments this is null,
        // and the file-name label shows empty.
        return uri.getLastPathSegment();
    }

    private void save() {
        String topic = topicInput.getText().toString().trim();
        String category = categoryDropdown.getText().toString().trim();
        // Each error is set or cleared before the early return, so every problem shows at once and
        // fields already fixed lose their old error.
        topicInput.setError(topic.isEmpty() ? "Topic is required" : null);
        categoryDropdown.setError(category.isEmpty() ? "Category is required" : null);
        uploadPdfButton.setError(pdfBytes == null ? "Choose a PDF" : null);
        if (topic.isEmpty() || category.isEmpty() || pdfBytes == null) {
            return;
        }

        Map<String, String> fields = new HashMap<>();
        fields.put("ensTopic", topic);
        fields.put("ensCategory", category);
        // Description and date are sent untrimmed and may be empty; only topic and category are
        // trimmed and required.
        fields.put("ensDetails", descriptionInput.getText().toString());
        fields.put("ensPublishedAt", datePublishedInput.getText().toString());
        // Whatever label the status dropdown shows is sent upper-cased with a fixed locale, so the
        // result does not depend on the device language.
        fields.put("ensStatus", statusDropdown.getText().toString().toUpperCase(Locale.US));
        Map<String, MultipartRequest.FilePart> files = new HashMap<>();
        // Sent under the part name file, with the picked display name and a fixed PDF content
        // type.
        files.put("file", new MultipartRequest.FilePart(pdfBytes, pdfName, "application/pdf"));

        MultipartRequest request = new MultipartRequest(
                StaticCoreVariables.BACKEND_URL + "/consult/addEducationalPublishing", new HashMap<>(), fields, files,
                response -> {
                    Toast.makeText(this, "Publication saved", Toast.LENGTH_SHORT).show();
                    finish();
                },
                error -> Toast.makeText(this, "Save failed: " + (error.networkResponse != null
                        ? "HTTP " + error.networkResponse.statusCode : error.getMessage()), Toast.LENGTH_LONG).show());
        // Allows 60 seconds per attempt for large uploads; the retry count and backoff stay at
        // Volley's defaults.
        request.setRetryPolicy(new DefaultRetryPolicy(60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Volley delivers the callbacks on the main thread, so the Toast and finish calls above
        // run there.
        Volley.newRequestQueue(this).add(request);
    }
}
