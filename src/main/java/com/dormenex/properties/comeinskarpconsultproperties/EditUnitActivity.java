/*
 * Lets the user edit the unit held in StaticCoreVariables.selectedUnit: the form is filled from
 * that unit, the project dropdown is loaded from the backend, and Save posts every form field to
 * the update endpoint. The unit's stored photo is fetched as a base64 string and decoded into the
 * image view, and picking a new photo from the gallery previews it and uploads it at once as a
 * multipart request, apart from Save. onActivityResult handles both the map picker, which fills
 * latitude and longitude, and the gallery pick. projectNames and categoryPositions are filled by
 * the asynchronous project load and read by the Save handler, so Save is refused until that load
 * has produced at least one project.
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
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.core.content.ContextCompat;

import beans.DSParams;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.jalranix.consult.properties.R;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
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
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EditUnitActivity extends AppCompatActivity {

    private TextInputEditText etUnitName, etUnitDetails, etBaseValue, etCurrentValue, etLocation, etLatitude, etLongitude;
    private AppCompatAutoCompleteTextView etCategory;
    private MaterialButton btnSave;
    private ImageView unitphoto;
    /**
     * Backend ensIndex of each project, in the same order as projectNames, so position i in one
     * list matches position i in the other; Save turns a chosen name into its id through this
     * list.
     */
    private List<Integer> categoryPositions;
    /** All project names, set once the list is read; the adapter's own items narrow as the user types. */
    private String[] projectNames = new String[0];
    /**
     * Request codes that let onActivityResult tell a gallery pick apart from a map selection.
     */
    private static final int PICK_IMAGE_REQUEST = 1;
    /**
     * selectedImageUri, fileName and selectedImageBytes are set together on a successful gallery
     * pick and then read by uploadImageToServer.
     */
    private Uri selectedImageUri;
    private String fileName;
    private MaterialToolbar toolbar;

    private byte[] selectedImageBytes;
    /**
     * Created at the end of onCreate and used only for the photo upload; the other requests go
     * through DSCall.
     */
    private RequestQueue requestQueue;
    private static final int MAP_SELECTION_REQUEST_CODE = 101;

    private boolean isActivityActive = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_unit);

        // Must run before the setText calls below, because the view fields are null until setupUI
        // looks them up.
        setupUI();

        // Precondition: selectedUnit must be set before this activity starts. Its base and current
        // values are dereferenced with toString, so a null value there throws while the activity
        // is being created.
        etUnitName.setText(StaticCoreVariables.selectedUnit.getName());
        etUnitDetails.setText(StaticCoreVariables.selectedUnit.getDetails());
        etBaseValue.setText(StaticCoreVariables.selectedUnit.getBaseValue().toString());
        etCurrentValue.setText(StaticCoreVariables.selectedUnit.getValue().toString());
        etLocation.setText(StaticCoreVariables.selectedUnit.getLocation());

        // The map picker returns through onActivityResult with MAP_SELECTION_REQUEST_CODE, and
        // only latitude and longitude are written back to the form.
        etLocation.setOnClickListener(v -> {
            try {
                Intent mapIntent = new Intent(EditUnitActivity.this, MapSelectionActivity.class);
                startActivityForResult(mapIntent, MAP_SELECTION_REQUEST_CODE);
            } catch (Exception e) {
                Log.e("AddUnitActivity", "Error launching location picker", e);
            }
        });

        // The project list is scoped to the logged-in admin taken from the session.
        String url = StaticCoreVariables.BACKEND_URL + "/consult/getProjectConsult?admin=" + StaticCoreVariables.session.getAdmin();
        categoryPositions = new ArrayList<>();
        new DSCall<JSONObject>().getData(this, url, new DSCallBack() {
            @Override
            public Object execute(String response) {
                try {
                    JSONObject responseJson = new JSONObject(response);
                    JSONArray dataArray = responseJson.getJSONObject("response").getJSONArray("data");
                    String[] items = new String[dataArray.length()];

                    // Ids and names are filled at matching positions. For example, data
                    // [{ensIndex:7, ensName:"A"}, {ensIndex:12, ensName:"B"}] gives items
                    // ["A","B"] and categoryPositions [7,12].
                    for (int i = 0; i < dataArray.length(); i++) {
                        JSONObject item = dataArray.getJSONObject(i);
                        categoryPositions.add(item.getInt("ensIndex"));
                        items[i] = item.getString("ensName");
                    }
                    ArrayAdapter<String> adapter = new ArrayAdapter<>(EditUnitActivity.this, android.R.layout.simple_dropdown_item_1line, items);
                    etCategory.setAdapter(adapter);
                    // Assigned only after the whole array is parsed, so a parse error leaves
                    // projectNames empty and Save keeps refusing.
                    projectNames = items;
                    // The dropdown starts on the unit's own project.
                    int own = categoryPositions.indexOf(StaticCoreVariables.selectedUnit.getCategory());
                    // indexOf returns -1 when the unit's category is not among the loaded ids, and
                    // the field then stays blank. Passing false to setText fills the text without
                    // running the filter, so the dropdown does not open.
                    if (own >= 0) {
                        etCategory.setText(items[own], false);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(EditUnitActivity.this, "Error loading projects: " + e.getMessage(), Toast.LENGTH_SHORT).show();
                }
                return null;
            }

            @Override
            public Object onError(Exception e) {
                e.printStackTrace();
                return null;
            }
        });

        btnSave.setOnClickListener(v -> {
            String editurl = StaticCoreVariables.BACKEND_URL + "/consult/updateProjectUnit";
            // projectNames stays an empty array until the project load succeeds, so this also
            // stops categoryPositions.get from being called on an empty list.
            if (projectNames.length == 0) {
                Toast.makeText(EditUnitActivity.this, "No projects loaded", Toast.LENGTH_SHORT).show();
                return;
            }
            String text = etCategory.getText().toString().trim();
            // If the typed project name matches no project, or the field is empty, index stays 0
            // and the first project in the list is sent.
            Integer index = 0;
            if (!text.isEmpty()) {
                // Matching is exact and case-sensitive against the trimmed text. With projectNames
                // ["A","B"] and categoryPositions [7,12], typing "B" gives index 1, and ensProject
                // is sent as "12".
                for (int i = 0; i < projectNames.length; i++) {
                    if (projectNames[i].equals(text)) {
                        index = i;
                        break;
                    }
                }
            }
            int finalIndex = index;
            // Runs asynchronously. On success it opens UnitsActivity, and this activity is not
            // finished here.
            new DSCall<JSONObject>().postData(this, editurl, new DSCallBack() {
                @Override
                public Object execute(String response) {
                    Intent intent = new Intent(EditUnitActivity.this, UnitsActivity.class);
                    startActivity(intent);
                    return null;
                }

                @Override
                public Object onError(Exception e) {
                    Toast.makeText(EditUnitActivity.this, "Error updating unit: " + e.getMessage(), Toast.LENGTH_SHORT).show();
                    return null;
                }
            }, Arrays.asList(new DSParams("ensIndex", StaticCoreVariables.selectedUnit.getId().toString()),
                    new DSParams("ensDetails", etUnitDetails.getText().toString()),
                    new DSParams("ensLocation", etLocation.getText().toString()),
                    new DSParams("ensMinPrice", etBaseValue.getText().toString()),
                    new DSParams("ensPrice", etCurrentValue.getText().toString()),
                    new DSParams("ensProject", categoryPositions.get(finalIndex).toString()),
                    new DSParams("ensUnit", etUnitName.getText().toString()),
                    new DSParams("ensStatus", "AVAILABLE"),
                    new DSParams("ensLatitude", etLatitude.getText().toString()),
                    new DSParams("ensLongitude", etLongitude.getText().toString())));

        });

        // Tapping the photo starts the permission request, then the gallery, then the upload in
        // onActivityResult.
        unitphoto.setOnClickListener(v -> checkPermissionsAndOpenGallery());

        requestQueue = Volley.newRequestQueue(this);
        // The banner request starts independently of the project load, and either one may finish
        // first.
        refreshBanner();
    }

    private void setupUI() {
        etUnitName = findViewById(R.id.etUnitName);
        etUnitDetails = findViewById(R.id.etUnitDetails);
        etBaseValue = findViewById(R.id.etBaseValue);
        etCurrentValue = findViewById(R.id.etCurrentValue);
        etCategory = findViewById(R.id.etCategory);
        // Suggestions appear after a single typed character.
        etCategory.setThreshold(1);
        etLocation = findViewById(R.id.etLocation);
        etLatitude = findViewById(R.id.etLatitude);
        etLongitude = findViewById(R.id.etLongitude);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setTitle("Edit Unit");
        toolbar.setNavigationOnClickListener(v -> getOnBackPressedDispatcher().onBackPressed());

        btnSave = findViewById(R.id.btnSave);
        unitphoto = findViewById(R.id.unitphoto);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The two result branches are independent checks, each keyed on its own request code.
        // Missing coordinate extras default to 0.0.
        if (requestCode == MAP_SELECTION_REQUEST_CODE && resultCode == RESULT_OK && data != null) {
            double latitude = data.getDoubleExtra("latitude", 0.0);
            double longitude = data.getDoubleExtra("longitude", 0.0);
            String address = data.getStringExtra("address");
            etLatitude.setText(String.valueOf(latitude));
            etLongitude.setText(String.valueOf(longitude));
            Toast.makeText(this, "Location selected: " + address, Toast.LENGTH_SHORT).show();
        }
        // The photo is uploaded as soon as it is picked. Reading the bytes and the name happens
        // first, so an IOException there skips both the preview and the upload.
        if (requestCode == PICK_IMAGE_REQUEST && resultCode == RESULT_OK && data != null && data.getData() != null) {
            selectedImageUri = data.getData();
            try {
                selectedImageBytes = getImageBytes(selectedImageUri);
                fileName = getFileNameFromUri(selectedImageUri);
                Glide.with(this).load(selectedImageUri).into(unitphoto);
                uploadImageToServer();
            } catch (IOException e) {
                e.printStackTrace();
                Toast.makeText(EditUnitActivity.this, "Failed to load image", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Fetches the stored photo for this unit, using the same "/UNIT" path suffix as the upload
     * URL. An empty body or an error falls back to the default icon.
     */
    private void refreshBanner() {
        String url = StaticCoreVariables.BACKEND_URL + "/consult/getbanner/" + StaticCoreVariables.selectedUnit.getId() + "/UNIT";
        Log.e("DS_RESPONSE", "Fetching banner from: " + url);
        new DSCall<JSONObject>().getData(this, url, new DSCallBack() {
            @Override
            public Object execute(String response) {
                Log.e("DS_RESPONSE", "Response received, length: " + (response != null ? response.length() : 0));
                // The view changes are posted to the UI thread.
                EditUnitActivity.this.runOnUiThread(() -> {
                    if (response == null || response.isEmpty()) {
                        Log.e("DS_RESPONSE", "Empty response");
                        unitphoto.setImageResource(R.drawable.ic_category_default);
                        return;
                    }
                    updateImageViewWithBase64(response, unitphoto);
                });
                return null;
            }

            @Override
            public Object onError(Exception e) {
                Log.e("DS_RESPONSE", "Error fetching banner: " + e.toString());
                Toast.makeText(EditUnitActivity.this, "Failed to load banner: " + e.getMessage(), Toast.LENGTH_SHORT).show();
                EditUnitActivity.this.runOnUiThread(() -> {
                    unitphoto.setImageResource(R.drawable.ic_category_default);
                    // Tints the default icon with the primary colour. updateImageViewWithBase64
                    // clears this filter first, so a later decoded photo is not tinted.
                    unitphoto.setColorFilter(ContextCompat.getColor(EditUnitActivity.this, R.color.primary));
                });
                return null;
            }
        });
    }

    /**
     * Decodes a base64 image string, with or without a data-URI style prefix, into a bitmap and
     * shows it. Any failure shows the default icon.
     */
    private void updateImageViewWithBase64(String base64String, ImageView imageView) {
        try {
            // Removes any tint that the banner error path may have left on the view.
            imageView.clearColorFilter();
            if (base64String == null || base64String.isEmpty()) {
                Log.e("DS_RESPONSE", "Base64 string is null or empty");
                imageView.setImageResource(R.drawable.ic_category_default);
                return;
            }

            Log.e("DS_RESPONSE", "Base64 string preview: " + (base64String.length() > 100 ? base64String.substring(0, 100) : base64String));

            // Keeps only the part after the first comma. For example,
            // "data:image/png;base64,iVBO…" becomes "iVBO…".
            if (base64String.contains(",")) {
                base64String = base64String.split(",")[1];
                Log.e("DS_RESPONSE", "Prefix removed, new length: " + base64String.length());
            }

            // Android's Base64.decode throws IllegalArgumentException on malformed input, which
            // the first catch handles.
            byte[] decodedBytes = Base64.decode(base64String, Base64.DEFAULT);
            Log.e("DS_RESPONSE", "Decoded byte array length: " + decodedBytes.length);

            // decodeByteArray returns null when the bytes are not a supported image format, which
            // is handled by the else branch.
            Bitmap bitmap = BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.length);
            if (bitmap != null) {
                imageView.setImageBitmap(bitmap);
                Log.e("DS_RESPONSE", "Image loaded successfully. Bitmap size: " + bitmap.getWidth() + "x" + bitmap.getHeight());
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

    private void checkPermissionsAndOpenGallery() {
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
                            List<PermissionRequest> permissions, PermissionToken token) {
                        // Lets the system permission dialog continue without showing a custom
                        // rationale.
                        token.continuePermissionRequest();
                    }
                }).check();
    }

    private void openGallery() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        // The chooser result comes back to onActivityResult under PICK_IMAGE_REQUEST.
        startActivityForResult(Intent.createChooser(intent, "Select Image"), PICK_IMAGE_REQUEST);
    }

    /**
     * Reads the whole content stream into memory in 1024-byte chunks. The finally block closes the
     * input stream even if a read throws.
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
        byteBuffer.close();
        return byteBuffer.toByteArray();
    }

    private String getFileNameFromUri(Uri uri) {
        // This fallback name is used when the query returns no cursor or no rows.
        String result = "image_" + System.currentTimeMillis() + ".jpg";
        String[] projection = {MediaStore.Images.Media.DISPLAY_NAME};
        Cursor cursor = getContentResolver().query(uri, projection, null, null, null);
        if (cursor != null && cursor.moveToFirst()) {
            result = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME));
        }
        // The cursor is closed whether or not it had a row.
        if (cursor != null) {
            cursor.close();
        }
        return result;
    }

    /**
     * Builds and queues a multipart POST carrying the picked image. The session id goes both in a
     * header and in the URL path, and the unit id appears in both the fields and the URL.
     */
    private void uploadImageToServer() {
        try {
            // Guards against an empty pick, for example a zero-length file, before any request is
            // built.
            if (selectedImageBytes == null || selectedImageBytes.length == 0) {
                Toast.makeText(this, "No image selected", Toast.LENGTH_SHORT).show();
                return;
            }

            Map<String, String> headers = new HashMap<>();
            headers.put("session", StaticCoreVariables.session.getSessionId());

            // This map carries the user id and the unit id as plain text fields.
            // project_id holds the unit's id here.
            Map<String, String> fields = new HashMap<>();
            fields.put("user_id", String.valueOf(StaticCoreVariables.session.getUserId()));
            fields.put("project_id", String.valueOf(StaticCoreVariables.selectedUnit.getId()));

            // Create FilePart with actual image bytes and filename
            Map<String, MultipartRequest.FilePart> fileParams = new HashMap<>();

            // Determine mime type from URI or default to image/jpeg
            String mimeType = getContentResolver().getType(selectedImageUri);
            if (mimeType == null) {
                mimeType = "image/jpeg"; // default mime type if unable to detect
            }

            // The file is sent under the part name "image", with the display name read from the
            // provider or the generated fallback.
            fileParams.put("image", new MultipartRequest.FilePart(
                    selectedImageBytes,
                    fileName, // name of the file e.g., "image.jpg"
                    mimeType   // detected or fallback mime type
            ));

            String fullUrl = StaticCoreVariables.BACKEND_URL + "/consult/uploadprojectphoto/"
                    + StaticCoreVariables.session.getSessionId() + "/"
                    + StaticCoreVariables.selectedUnit.getId() + "/UNIT";

            MultipartRequest multipartRequest = new MultipartRequest(
                    fullUrl,
                    headers,
                    fields,
                    fileParams,
                    new Response.Listener<NetworkResponse>() {
                        @Override
                        public void onResponse(NetworkResponse response) {
                            String resultResponse = new String(response.data);
                            Log.d("UploadResponse", resultResponse);
                            Toast.makeText(EditUnitActivity.this, "Image uploaded successfully!", Toast.LENGTH_SHORT).show();
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // Prefers the HTTP status when the server answered, then Volley's
                            // message, then a generic text.
                            String message;
                            if (error.networkResponse != null) {
                                message = "Upload failed: HTTP " + error.networkResponse.statusCode;
                            } else if (error.getMessage() != null) {
                                message = "Upload failed: " + error.getMessage();
                            } else {
                                message = "Upload failed: Unknown error";
                            }
                            Log.e("UploadError", message);
                            Toast.makeText(EditUnitActivity.this, message, Toast.LENGTH_LONG).show();
                        }
                    }
            );
            // The upload gets a 60-second timeout per attempt, with Volley's default retry count
            // and backoff.
            multipartRequest.setRetryPolicy(new DefaultRetryPolicy(
                    60000, // Increased timeout
                    DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
            ));


            requestQueue.add(multipartRequest);
        } catch (Exception e) {
            Log.e("Invalid--", e.toString());
            e.printStackTrace();
        }
    }
}
