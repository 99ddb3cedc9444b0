/*
 * Edits one news item taken from StaticCoreVariables.selectedNews. onCreate fills the form from
 * that item and fetches its banner as a Base64 string, then shows either the decoded image or a
 * placeholder. Picking a picture from the gallery displays it and uploads it at once as a
 * multipart request on this activity's own Volley queue, apart from the text save. Save checks
 * title and details, then posts the fields through DSCall; on success it opens
 * NewsInsightsActivity and finishes. selectedNews and StaticCoreVariables.session must be set
 * before the activity starts, and onDestroy cancels uploads tagged with this activity.
 */
package com.dormenex.properties.comeinskarpconsultproperties;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import beans.DSParams;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.jalranix.consult.properties.R;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import core.DSCall;
import core.DSCallBack;
import core.MultipartRequest;
import core.StaticCoreVariables;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EditNews extends AppCompatActivity {

    // UI Components
    private MaterialToolbar toolbar;
    /**
     * newsImageView and imagePlaceholder share one slot: showImage and showImagePlaceholder make
     * one visible and hide the other.
     */
    private ImageView newsImageView;
    private View imagePlaceholder;
    private MaterialButton uploadImageButton;
    private TextInputEditText titleEditText;
    private TextInputEditText detailsEditText;
    private ChipGroup categoryChipGroup;
    private SwitchMaterial publishSwitch;
    private SwitchMaterial featuredSwitch;
    private MaterialButton saveButton;
    private MaterialButton cancelButton;
    private TextInputLayout titleLayout;
    private TextInputLayout detailsLayout;

    // Image handling
    private static final int PICK_IMAGE_REQUEST = 1;
    /**
     * Set only by a successful gallery result; uploadImageToServer also uses it to look up the
     * MIME type.
     */
    private Uri selectedImageUri;
    /**
     * Holds the whole picked file in memory; the upload refuses to run when this is null or empty.
     */
    private byte[] selectedImageBytes;
    /**
     * Either the provider's display name or a timestamped fallback from getFileNameFromUri.
     */
    private String fileName;

    // Volley
    private RequestQueue requestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set before initializeViews looks up views, and every later step
        // reads those fields, so this order must be kept.
        setContentView(R.layout.activity_update_news_insight);

        // Initialize Volley request queue
        requestQueue = Volley.newRequestQueue(this);

        // Initialize views
        initializeViews();

        // Setup toolbar
        setupToolbar();

        // Load existing news data
        loadNewsData();

        // Setup listeners
        setupListeners();

        // Refresh banner
        refreshBanner();
    }

    /**
     * findViewById returns null for an id missing from the layout, and the setup methods that
     * follow would then fail on that field.
     */
    private void initializeViews() {
        toolbar = findViewById(R.id.toolbar);
        newsImageView = findViewById(R.id.newsImageView);
        imagePlaceholder = findViewById(R.id.imagePlaceholder);
        uploadImageButton = findViewById(R.id.uploadImageButton);
        titleEditText = findViewById(R.id.titleEditText);
        detailsEditText = findViewById(R.id.detailsEditText);
        categoryChipGroup = findViewById(R.id.categoryChipGroup);
        publishSwitch = findViewById(R.id.publishSwitch);
        featuredSwitch = findViewById(R.id.featuredSwitch);
        saveButton = findViewById(R.id.saveButton);
        cancelButton = findViewById(R.id.cancelButton);
        titleLayout = findViewById(R.id.titleLayout);
        detailsLayout = findViewById(R.id.detailsLayout);
    }

    private void setupToolbar() {
        setSupportActionBar(toolbar);
        toolbar.setTitle("Edit News");
        // The navigation icon goes through the back dispatcher, as the cancel button does, so any
        // registered back callbacks run for both.
        toolbar.setNavigationOnClickListener(v -> getOnBackPressedDispatcher().onBackPressed());
    }

    /**
     * When selectedNews is null the form keeps its layout defaults; refreshBanner, updateNews and
     * the upload read selectedNews without this check, so it must be set first.
     */
    private void loadNewsData() {
        // Load data from StaticCoreVariables
        if (StaticCoreVariables.selectedNews != null) {
            // A null title or details becomes an empty string, so the field shows nothing.
            titleEditText.setText(StaticCoreVariables.selectedNews.getTitle() != null ?
                    StaticCoreVariables.selectedNews.getTitle() : "");
            detailsEditText.setText(StaticCoreVariables.selectedNews.getDetails() != null ?
                    StaticCoreVariables.selectedNews.getDetails() : "");

            // Set category
            selectCategory(StaticCoreVariables.selectedNews.getCategory() != null ?
                    StaticCoreVariables.selectedNews.getCategory() : "General");

            publishSwitch.setChecked(StaticCoreVariables.selectedNews.isPublished());
            featuredSwitch.setChecked(StaticCoreVariables.selectedNews.isFeatured());
        }
    }

    /**
     * Checks the first chip whose text equals the category exactly, case included, so "general"
     * would not match "General". Non-chip children are skipped, and with no match the checked
     * state is left as it was.
     */
    private void selectCategory(String category) {
        for (int i = 0; i < categoryChipGroup.getChildCount(); i++) {
            View child = categoryChipGroup.getChildAt(i);
            if (child instanceof Chip) {
                Chip chip = (Chip) child;
                if (chip.getText().toString().equals(category)) {
                    chip.setChecked(true);
                    break;
                }
            }
        }
    }

    /**
     * For entry 42 this builds BACKEND_URL + "/consult/getbanner/42/NEWS"; the response body is
     * the banner as Base64 text.
     */
    private void refreshBanner() {
        String url = StaticCoreVariables.BACKEND_URL + "/consult/getbanner/" +
                StaticCoreVariables.selectedNews.getEntry() + "/NEWS";

        Log.e("DS_RESPONSE", "Fetching banner from: " + url);

        new DSCall<>().getData(this, url, new DSCallBack() {
            @Override
            public Object execute(String result) {
                Log.e("DS_RESPONSE",
                        "Response received, length: " + (result != null ? result.length() : 0));

                // runOnUiThread runs the block at once when already on the main thread and posts
                // it otherwise, so the views are touched correctly whichever thread DSCall calls
                // back on.
                runOnUiThread(() -> {
                    if (result != null && !result.isEmpty()) {
                        // Decoding, and the choice between image and placeholder, happen inside
                        // updateImageViewWithBase64.
                        updateImageViewWithBase64(result, newsImageView);
                        showImage();
                    } else {
                        Log.e("DS_RESPONSE", "Empty response");
                        showImagePlaceholder();
                    }
                });

                return null;
            }

            @Override
            public Object onError(Exception e) {
                Log.e("DS_RESPONSE", "Error fetching banner: " + e.toString());
                Toast.makeText(EditNews.this, "Failed to load banner: " + e.getMessage(), Toast.LENGTH_SHORT).show();

                runOnUiThread(() -> showImagePlaceholder());
                return null;
            }
        });
    }

    /**
     * Strips an optional data-URI prefix, decodes the Base64 and turns the bytes into a Bitmap.
     * Every failure path, whether empty input, bad Base64, an undecodable image or any other
     * exception, ends in showImagePlaceholder rather than throwing.
     */
    private void updateImageViewWithBase64(String base64, ImageView imageView) {
        try {
            // Clear any tint
            imageView.clearColorFilter();

            // Check if base64 is null or empty
            if (base64 == null || base64.isEmpty()) {
                Log.e("DS_RESPONSE", "Base64 string is null or empty");
                showImagePlaceholder();
                return;
            }

            // Log first 100 characters to see what's coming back
            Log.e("DS_RESPONSE", "Base64 string preview: " +
                    (base64.length() > 100 ? base64.substring(0, 100) : base64));

            // Remove the "data:image/...;base64," prefix if present
            if (base64.contains(",")) {
                // Splits on every comma and keeps the second piece, so
                // "data:image/png;base64,AAAA" becomes "AAAA"; anything after a further comma is
                // dropped.
                base64 = base64.split(",")[1];
                Log.e("DS_RESPONSE", "Prefix removed, new length: " + base64.length());
            }

            // Decode Base64
            byte[] decodedBytes = Base64.decode(base64, Base64.DEFAULT);
            Log.e("DS_RESPONSE", "Decoded byte array length: " + decodedBytes.length);

            // Convert to Bitmap
            Bitmap bitmap = BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.length);

            // decodeByteArray returns null when the bytes are not a recognised image format, so
            // valid Base64 of non-image data still ends at the placeholder.
            if (bitmap != null) {
                imageView.setImageBitmap(bitmap);
                Log.e("DS_RESPONSE", "Image loaded successfully. Bitmap size: " +
                        bitmap.getWidth() + "x" + bitmap.getHeight());
                showImage();
            } else {
                Log.e("DS_RESPONSE", "Failed to decode bitmap");
                showImagePlaceholder();
            }

        } catch (IllegalArgumentException e) {
            // Base64.decode throws IllegalArgumentException on bad padding or characters outside
            // the alphabet.
            Log.e("DS_RESPONSE", "Base64 decode error: " + e.toString());
            showImagePlaceholder();
        } catch (Exception e) {
            // Catch-all, so any other failure during decoding also falls back to the placeholder
            // instead of crashing the activity.
            Log.e("DS_RESPONSE", "Unexpected error: " + e.toString());
            e.printStackTrace();
            showImagePlaceholder();
        }
    }

    private void showImage() {
        newsImageView.setVisibility(View.VISIBLE);
        imagePlaceholder.setVisibility(View.GONE);
    }

    private void showImagePlaceholder() {
        newsImageView.setVisibility(View.GONE);
        imagePlaceholder.setVisibility(View.VISIBLE);
        // Resets the hidden view's drawable to the upload icon, so no earlier bitmap stays in it.
        newsImageView.setImageResource(R.drawable.ic_upload_image);
    }

    private void setupListeners() {
        // Upload image button / placeholder click
        uploadImageButton.setOnClickListener(v -> {
            checkPermissionsAndOpenGallery();
        });

        imagePlaceholder.setOnClickListener(v -> {
            checkPermissionsAndOpenGallery();
        });

        // Make the ImageView clickable as well
        newsImageView.setOnClickListener(v -> {
            checkPermissionsAndOpenGallery();
        });

        // Category chip group; selection is read when saving
        categoryChipGroup.setOnCheckedChangeListener((group, checkedId) -> {
        });

        // Cancel button
        cancelButton.setOnClickListener(v -> getOnBackPressedDispatcher().onBackPressed());

        // Save button
        saveButton.setOnClickListener(v -> {
            // validateInputs sets or clears the field errors itself; the update is posted only
            // when both fields pass.
            if (validateInputs()) {
                updateNews();
            }
        });
    }

    /**
     * Checks trimmed text, so "   " counts as empty. The title is checked first, so only the first
     * failing field gets focus; the details error is not refreshed until the title passes.
     */
    private boolean validateInputs() {
        String title = titleEditText.getText().toString().trim();
        String details = detailsEditText.getText().toString().trim();

        if (title.isEmpty()) {
            titleLayout.setError("Title is required");
            titleEditText.requestFocus();
            return false;
        } else {
            // Clearing the error removes a message left by an earlier failed attempt.
            titleLayout.setError(null);
        }

        if (details.isEmpty()) {
            detailsLayout.setError("Details are required");
            detailsEditText.requestFocus();
            return false;
        } else {
            detailsLayout.setError(null);
        }

        return true;
    }

    /**
     * Sends only the text fields and the two flags; the image is not part of this post, because it
     * went up separately when it was picked.
     */
    private void updateNews() {
        // Get selected category
        int selectedChipId = categoryChipGroup.getCheckedChipId();
        String category = "General"; // Default

        // getCheckedChipId returns View.NO_ID when no chip is checked, which keeps the "General"
        // default.
        if (selectedChipId != View.NO_ID) {
            // findViewById searches the whole activity layout, not only the chip group.
            Chip selectedChip = findViewById(selectedChipId);
            if (selectedChip != null) {
                category = selectedChip.getText().toString();
            }
        }

        String url = StaticCoreVariables.BACKEND_URL + "/consult/updateNewsInsights";

        new DSCall<>().postData(
                this,
                url,
                new DSCallBack() {
                    @Override
                    public Object execute(String result) {
                        // The response body is ignored. On success the list screen is started and
                        // this activity finished, so Back does not return to the form.
                        runOnUiThread(() -> {
                            Toast.makeText(EditNews.this, "News updated successfully!", Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent(EditNews.this, NewsInsightsActivity.class);
                            startActivity(intent);
                            finish();
                        });

                        return null;
                    }

                    @Override
                    public Object onError(Exception e) {
                        // The form stays open with its entries intact, so the user can press Save
                        // again.
                        runOnUiThread(() -> {
                            Toast.makeText(EditNews.this, "Error updating news: " + e.getMessage(), Toast.LENGTH_SHORT).show();
                        });
                        return null;
                    }
                },
                Arrays.asList(
                        new DSParams("entry", String.valueOf(StaticCoreVariables.selectedNews.getEntry())),
                        new DSParams("title", titleEditText.getText().toString().trim()),
                        new DSParams("details", detailsEditText.getText().toString().trim()),
                        new DSParams("category", category),
                        new DSParams("ispublished", String.valueOf(publishSwitch.isChecked())),
                        new DSParams("isfeatured", String.valueOf(featuredSwitch.isChecked()))
                )
        );
    }

    // Image picker methods
    private void checkPermissionsAndOpenGallery() {
        // Requests both permissions: READ_MEDIA_IMAGES applies from API 33, READ_EXTERNAL_STORAGE
        // on older releases. The report is not inspected, so the gallery opens after every check,
        // whatever was granted.
        Dexter.withContext(this)
                .withPermissions(
                        android.Manifest.permission.READ_EXTERNAL_STORAGE,
                        android.Manifest.permission.READ_MEDIA_IMAGES
                )
                .withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport report) {
                        openGallery();
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(
                            List<PermissionRequest> permissions,
                            PermissionToken token
                    ) {
                        // Continues straight to the system dialog without showing any rationale.
                        token.continuePermissionRequest();
                    }
                })
                .check();
    }

    private void openGallery() {
        Intent intent = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        // The result comes back through onActivityResult, keyed by PICK_IMAGE_REQUEST.
        startActivityForResult(
                Intent.createChooser(intent, "Select Image"),
                PICK_IMAGE_REQUEST
        );
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Other request codes, a cancelled pick or a result without a URI are ignored, and the
        // previous image state is kept.
        if (requestCode == PICK_IMAGE_REQUEST && resultCode == RESULT_OK
                && data != null && data.getData() != null) {

            // The bytes and the file name are read before the upload, because uploadImageToServer
            // reads these fields. If getImageBytes throws, nothing is displayed or uploaded, but
            // selectedImageUri already holds the new URI.
            selectedImageUri = data.getData();

            try {
                // Convert Uri to byte array
                selectedImageBytes = getImageBytes(selectedImageUri);

                // Get file name
                fileName = getFileNameFromUri(selectedImageUri);

                // Display selected image
                newsImageView.setImageURI(selectedImageUri);
                showImage();

                // Upload immediately
                uploadImageToServer();

            } catch (IOException e) {
                // The stack trace goes to the log, and the user only sees a short toast.
                e.printStackTrace();
                Toast.makeText(this, "Failed to load image", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Copies the stream in 1024-byte chunks until read returns -1, holding the whole file in
     * memory. The stream is closed in finally, even when a read fails.
     */
    private byte[] getImageBytes(Uri uri) throws IOException {
        InputStream inputStream = getContentResolver().openInputStream(uri);
        ByteArrayOutputStream byteBuffer = new ByteArrayOutputStream();
        int bufferSize = 1024;
        byte[] buffer = new byte[bufferSize];
        int len;
        try {
            while ((len = inputStream.read(buffer)) != -1) {
                byteBuffer.write(buffer, 0, len);
            }
        } finally {
            inputStream.close();
        }
        // Closing a ByteArrayOutputStream has no effect, and toByteArray still works afterwards.
        byteBuffer.close();
        return byteBuffer.toByteArray();
    }

    private String getFileNameFromUri(Uri uri) {
        // The fallback, image_ followed by the current milliseconds and .jpg, is kept when the
        // query returns null or an empty cursor.
        String fileName = "image_" + System.currentTimeMillis() + ".jpg";
        String[] projection = { android.provider.OpenableColumns.DISPLAY_NAME };

        Cursor cursor = getContentResolver().query(uri, projection, null, null, null);
        // moveToFirst returns false for an empty cursor, which leaves the fallback in place.
        if (cursor != null && cursor.moveToFirst()) {
            int columnIndex = cursor.getColumnIndex(android.provider.OpenableColumns.DISPLAY_NAME);
            fileName = cursor.getString(columnIndex);
        }
        // The cursor is closed whether or not a row was read.
        if (cursor != null) {
            cursor.close();
        }

        return fileName;
    }

    /**
     * Builds a multipart request with the session header, the user and news ids as fields, and the
     * picked bytes as the "image" part, then queues it with a 60-second timeout.
     */
    private void uploadImageToServer() {
        try {
            // Guards against a call before any image bytes were loaded.
            if (selectedImageBytes == null || selectedImageBytes.length == 0) {
                Toast.makeText(this, "No image selected", Toast.LENGTH_SHORT).show();
                return;
            }

            // Request headers
            Map<String, String> headers = new HashMap<>();
            headers.put("session", StaticCoreVariables.session.getSessionId());

            Map<String, String> fields = new HashMap<>();
            fields.put("user_id", String.valueOf(StaticCoreVariables.session.getUserId()));
            fields.put("news_id", String.valueOf(StaticCoreVariables.selectedNews.getEntry()));

            // Create file parameters
            Map<String, MultipartRequest.FilePart> fileParams = new HashMap<>();

            // Get MIME type of the file
            String mimeType = getContentResolver().getType(selectedImageUri);
            // getType returns null when the provider does not report a type, so the part is then
            // labelled image/jpeg.
            if (mimeType == null) {
                mimeType = "image/jpeg"; // Default to JPEG
            }

            // "image" is the multipart field name that carries the file.
            fileParams.put("image", new MultipartRequest.FilePart(selectedImageBytes, fileName, mimeType));

            // The session id travels both in the URL path and as the "session" header, and the news
            // entry both in the path and as "news_id".
            String url = StaticCoreVariables.BACKEND_URL + "/consult/uploadprojectphoto/" +
                    StaticCoreVariables.session.getSessionId() + "/" +
                    StaticCoreVariables.selectedNews.getEntry() + "/NEWS";

            // The arguments are the URL, the headers, the plain fields, the file parts, then the
            // success and error listeners.
            MultipartRequest request = new MultipartRequest(
                    url,
                    headers,
                    fields,
                    fileParams,
                    new Response.Listener<NetworkResponse>() {
                        @Override
                        public void onResponse(NetworkResponse response) {
                            // new String(byte[]) decodes with the platform default charset; the
                            // body is only logged.
                            String responseString = new String(response.data);
                            Log.d("UploadResponse", responseString);
                            Toast.makeText(EditNews.this, "Image uploaded successfully!", Toast.LENGTH_SHORT).show();
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            String errorMessage;
                            // Prefers the HTTP status, then the exception message, then a generic
                            // text; a server reply of 500 gives "Upload failed: HTTP 500".
                            if (error.networkResponse != null) {
                                errorMessage = "Upload failed: HTTP " + error.networkResponse.statusCode;
                            } else if (error.getMessage() != null) {
                                errorMessage = "Upload failed: " + error.getMessage();
                            } else {
                                errorMessage = "Upload failed: Unknown error";
                            }
                            Log.e("UploadError", errorMessage);
                            Toast.makeText(EditNews.this, errorMessage, Toast.LENGTH_LONG).show();
                        }
                    }
            );

            // Set timeout and retry policy
            request.setRetryPolicy(new DefaultRetryPolicy(
                    60000, // 60 second timeout
                    DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
            ));

            // Tagged so that onDestroy's cancelAll(this) cancels it.
            request.setTag(this);
            // The request runs in the background; Volley delivers both listeners on the main
            // thread, so the toasts need no runOnUiThread.
            requestQueue.add(request);
        } catch (Exception e) {
            // Catches failures while building the request, such as a missing session, and not
            // network errors, which go to the error listener.
            Log.e("Invalid--", e.toString());
            e.printStackTrace();
            Toast.makeText(this, "Upload failed: " + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (requestQueue != null) {
            // cancelAll(this) drops every queued or running request tagged with this activity, so
            // its listeners do not fire after destruction.
            requestQueue.cancelAll(this);
        }
    }
}
