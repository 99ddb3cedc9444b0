/*
 * Records the sale of the unit held in StaticCoreVariables.selectedUnit, which must be set before
 * this screen starts because onCreate and refreshBanner both read it. onCreate fills the form from
 * that unit and loads a project list from the backend into the category dropdown. It also offers a
 * fixed list of payment modes and fetches the unit's banner image. Tapping the location field
 * opens a map picker, and onActivityResult writes the returned coordinates into the form. Save
 * posts the amount, the chosen mode, the reference, the current-value text as the selling price
 * and the unit id, then opens UnitsActivity on success.
 */
package com.dormenex.properties.comeinskarpconsultproperties;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.core.content.ContextCompat;

import beans.DSParams;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.jalranix.consult.properties.R;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

import core.DSCall;
import core.DSCallBack;
import core.StaticCoreVariables;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PurchaseUnitActivity extends AppCompatActivity {
    private TextInputEditText etUnitName, etUnitDetails, etCurrentValue, etLocation,
            etLatitude, etLongitude;
    private AppCompatAutoCompleteTextView etCategory;
    private Uri selectedImageUri;
    private ImageView unitphoto;
    private MaterialToolbar toolbar;
    private static final int PICK_IMAGE_REQUEST = 1;
    /**
     * These are request codes for startActivityForResult. onActivityResult acts only on
     * MAP_SELECTION_REQUEST_CODE (101).
     */
    private static final int MAP_SELECTION_REQUEST_CODE = 101;
    /**
     * This list is filled in step with the dropdown's name array, so entry i holds the ensIndex of
     * the project shown at dropdown position i.
     */
    private List<Integer> categoryPositions;
    private RequestQueue requestQueue;
    private AutoCompleteTextView etPaymentMode;
    /**
     * This stays null until the user picks an item from etPaymentMode. Typing text alone never
     * sets it, and Save refuses to post while it is null.
     */
    private String selectedPaymentMode;
    private TextInputEditText etPaymentReference;
    private TextInputEditText etPaymentAmount;
    private MaterialButton btnSave;
    private String fileName;
    private byte[] selectedImageBytes;
    private boolean isActivityActive = true;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_purchase_unit);
        this.etUnitName = this.findViewById(R.id.etUnitName);
        this.etUnitDetails = this.findViewById(R.id.etUnitDetails);
        this.etCurrentValue = this.findViewById(R.id.etCurrentValue);
        this.etCategory = this.findViewById(R.id.etCategory);
        // Suggestions appear after one typed character.
        this.etCategory.setThreshold(1);
        this.etLocation = this.findViewById(R.id.etLocation);
        this.etLatitude = this.findViewById(R.id.etLatitude);
        this.etLongitude = this.findViewById(R.id.etLongitude);
        // The form is prefilled from the selected unit. getValue() must be non-null because
        // toString is called on it.
        this.etUnitName.setText(StaticCoreVariables.selectedUnit.getName());
        this.etUnitDetails.setText(StaticCoreVariables.selectedUnit.getDetails());
        this.etCurrentValue.setText(StaticCoreVariables.selectedUnit.getValue().toString());
        this.etLocation.setText(StaticCoreVariables.selectedUnit.getLocation());
        this.etLocation.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    Intent mapSelectionIntent = new Intent(PurchaseUnitActivity.this, MapSelectionActivity.class);
                    // onActivityResult checks for this request code to pick up the chosen
                    // coordinates.
                    PurchaseUnitActivity.this.startActivityForResult(mapSelectionIntent, MAP_SELECTION_REQUEST_CODE);
                } catch (Exception e) {
                    Log.e("AddUnitActivity", "Error launching location picker", e);
                }

            }
        });
        // Project names are loaded for the category dropdown. The body is expected as
        // {"response":{"data":[{ensIndex, ensName}, ...]}}.
        String url = StaticCoreVariables.BACKEND_URL + "/consult/getProjectConsult";
        this.categoryPositions = new ArrayList<>();
        new DSCall().getData(this, url, new DSCallBack() {
            public Object onError(Exception e) {
                e.printStackTrace();
                return null;
            }

            // Each project is parsed in order. For example, data [{ensIndex:7, ensName:"A"},
            // {ensIndex:3, ensName:"B"}] gives projectNames ["A","B"] and categoryPositions [7,3].
            // A missing key throws JSONException, which is printed and leaves the dropdown without
            // an adapter. Positions appended before the failure stay in the list, since it is
            // never cleared.
            public Object execute(String res) {
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    JSONArray jsonArray = jsonObject.getJSONObject("response").getJSONArray("data");
                    String[] projectNames = new String[jsonArray.length()];

                    for(int i = 0; i < jsonArray.length(); ++i) {
                        JSONObject project = jsonArray.getJSONObject(i);
                        PurchaseUnitActivity.this.categoryPositions.add(project.getInt("ensIndex"));
                        projectNames[i] = project.getString("ensName");
                    }

                    // The adapter is built only after the whole array has parsed, so a partial
                    // list is never shown.
                    ArrayAdapter<String> adapter = new ArrayAdapter<>(PurchaseUnitActivity.this, android.R.layout.simple_dropdown_item_1line, projectNames);
                    PurchaseUnitActivity.this.etCategory.setAdapter(adapter);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                return null;
            }
        });
        this.btnSave = this.findViewById(R.id.btnSave);
        this.btnSave.setOnClickListener(new View.OnClickListener() {
            // The parameters are read when the button is clicked, not when onCreate runs.
            // selectedPaymentMode is only set by picking a dropdown item, so until then Save is
            // refused.
            public void onClick(View view) {
                if (PurchaseUnitActivity.this.selectedPaymentMode == null) {
                    PurchaseUnitActivity.this.etPaymentMode.setError("Payment mode is required");
                    return;
                }
                // Every value is read as raw text at click time. ensSellingPrice comes from the
                // editable current-value field, ensCanContact is fixed to "true", and ensUnit is
                // the selected unit's id.
                String url = StaticCoreVariables.BACKEND_URL + "/consult/addUnitSale";
                new DSCall().postData(PurchaseUnitActivity.this, url, new DSCallBack() {
                    public Object execute(String res) {
                        // On success this opens the units list. This activity is not finished, so
                        // it stays on the back stack.
                        Intent intent = new Intent(PurchaseUnitActivity.this, UnitsActivity.class);
                        PurchaseUnitActivity.this.startActivity(intent);
                        return null;
                    }

                    public Object onError(Exception e) {
                        // On failure the form is left as it is, so Save can be pressed again.
                        Toast.makeText(PurchaseUnitActivity.this, "Failed to record sale: " + e.getMessage(), Toast.LENGTH_SHORT).show();
                        return null;
                    }
                }, Arrays.asList(new DSParams("ensAmountPaid", PurchaseUnitActivity.this.etPaymentAmount.getText().toString()), new DSParams("ensCanContact", "true"), new DSParams("ensSellingMode", PurchaseUnitActivity.this.selectedPaymentMode), new DSParams("ensSellingPrice", PurchaseUnitActivity.this.etCurrentValue.getText().toString()), new DSParams("ensTransactionReference", PurchaseUnitActivity.this.etPaymentReference.getText().toString()), new DSParams("ensUnit", StaticCoreVariables.selectedUnit.getId().toString())));
            }
        });
        this.unitphoto = this.findViewById(R.id.unitphoto);
        this.toolbar = this.findViewById(R.id.toolbar);
        this.setSupportActionBar(this.toolbar);
        this.toolbar.setTitle("Purchase Unit");
        this.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                PurchaseUnitActivity.this.getOnBackPressedDispatcher().onBackPressed();
            }
        });
        this.requestQueue = Volley.newRequestQueue(this);
        this.etPaymentMode = this.findViewById(R.id.etPaymentMode);
        // This is a fixed list. The picked string is sent verbatim as ensSellingMode, e.g. "Bank
        // Transfer".
        String[] paymentModes = new String[]{"MPESA", "EFT", "CHEQUE", "Credit Card", "Debit Card", "PayPal", "Bank Transfer", "Cash"};
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_dropdown_item_1line, paymentModes);
        this.etPaymentMode.setAdapter(adapter);
        this.etPaymentMode.setThreshold(1);
        this.etPaymentMode.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // This stores the item text and clears the "required" error that Save may have
                // set.
                PurchaseUnitActivity.this.selectedPaymentMode = (String)parent.getItemAtPosition(position);
                PurchaseUnitActivity.this.etPaymentMode.setError(null);
            }
        });
        this.etPaymentReference = this.findViewById(R.id.etPaymentReference);
        this.etPaymentAmount = this.findViewById(R.id.etPaymentAmount);
        // This must run after unitphoto is bound above, because both banner callbacks write to it.
        this.refreshBanner();
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Missing coordinate extras fall back to 0.0, and a missing address shows as "null" in the
        // toast.
        if (requestCode == MAP_SELECTION_REQUEST_CODE && resultCode == RESULT_OK && data != null) {
            double latitude = data.getDoubleExtra("latitude", 0.0);
            double longitude = data.getDoubleExtra("longitude", 0.0);
            String address = data.getStringExtra("address");
            // The coordinates are shown as plain decimal text; e.g. 1.5 becomes "1.5". The
            // location text field itself is not changed.
            this.etLatitude.setText(String.valueOf(latitude));
            this.etLongitude.setText(String.valueOf(longitude));
            Toast.makeText(this, "Location selected: " + address, Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * This requests the unit's banner as a Base64 string from getbanner/{unitId}/UNIT and updates
     * unitphoto inside runOnUiThread. A null or empty body, or an error, shows
     * ic_category_default. Only the error path tints that placeholder with the primary color.
     */
    private void refreshBanner() {
        String url = StaticCoreVariables.BACKEND_URL + "/consult/getbanner/" + StaticCoreVariables.selectedUnit.getId() + "/UNIT";
        Log.e("DS_RESPONSE", "Fetching banner from: " + url);
        new DSCall<>().getData(this, url, new DSCallBack() {
            public Object execute(String res) {
                Log.e("DS_RESPONSE", "Response received, length: " + (res != null ? res.length() : 0));
                PurchaseUnitActivity.this.runOnUiThread(() -> {
                    if (res != null && !res.isEmpty()) {
                        PurchaseUnitActivity.this.updateImageViewWithBase64(res, PurchaseUnitActivity.this.unitphoto);
                    } else {
                        Log.e("DS_RESPONSE", "Empty response");
                        PurchaseUnitActivity.this.unitphoto.setImageResource(R.drawable.ic_category_default);
                    }

                });
                return null;
            }

            public Object onError(Exception e) {
                Log.e("DS_RESPONSE", "Error fetching banner: " + e);
                Toast.makeText(PurchaseUnitActivity.this, "Failed to load banner: " + e.getMessage(), Toast.LENGTH_SHORT).show();
                PurchaseUnitActivity.this.runOnUiThread(() -> {
                    PurchaseUnitActivity.this.unitphoto.setImageResource(R.drawable.ic_category_default);
                    // The tint set here is removed by updateImageViewWithBase64 on a later load.
                    PurchaseUnitActivity.this.unitphoto.setColorFilter(ContextCompat.getColor(PurchaseUnitActivity.this, R.color.primary));
                });
                return null;
            }
        });
    }

    /**
     * Decodes a Base64 image, which may carry a data URI prefix, and shows it in the given view.
     * Any failure, whether a null or empty string, bad Base64 or bytes that are not an image,
     * falls back to ic_category_default.
     */
    private void updateImageViewWithBase64(String base64String, ImageView imageView) {
        try {
            // This removes the primary-color tint that the banner error path may have applied.
            imageView.clearColorFilter();
            if (base64String != null && !base64String.isEmpty()) {
                Log.e("DS_RESPONSE", "Base64 string preview: " + (base64String.length() > 100 ? base64String.substring(0, 100) : base64String));
                // Strip a data URI prefix such as "data:image/png;base64,"
                if (base64String.contains(",")) {
                    // Only the part after the first comma is kept; e.g.
                    // "data:image/png;base64,XYZ" becomes "XYZ". A string ending in a comma makes
                    // split return one element, so [1] throws and the generic catch shows the
                    // placeholder.
                    base64String = base64String.split(",")[1];
                    Log.e("DS_RESPONSE", "Prefix removed, new length: " + base64String.length());
                }

                // Malformed input throws IllegalArgumentException, which is caught below and shows
                // the placeholder.
                byte[] decodedBytes = Base64.decode(base64String, Base64.DEFAULT);
                Log.e("DS_RESPONSE", "Decoded byte array length: " + decodedBytes.length);
                // decodeByteArray returns null rather than throwing when the bytes are not an
                // image format it recognises, hence the null check.
                Bitmap bitmap = BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.length);
                if (bitmap != null) {
                    imageView.setImageBitmap(bitmap);
                    Log.e("DS_RESPONSE", "Image loaded successfully. Bitmap size: " + bitmap.getWidth() + "x" + bitmap.getHeight());
                } else {
                    Log.e("DS_RESPONSE", "Failed to decode bitmap");
                    imageView.setImageResource(R.drawable.ic_category_default);
                }
            } else {
                Log.e("DS_RESPONSE", "Base64 string is null or empty");
                imageView.setImageResource(R.drawable.ic_category_default);
            }

        } catch (IllegalArgumentException e) {
            Log.e("DS_RESPONSE", "Base64 decode error: " + e);
            imageView.setImageResource(R.drawable.ic_category_default);
        } catch (Exception e) {
            Log.e("DS_RESPONSE", "Unexpected error: " + e);
            e.printStackTrace();
            imageView.setImageResource(R.drawable.ic_category_default);
        }

    }

    /**
     * Reads the whole content at the URI into memory in chunks of 1024 bytes. The input stream is
     * closed in finally even if a read throws.
     */
    private byte[] getImageBytes(Uri imageUri) throws IOException {
        InputStream iStream = this.getContentResolver().openInputStream(imageUri);
        ByteArrayOutputStream byteBuffer = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];

        int len;
        try {
            while((len = iStream.read(buffer)) != -1) {
                byteBuffer.write(buffer, 0, len);
            }
        } finally {
            iStream.close();
        }

        byteBuffer.close();
        // toByteArray still returns the collected bytes after close on a ByteArrayOutputStream.
        return byteBuffer.toByteArray();
    }

    /**
     * Returns the provider's display name for the URI. When the query gives no row, it returns a
     * generated name of the form image_<current millis>.jpg.
     */
    private String getFileNameFromUri(Uri uri) {
        String fileName = "image_" + System.currentTimeMillis() + ".jpg";
        String[] projection = new String[]{"_display_name"};
        Cursor cursor = this.getContentResolver().query(uri, projection, null, null, null);
        if (cursor != null && cursor.moveToFirst()) {
            fileName = cursor.getString(cursor.getColumnIndex("_display_name"));
            cursor.close();
        }

        return fileName;
    }
}
