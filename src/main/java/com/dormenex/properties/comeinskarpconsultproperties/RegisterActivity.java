/*
 * Collects account details for a new user, validates them in a fixed order and posts them to the
 * backend's addUserAccount endpoint. A radio group switches between Customer and Professional.
 * Only Professional shows and requires the registration number and city fields, and switching back
 * to Customer clears them. While the request runs, the progress bar is shown and the button
 * disabled; both callbacks restore them, and success finishes the activity.
 */
package com.dormenex.properties.comeinskarpconsultproperties;

import android.os.Bundle;
import android.util.Patterns;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import beans.DSParams;

import com.jalranix.consult.properties.R;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

import core.DSCall;
import core.DSCallBack;
import core.StaticCoreVariables;

import java.util.ArrayList;
import java.util.Arrays;

public class RegisterActivity extends AppCompatActivity {
    private TextInputEditText firstNameEditText;
    private TextInputEditText otherNamesEditText;
    private TextInputEditText emailEditText;
    private TextInputEditText mobileEditText;
    private TextInputEditText passwordEditText;
    private TextInputEditText confirmPasswordEditText;
    
    // Professional category fields
    private TextInputEditText registrationNumberEditText;
    private TextInputEditText cityRegionEditText;
    
    /**
     * Only radioProfessional is read to decide the category. Any other state, including no
     * selection, counts as Customer.
     */
    private RadioGroup categoryRadioGroup;
    private RadioButton radioCustomer;
    private RadioButton radioProfessional;
    /**
     * This is shown only while Professional is checked.
     */
    private LinearLayout professionalFieldsContainer;
    
    private MaterialButton registerButton;
    private ProgressBar loadingProgressBar;
    private TextView loginText;
    private MaterialToolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.register);

        // Setup Toolbar
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(v -> getOnBackPressedDispatcher().onBackPressed());

        // Initialize views
        categoryRadioGroup = findViewById(R.id.categoryRadioGroup);
        radioCustomer = findViewById(R.id.radioCustomer);
        radioProfessional = findViewById(R.id.radioProfessional);
        firstNameEditText = findViewById(R.id.firstNameEditText);
        otherNamesEditText = findViewById(R.id.otherNamesEditText);
        emailEditText = findViewById(R.id.emailEditText);
        mobileEditText = findViewById(R.id.mobileEditText);
        passwordEditText = findViewById(R.id.passwordEditText);
        confirmPasswordEditText = findViewById(R.id.confirmPasswordEditText);
        
        // Professional category fields
        registrationNumberEditText = findViewById(R.id.registrationNumberEditText);
        cityRegionEditText = findViewById(R.id.cityRegionEditText);
        professionalFieldsContainer = findViewById(R.id.professionalFieldsContainer);
        
        registerButton = findViewById(R.id.registerButton);
        loadingProgressBar = findViewById(R.id.loadingProgressBar);
        loginText = findViewById(R.id.loginText);

        // Setup category radio group listener
        categoryRadioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == R.id.radioProfessional) {
                professionalFieldsContainer.setVisibility(View.VISIBLE);
            } else {
                professionalFieldsContainer.setVisibility(View.GONE);
                // Clear professional fields when Customer is selected
                registrationNumberEditText.setText("");
                cityRegionEditText.setText("");
            }
        });

        // Set click listeners
        registerButton.setOnClickListener(v -> registerUser());
        // The login link only finishes this activity, returning to whatever screen started
        // registration.
        loginText.setOnClickListener(v -> finish());
    }

    /**
     * Returns "Professional" only when radioProfessional is checked. registerUser compares this
     * exact string and sends it as userCategory.
     */
    private String getSelectedCategory() {
        return radioProfessional.isChecked() ? "Professional" : "Customer";
    }

    /**
     * Checks run top to bottom and stop at the first failing field, which gets an error and focus.
     * otherNames is never checked, so it may be empty. The request is sent only after every check
     * passes.
     */
    private void registerUser() {
        String firstName = firstNameEditText.getText().toString().trim();
        String otherNames = otherNamesEditText.getText().toString().trim();
        String email = emailEditText.getText().toString().trim();
        String mobile = mobileEditText.getText().toString().trim();
        // Passwords are not trimmed, so leading or trailing spaces count toward the length and the
        // match.
        String password = passwordEditText.getText().toString();
        String confirmPassword = confirmPasswordEditText.getText().toString();
        String userCategory = getSelectedCategory();
        String registrationNumber = registrationNumberEditText.getText().toString().trim();
        String cityRegion = cityRegionEditText.getText().toString().trim();

        // Validation
        if (firstName.isEmpty()) {
            firstNameEditText.setError("First name is required");
            firstNameEditText.requestFocus();
            return;
        }

        if (email.isEmpty()) {
            emailEditText.setError("Email is required");
            emailEditText.requestFocus();
            return;
        }

        if (!android.util.Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            emailEditText.setError("Enter a valid email address");
            emailEditText.requestFocus();
            return;
        }

        if (mobile.isEmpty()) {
            mobileEditText.setError("Mobile number is required");
            mobileEditText.requestFocus();
            return;
        }

        // Only the length is checked, not the characters: "0712345678" (10) passes, "071234567"
        // (9) fails, and any 10 characters pass.
        if (mobile.length() < 10) {
            mobileEditText.setError("Enter a valid mobile number");
            mobileEditText.requestFocus();
            return;
        }

        if (password.isEmpty()) {
            passwordEditText.setError("Password is required");
            passwordEditText.requestFocus();
            return;
        }

        // The length counts characters as typed: "abcde" (5) fails and "abcdef" (6) passes.
        if (password.length() < 6) {
            passwordEditText.setError("Password must be at least 6 characters");
            passwordEditText.requestFocus();
            return;
        }

        if (!password.equals(confirmPassword)) {
            confirmPasswordEditText.setError("Passwords do not match");
            confirmPasswordEditText.requestFocus();
            return;
        }


        // The registration number and city are required only for Professional. Registration number
        // is checked first.
        if (userCategory.equals("Professional")) {

            if (registrationNumber.isEmpty()) {
                registrationNumberEditText.setError("Professional registration number is required");
                registrationNumberEditText.requestFocus();
                return;
            }

            if (cityRegion.isEmpty()) {
                cityRegionEditText.setError("City/Region is required");
                cityRegionEditText.requestFocus();
                return;
            }
        }

        // Disabling the button stops a second submit while the call is pending. Both callbacks
        // re-enable it.
        loadingProgressBar.setVisibility(View.VISIBLE);
        registerButton.setEnabled(false);

        // Make registration call
        String url = StaticCoreVariables.BACKEND_URL + "/consult/addUserAccount";
        // Every field is sent for both categories, so for Customer the registration number and
        // city go as empty strings. confirmpassword is sent alongside ensPassword. ensStatus is
        // fixed to ACTIVE and ensIsApproved to "false". ensIsProfessional is the text "true" or
        // "false" taken from the category.
        ArrayList<DSParams> params = new ArrayList<>(Arrays.asList(
            new DSParams("ensName", firstName),
            new DSParams("ensOtherNames", otherNames),
            new DSParams("ensEmail", email),
            new DSParams("ensMobile", mobile),
            new DSParams("ensPassword", password),
            new DSParams("confirmpassword", confirmPassword),
            new DSParams("ensStatus", "ACTIVE"),
            new DSParams("ensTenant", StaticCoreVariables.tenantId),
            // Category-based parameters
            new DSParams("userCategory", userCategory),
            new DSParams("ensIsProfessional", String.valueOf(userCategory.equals("Professional"))),
            new DSParams("ensRegistrationNumber", registrationNumber),
            new DSParams("ensCity", cityRegion),
            new DSParams("ensIsApproved", "false")
        ));

        DSCall dsCall = new DSCall();
        dsCall.postData(RegisterActivity.this, url, new DSCallBack() {
            @Override
            public Object execute(String res) {
                // The UI changes are wrapped in runOnUiThread so they run on the main thread
                // whichever thread DSCall uses for the callback.
                runOnUiThread(() -> {
                    loadingProgressBar.setVisibility(View.GONE);
                    registerButton.setEnabled(true);
                    Toast.makeText(RegisterActivity.this,
                        "Registration successful! Please login.",
                        Toast.LENGTH_LONG).show();
                    // Return to login screen
                    finish();
                });
                return null;
            }

            @Override
            public Object onError(Exception e) {
                // On error the form keeps its contents so the user can retry. The exception
                // message is shown as it is.
                runOnUiThread(() -> {
                    loadingProgressBar.setVisibility(View.GONE);
                    registerButton.setEnabled(true);
                    Toast.makeText(RegisterActivity.this,
                        "Registration failed: " + e.getMessage(),
                        Toast.LENGTH_LONG).show();
                });
                return null;
            }
        }, params);
    }
}
