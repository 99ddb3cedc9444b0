/*
 * Shows one project using the add-project layout. The fields are filled from
 * StaticCoreVariables.selectedProjectCategory, the save button becomes a View Units link, and the
 * banner image is fetched from the backend. refreshBanner requests a Base64 string and hands it,
 * on the UI thread, to updateImageViewWithBase64, which decodes it into a bitmap or falls back to
 * a default icon. selectedProjectCategory must be non-null before this activity starts, because
 * onCreate and refreshBanner read it without a check.
 */
package com.dormenex.properties.comeinskarpconsultproperties;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.jalranix.consult.properties.R;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textfield.TextInputEditText;

import core.DSCall;
import core.DSCallBack;
import core.StaticCoreVariables;

import java.util.Calendar;

public class ViewProjectActivity extends AppCompatActivity {

    private RequestQueue requestQueue;
    private TextInputEditText etProjectName, etProjectDetails, etStartDate, etEndDate;
    private SwitchMaterial switchUnitsPayable;
    private MaterialButton btnSave;
    private MaterialToolbar toolbar;
    private ImageView projectphoto;

    private static final int PICK_IMAGE_REQUEST = 1;

    private byte[] selectedImageBytes;
    private String fileName;
    private Uri selectedImageUri;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_project);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setTitle("Edit Project");
        // The queue is only created here and stopped in onDestroy; the banner request goes through
        // DSCall instead.
        requestQueue = Volley.newRequestQueue(this);

        // Handle navigation click
        toolbar.setNavigationOnClickListener(v -> {
            // The toolbar arrow routes through the back dispatcher, so it behaves the same as a
            // system Back press.
            getOnBackPressedDispatcher().onBackPressed();
        });

        // Bind inputs
        etProjectName = findViewById(R.id.etProjectName);
        etProjectDetails = findViewById(R.id.etProjectDetails);
        etStartDate = findViewById(R.id.etStartDate);
        etEndDate = findViewById(R.id.etEndDate);
        switchUnitsPayable = findViewById(R.id.switchUnitsPayable);
        etProjectName.setText(StaticCoreVariables.selectedProjectCategory.getName());
        etProjectDetails.setText(StaticCoreVariables.selectedProjectCategory.getDescription());
        // Dates are shown as the category's stored strings without reformatting, whereas dates
        // picked in the dialog are written as yyyy-MM-dd.
        etStartDate.setText(StaticCoreVariables.selectedProjectCategory.getDbStartDate());
        etEndDate.setText(StaticCoreVariables.selectedProjectCategory.getDbEndDate());

        // Initialize date pickers
        etStartDate.setOnClickListener(v -> showDatePickerDialog(etStartDate));
        etEndDate.setOnClickListener(v -> showDatePickerDialog(etEndDate));

        // Save button
        btnSave = findViewById(R.id.btnSave);
        btnSave.setText("View Units");
        btnSave.setOnClickListener(v -> {
            // UnitsUserActivity is opened with selectedProjectCategory still set to this project,
            // unlike on the dashboard, which clears it first.
            Intent intent = new Intent(ViewProjectActivity.this, UnitsUserActivity.class);
            startActivity(intent);
        });

        // Project banner
        projectphoto = findViewById(R.id.projectphoto);
        refreshBanner();
    }

    private void refreshBanner(){
        // Load the existing banner for this project
        String bannerUrl = StaticCoreVariables.BACKEND_URL + "/consult/getbanner/" +
                StaticCoreVariables.selectedProjectCategory.getId() + "/PROJECT";
        // The URL ends in the project id followed by the literal PROJECT; for example, id 42 gives
        // BACKEND_URL/consult/getbanner/42/PROJECT.
        Log.e("DS_RESPONSE", "Fetching banner from: " + bannerUrl);

        new DSCall<String>().getData(ViewProjectActivity.this,bannerUrl, new DSCallBack<String, String>() {
            @Override
            public String onError(Exception e) {
                Log.e("DS_RESPONSE", "Error fetching banner: " + e.toString());
                Toast.makeText(ViewProjectActivity.this, "Failed to load banner: " + e.getMessage(), Toast.LENGTH_SHORT).show();
                // The fallback icon is tinted with the primary color. updateImageViewWithBase64
                // clears any tint before drawing, so a later successful load is not tinted.
                runOnUiThread(() -> {
                    projectphoto.setImageResource(R.drawable.ic_category_default);
                    projectphoto.setColorFilter(ContextCompat.getColor(ViewProjectActivity.this,R.color.primary));
                });
                return null;
            }

            @Override
            public String execute(String response) {
                Log.e("DS_RESPONSE", "Response received, length: " + (response != null ? response.length() : 0));

                // Both outcomes change the ImageView, so they run on the UI thread. An empty or
                // null body shows the default icon without the tint.
                runOnUiThread(() -> {
                    if (response != null && !response.isEmpty()) {
                        updateImageViewWithBase64(response, projectphoto);
                    } else {
                        Log.e("DS_RESPONSE", "Empty response");
                        projectphoto.setImageResource(R.drawable.ic_category_default);
                    }
                });
                return null;
            }
        });
    }

    private void updateImageViewWithBase64(String response, ImageView imageView) {
        try {
            // Clear any previous color filter first
            imageView.clearColorFilter();
            if (response == null || response.isEmpty()) {
                Log.e("DS_RESPONSE", "Base64 string is null or empty");
                imageView.setImageResource(R.drawable.ic_category_default);
                return;
            }

            Log.e("DS_RESPONSE", "Base64 string preview: " +
                    (response.length() > 100 ? response.substring(0, 100) : response));

            // Strip a data URI prefix such as "data:image/jpeg;base64," if present
            String base64Data = response;
            // Splitting on commas keeps only the second piece, so a data-URI body becomes just its
            // payload. A body with more commas yields only the text between the first and second
            // comma. A body whose only comma is its last character has no second piece, so the
            // index throws and is caught by the generic catch below.
            if (base64Data.contains(",")) {
                base64Data = base64Data.split(",")[1];
                Log.e("DS_RESPONSE", "Prefix removed, new length: " + base64Data.length());
            }

            // Decode Base64 string to byte array
            byte[] imageBytes = Base64.decode(base64Data, Base64.DEFAULT);
            Log.e("DS_RESPONSE", "Decoded byte array length: " + imageBytes.length);

            // Convert byte array into a Bitmap
            Bitmap bitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);

            if (bitmap != null) {
                imageView.setImageBitmap(bitmap);
                Log.e("DS_RESPONSE", "Image loaded successfully. Bitmap size: " +
                        bitmap.getWidth() + "x" + bitmap.getHeight());
            } else {
                Log.e("DS_RESPONSE", "Failed to decode bitmap");
                imageView.setImageResource(R.drawable.ic_category_default);
            }

        } catch (IllegalArgumentException e) {
            Log.e("DS_RESPONSE", "Base64 decode error: " + e.toString());
            imageView.setImageResource(R.drawable.ic_category_default);
        } catch (Exception e) {
            Log.e("DS_RESPONSE", "Unexpected error: " + e.toString());
            e.printStackTrace();
            imageView.setImageResource(R.drawable.ic_category_default);
        }
    }

    /**
     * Show DatePickerDialog and set chosen date into the given field
     */
    private void showDatePickerDialog(TextInputEditText targetField) {
        final Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog datePickerDialog = new DatePickerDialog(this,
                (view, selectedYear, selectedMonth, selectedDay) -> {
                    // DatePickerDialog months are zero-based, so the +1 turns month index 2 into
                    // 03. Month and day are zero-padded to two digits and the year to four. The
                    // picker always opens on today's date, not on the field's current value.
                    String dateStr = String.format("%04d-%02d-%02d",
                            selectedYear, selectedMonth + 1, selectedDay);
                    targetField.setText(dateStr);
                }, year, month, day);

        datePickerDialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the dispatcher threads the queue started in onCreate.
        requestQueue.stop();
    }

}
