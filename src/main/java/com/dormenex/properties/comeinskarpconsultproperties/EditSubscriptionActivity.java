/*
 * Fills the new-subscription form with the selected package's name, details, amount and cycle
 * length. Save posts the edited values together with the package's unchanged id and code. Success
 * opens SubscriptionsActivity, and Cancel just closes the screen.
 */
package com.dormenex.properties.comeinskarpconsultproperties;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import beans.DSParams;
import beans.Subscription;

import com.jalranix.consult.properties.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

import core.DSCall;
import core.DSCallBack;
import core.StaticCoreVariables;

import java.util.Arrays;

/**
 * Edits the subscription held in StaticCoreVariables.selectedSubscription, which must be set
 * before this screen starts, and posts it to updateSubscriptionConsult.
 */
public class EditSubscriptionActivity extends AppCompatActivity {
    private TextInputEditText etSubscriptionName, etSubscriptionDetails, etAmount, etCycleDays;
    private MaterialButton btnSave;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the new-subscription layout, so the same field ids serve both screens.
        setContentView(R.layout.activity_new_subscription);
        etSubscriptionName = findViewById(R.id.etSubscriptionName);
        etSubscriptionDetails = findViewById(R.id.etSubscriptionDetails);
        etAmount = findViewById(R.id.etAmount);
        etCycleDays = findViewById(R.id.etCycleDays);
        btnSave = findViewById(R.id.btnSave);

        // Read once here and captured by the Save listener, so reassigning the static field later
        // does not change what this form saves.
        Subscription subscription = StaticCoreVariables.selectedSubscription;
        etSubscriptionName.setText(subscription.getName());
        etSubscriptionDetails.setText(subscription.getDetails());
        // String.valueOf writes a Double in its Java form, so an amount of 1500 shows as 1500.0; a
        // null amount or cycle length becomes the text null.
        etAmount.setText(String.valueOf(subscription.getAmount()));
        etCycleDays.setText(String.valueOf(subscription.getCycleDays()));

        findViewById(R.id.btnCancel).setOnClickListener(v -> finish());
        // Amount and cycle days go back as the raw field text, unparsed, while id and code are
        // taken from the stored package rather than from the form.
        btnSave.setOnClickListener(v -> {
            String url = StaticCoreVariables.BACKEND_URL + "/consult/updateSubscriptionConsult";
            // Errors are only printed. On success SubscriptionsActivity opens, as after adding.
            new DSCall<String>().postData(EditSubscriptionActivity.this, url, new DSCallBack() {
                @Override
                public Object onError(Exception e) {
                    e.printStackTrace();
                    return null;
                }

                @Override
                public Object execute(String data) {
                    Intent intent = new Intent(EditSubscriptionActivity.this, SubscriptionsActivity.class);
                    startActivity(intent);
                    return null;
                }
            }, Arrays.asList(new DSParams("ensIndex", subscription.getId().toString()),
                    new DSParams("ensAmount", etAmount.getText().toString()),
                    new DSParams("ensCode", subscription.getCode()),
                    new DSParams("ensCycleDays", etCycleDays.getText().toString()),
                    new DSParams("ensDetails", etSubscriptionDetails.getText().toString()),
                    new DSParams("ensName", etSubscriptionName.getText().toString())));
        });
    }
}
