/*
 * Fills an edit form with the signed-in user's profile, validates the edited values and posts
 * them, then copies the new name and e-mail into StaticCoreVariables.session and closes. onCreate
 * starts the load right away. updateProfile runs whenever the button is tapped and sends whatever
 * the fields hold at that moment. Both requests report failure by toast and leave the form as it
 * is; only a successful update closes the screen.
 */
package com.dormenex.properties.comeinskarpconsultproperties;

import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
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

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Edits the signed-in user's names, e-mail and mobile. The form is filled from
 * /consult/getUserProfile, checked as the register form checks it, and posted to
 * /consult/updateUserProfile; the session then carries the new name and e-mail.
 */
public class ProfileChangeActivity extends AppCompatActivity {
    private TextInputEditText firstNameEditText;
    private TextInputEditText lastNameEditText;
    private TextInputEditText emailEditText;
    private TextInputEditText mobileEditText;
    private MaterialButton updateProfileButton;
    private ProgressBar loadingProgressBar;
    private MaterialToolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edit_profile);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The navigation icon behaves like the system back button.
        toolbar.setNavigationOnClickListener(v -> getOnBackPressedDispatcher().onBackPressed());

        firstNameEditText = findViewById(R.id.firstNameEditText);
        lastNameEditText = findViewById(R.id.lastNameEditText);
        emailEditText = findViewById(R.id.emailEditText);
        mobileEditText = findViewById(R.id.mobileEditText);
        updateProfileButton = findViewById(R.id.updateProfileButton);
        loadingProgressBar = findViewById(R.id.loadingProgressBar);

        updateProfileButton.setOnClickListener(v -> updateProfile());
        // The listener is set before the load starts, so the button is live while the form is
        // still being filled.
        loadProfile();
    }

    private void loadProfile() {
        loadingProgressBar.setVisibility(View.VISIBLE);
        String url = StaticCoreVariables.BACKEND_URL + "/consult/getUserProfile";
        new DSCall().getData(ProfileChangeActivity.this, url, new DSCallBack() {
            @Override
            public Object execute(String res) {
                loadingProgressBar.setVisibility(View.GONE);
                try {
                    JSONObject data = new JSONObject(res).getJSONObject("response").getJSONObject("data");
                    // optString gives "" for a missing key, so an absent value leaves its field
                    // empty instead of failing the load.
                    firstNameEditText.setText(data.optString("ensName"));
                    lastNameEditText.setText(data.optString("ensOtherNames"));
                    emailEditText.setText(data.optString("ensEmail"));
                    mobileEditText.setText(data.optString("ensMobile"));
                } catch (JSONException e) {
                    // A malformed answer leads to the same toast as a failed request; the progress
                    // bar is already hidden by then.
                    onError(e);
                }
                return null;
            }

            @Override
            public Object onError(Exception e) {
                loadingProgressBar.setVisibility(View.GONE);
                Toast.makeText(ProfileChangeActivity.this,
                    "Could not load the profile: " + e.getMessage(), Toast.LENGTH_LONG).show();
                return null;
            }
        });
    }

    /**
     * The same checks, in the same order and with the same messages, as RegisterActivity's. Other
     * names are optional.
     */
    private void updateProfile() {
        String firstName = firstNameEditText.getText().toString().trim();
        String otherNames = lastNameEditText.getText().toString().trim();
        String email = emailEditText.getText().toString().trim();
        String mobile = mobileEditText.getText().toString().trim();

        // Checks stop at the first failure in field order, so an empty first name hides any
        // problem with the e-mail or mobile.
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

        // Patterns.EMAIL_ADDRESS is the platform's e-mail pattern; a value without "@", such as
        // "name.example", fails here.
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

        // Only the length is checked: 10 or more characters pass, so "0241234567" passes and
        // "024123456" fails.
        if (mobile.length() < 10) {
            mobileEditText.setError("Enter a valid mobile number");
            mobileEditText.requestFocus();
            return;
        }

        loadingProgressBar.setVisibility(View.VISIBLE);
        // The button stays disabled until either callback re-enables it, so one tap sends one
        // update.
        updateProfileButton.setEnabled(false);

        String url = StaticCoreVariables.BACKEND_URL + "/consult/updateUserProfile";
        // otherNames is sent even when it is empty.
        ArrayList<DSParams> params = new ArrayList<>(Arrays.asList(
            new DSParams("ensName", firstName),
            new DSParams("ensOtherNames", otherNames),
            new DSParams("ensEmail", email),
            new DSParams("ensMobile", mobile)
        ));

        new DSCall().postData(ProfileChangeActivity.this, url, new DSCallBack() {
            @Override
            public Object execute(String res) {
                loadingProgressBar.setVisibility(View.GONE);
                updateProfileButton.setEnabled(true);
                // The session name is the first name, a space and the other names, then trimmed,
                // so first name "Jo" with no other names gives "Jo". The e-mail becomes the
                // session's upn, as it is at sign-in.
                StaticCoreVariables.session.setUserName((firstName + " " + otherNames).trim());
                StaticCoreVariables.session.setUpn(email);
                Toast.makeText(ProfileChangeActivity.this, "Profile updated", Toast.LENGTH_SHORT).show();
                // Finishing returns to the screen that opened this one.
                finish();
                return null;
            }

            @Override
            public Object onError(Exception e) {
                // The form keeps the typed values, so the user can try again.
                loadingProgressBar.setVisibility(View.GONE);
                updateProfileButton.setEnabled(true);
                Toast.makeText(ProfileChangeActivity.this,
                    "Update failed: " + e.getMessage(), Toast.LENGTH_LONG).show();
                return null;
            }
        }, params);
    }
}
