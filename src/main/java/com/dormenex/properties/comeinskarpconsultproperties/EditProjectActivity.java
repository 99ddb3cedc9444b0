/*
 * Loads the selected project into an edit form and keeps two independent paths to the backend.
 * Picking an image uploads it at once as a multipart request and then refetches the banner. Save
 * posts the text fields and the switch through DSCall, and on success opens
 * ProductCategoriesActivity. The banner is also fetched once when the screen opens. project,
 * requestQueue and projectphoto are set in onCreate and used by every later callback, so onCreate
 * must have run before any of them.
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

import beans.Category;
import beans.DSParams;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.jalranix.consult.properties.R;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textfield.TextInputEditText;

import core.DSCall;
import core.DSCallBack;
import core.MultipartRequest;
import core.StaticCoreVariables;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/**
 * Edits the project held in StaticCoreVariables.selectedProjectCategory, which must be set before
 * this screen starts. The banner uploads as soon as an image is picked; Save posts the other fields.
 */
public class EditProjectActivity extends AppCompatActivity {

    /**
     * Matches the chooser opened in openGallery to its result in onActivityResult.
     */
    private static final int PICK_IMAGE_REQUEST = 1;

    private TextInputEditText etProjectName, etProjectDetails, etStartDate, etEndDate;
    private SwitchMaterial switchUnitsPayable;
    private ImageView projectphoto;
    /**
     * One queue, created in onCreate, carries every banner upload from this screen.
     */
    private RequestQueue requestQueue;
    private Category project;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the add-project layout; the toolbar title is changed below to show edit mode.
        setContentView(R.layout.activity_add_project);
        MaterialToolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setTitle("Edit Project");
        toolbar.setNavigationOnClickListener(v -> getOnBackPressedDispatcher().onBackPressed());
        requestQueue = Volley.newRequestQueue(this);

        etProjectName = findViewById(R.id.etProjectName);
        etProjectDetails = findViewById(R.id.etProjectDetails);
        etStartDate = findViewById(R.id.etStartDate);
        etEndDate = findViewById(R.id.etEndDate);
        switchUnitsPayable = findViewById(R.id.switchUnitsPayable);

        // Dereferenced straight away, so a null selection makes the screen fail as it starts.
        project = StaticCoreVariables.selectedProjectCategory;
        etProjectName.setText(project.getName());
        etProjectDetails.setText(project.getDescription());
        // The yyyy-MM-dd form matches what the date picker writes back and what Save posts.
        etStartDate.setText(project.getDbStartDate());
        etEndDate.setText(project.getDbEndDate());

        etStartDate.setOnClickListener(v -> showDatePickerDialog(etStartDate));
        etEndDate.setOnClickListener(v -> showDatePickerDialog(etEndDate));

        findViewById(R.id.btnCancel).setOnClickListener(v -> finish());
        MaterialButton btnSave = findViewById(R.id.btnSave);
        // Sends the field texts as they stand, with the dates as yyyy-MM-dd text.
        btnSave.setOnClickListener(v -> {
            String url = StaticCoreVariables.BACKEND_URL + "/consult/updateProjectConsult";
            // ensactive is always sent as true, and the switch goes as the text true or false. On
            // success this starts ProductCategoriesActivity instead of calling finish.
            new DSCall<String>().postData(EditProjectActivity.this, url, new DSCallBack() {
                @Override
                public Object onError(Exception e) {
                    // e.getMessage() may be null, which string concatenation shows as the word
                    // null.
                    Toast.makeText(EditProjectActivity.this, "Failed to save: " + e.getMessage(), Toast.LENGTH_SHORT).show();
                    return null;
                }

                @Override
                public Object execute(String data) {
                    Intent intent = new Intent(EditProjectActivity.this, ProductCategoriesActivity.class);
                    startActivity(intent);
                    return null;
                }
            }, Arrays.asList(
                    new DSParams("ensIndex", project.getId()),
                    new DSParams("ensactive", "true"),
                    new DSParams("ensclosuredate", etEndDate.getText().toString()),
                    new DSParams("ensname", etProjectName.getText().toString()),
                    new DSParams("ensdetails", etProjectDetails.getText().toString()),
                    new DSParams("ensstartdate", etStartDate.getText().toString()),
                    new DSParams("ensunitspayable", String.valueOf(switchUnitsPayable.isChecked()))));
        });

        projectphoto = findViewById(R.id.projectphoto);
        projectphoto.setOnClickListener(v -> openGallery());
        findViewById(R.id.btnChangeIcon).setOnClickListener(v -> openGallery());
        // Shows the project's current banner from the backend as soon as the form opens.
        refreshBanner();
    }

    private void openGallery() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        startActivityForResult(Intent.createChooser(intent, "Select Image"), PICK_IMAGE_REQUEST);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or empty pick does nothing.
        if (requestCode == PICK_IMAGE_REQUEST && resultCode == RESULT_OK && data != null && data.getData() != null) {
            try {
                // Only local read errors reach this catch; network failures go to the request's
                // own error callback.
                uploadImageToServer(data.getData());
            } catch (IOException e) {
                Toast.makeText(this, "Failed to load image", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Sends the picked image as the project's banner (type PROJECT), then shows the banner the
     * backend serves back, which the project cards show too.
     */
    private void uploadImageToServer(Uri uri) throws IOException {
        // The whole image is buffered in memory, in 1 KB chunks, before it is sent.
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            byte[] buffer = new byte[1024];
            int len;
            while ((len = in.read(buffer)) != -1) {
                bytes.write(buffer, 0, len);
            }
        }
        // getType can return null for some URIs, in which case image/jpeg is assumed.
        String mimeType = getContentResolver().getType(uri);
        Map<String, MultipartRequest.FilePart> fileParams = new HashMap<>();
        // The part is named image, and its file name is banner_ followed by the project id.
        fileParams.put("image", new MultipartRequest.FilePart(bytes.toByteArray(),
                "banner_" + project.getId(), mimeType == null ? "image/jpeg" : mimeType));

        Map<String, String> fields = new HashMap<>();
        // String.valueOf turns a null user id into the text null; session itself must be set, or
        // this call throws.
        fields.put("user_id", String.valueOf(StaticCoreVariables.session.getUserId()));
        fields.put("project_id", project.getId());

        // Session id, project id and the fixed type PROJECT travel in the path, and the ids also
        // go in the fields; refreshBanner reads back with the same id and type.
        String url = StaticCoreVariables.BACKEND_URL + "/consult/uploadprojectphoto/"
                + StaticCoreVariables.session.getSessionId() + "/" + project.getId() + "/PROJECT";
        MultipartRequest request = new MultipartRequest(url, new HashMap<>(), fields, fileParams,
                response -> {
                    Toast.makeText(this, "Image uploaded successfully!", Toast.LENGTH_SHORT).show();
                    // Refetching, rather than showing the local bitmap, displays whatever the
                    // backend stored.
                    refreshBanner();
                },
                error -> Toast.makeText(this, "Upload failed: " + (error.networkResponse != null
                        ? "HTTP " + error.networkResponse.statusCode : error.getMessage()), Toast.LENGTH_LONG).show());
        // Allows 60 seconds per attempt for large images; retries and backoff stay at Volley's
        // defaults.
        request.setRetryPolicy(new DefaultRetryPolicy(60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(request);
    }

    private void refreshBanner() {
        String url = StaticCoreVariables.BACKEND_URL + "/consult/getbanner/" + project.getId() + "/PROJECT";
        new DSCall<String>().getData(this, url, new DSCallBack() {
            @Override
            public Object onError(Exception e) {
                Log.e("DS_RESPONSE", "Error fetching banner: " + e);
                // Any fetch error falls back to the default icon instead of keeping an older
                // image.
                projectphoto.setImageResource(R.drawable.ic_category_default);
                return null;
            }

            @Override
            public Object execute(String response) {
                // An empty body (no banner yet) or one that is not an image shows the default icon.
                Bitmap bitmap = null;
                if (response != null && !response.isEmpty()) {
                    try {
                        // Base64.decode throws IllegalArgumentException on malformed input, and
                        // decodeByteArray returns null for bytes that are not an image; either way
                        // bitmap stays null.
                        byte[] image = Base64.decode(response, Base64.DEFAULT);
                        bitmap = BitmapFactory.decodeByteArray(image, 0, image.length);
                    } catch (IllegalArgumentException e) {
                        Log.e("DS_RESPONSE", "Base64 decode error: " + e);
                    }
                }
                if (bitmap != null) {
                    projectphoto.setImageBitmap(bitmap);
                } else {
                    projectphoto.setImageResource(R.drawable.ic_category_default);
                }
                return null;
            }
        });
    }

    /**
     * Opens on today's date and writes the picked day as yyyy-MM-dd, as AddProjectActivity does.
     */
    private void showDatePickerDialog(TextInputEditText dateField) {
        final Calendar calendar = Calendar.getInstance();
        // The callback month is 0-based, hence the +1; month 0 and day 7 give a text ending in
        // -01-07.
        new DatePickerDialog(this, (view, year, month, day) ->
                dateField.setText(String.format("%04d-%02d-%02d", year, month + 1, day)),
                calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }
}
