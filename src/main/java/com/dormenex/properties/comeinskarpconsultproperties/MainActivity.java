/*
 * Validates the sign-in form, posts the credentials through DSCall and, on a parsable answer,
 * stores a LoginSession in StaticCoreVariables.session, then opens a dashboard and finishes.
 * signIn sets a placeholder session before the request, and only a successful answer replaces it.
 * A failed request and an answer missing a field both end in the callback's onError. That puts the
 * form back in its editable state, with the message shown on the password field.
 */
package com.dormenex.properties.comeinskarpconsultproperties;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import beans.DSParams;
import beans.LoginSession;

import com.jalranix.consult.properties.R;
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
 * Sign-in screen, the app's start and where every log-out returns. It posts the e-mail and
 * password to /consult/login, makes the answer the session and opens the admin dashboard for
 * admins and professionals, the user dashboard for customers.
 */
public class MainActivity extends AppCompatActivity {
    private TextInputEditText emailEditText;
    private TextInputEditText passwordEditText;
    private MaterialButton signInButton;
    private ProgressBar loadingProgressBar;
    private TextView signUpText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login);

        emailEditText = findViewById(R.id.emailEditText);
        passwordEditText = findViewById(R.id.passwordEditText);
        signInButton = findViewById(R.id.signInButton);
        loadingProgressBar = findViewById(R.id.loadingProgressBar);
        signUpText = findViewById(R.id.signUpText);

        signInButton.setOnClickListener(v -> signIn());
        signUpText.setOnClickListener(v -> startActivity(new Intent(MainActivity.this, RegisterActivity.class)));
    }

    private void signIn() {
        // The e-mail is trimmed, but the password is sent exactly as typed, so surrounding spaces
        // count as part of it.
        String email = emailEditText.getText().toString().trim();
        String password = passwordEditText.getText().toString();

        // Checks run in order and stop at the first failure, so with both fields empty only the
        // e-mail shows an error.
        if (email.isEmpty()) {
            emailEditText.setError("Email is required");
            emailEditText.requestFocus();
            return;
        }

        if (password.isEmpty()) {
            passwordEditText.setError("Password is required");
            passwordEditText.requestFocus();
            return;
        }

        // The button stays disabled until an answer arrives, so a second tap cannot send another
        // login while the first is pending.
        loadingProgressBar.setVisibility(View.VISIBLE);
        signInButton.setEnabled(false);

        // A log-out leaves the session null, and DSCall sends its id with every request.
        StaticCoreVariables.session = new LoginSession("NA");
        String url = StaticCoreVariables.BACKEND_URL + "/consult/login";
        ArrayList<DSParams> params = new ArrayList<>(Arrays.asList(
            new DSParams("ensEmail", email),
            new DSParams("ensPassword", password)
        ));

        DSCall dsCall = new DSCall();
        dsCall.postData(MainActivity.this, url, new DSCallBack() {
            @Override
            public Object execute(String res) {
                try {
                    // If any of userType, sessionId, userId, userName or email is missing, the
                    // answer is treated like a network error and the placeholder session remains.
                    JSONObject data = new JSONObject(res).getJSONObject("response").getJSONObject("data");
                    String userType = data.getString("userType");
                    LoginSession session = new LoginSession(data.getString("sessionId"));
                    session.setUserId(data.getInt("userId"));
                    session.setUserName(data.getString("userName"));
                    session.setUpn(data.getString("email"));
                    // Only the exact, case-sensitive "ADMIN" sets the flag. Every type other than
                    // "CUSTOMER" opens the admin dashboard.
                    session.setAdmin(userType.equals("ADMIN"));
                    StaticCoreVariables.session = session;

                    // Professionals share the admin dashboard, which withholds the admin-only
                    // cards from accounts whose admin flag is false.
                    Class<?> dashboard = userType.equals("CUSTOMER")
                        ? UserDashboardActivity.class : AdminDashboardActivity.class;
                    startActivity(new Intent(MainActivity.this, dashboard));
                    // Finishing the sign-in screen means that back from the dashboard does not
                    // return here.
                    finish();
                } catch (JSONException e) {
                    onError(e);
                }
                return null;
            }

            @Override
            public Object onError(Exception e) {
                // The form stays with its input, and the backend's reason is shown on it.
                loadingProgressBar.setVisibility(View.GONE);
                signInButton.setEnabled(true);
                // The exception's message, whether it comes from DSCall or from the JSON parser,
                // is shown as the password field's error.
                passwordEditText.setError(e.getMessage());
                passwordEditText.requestFocus();
                return null;
            }
        }, params);
    }
}
