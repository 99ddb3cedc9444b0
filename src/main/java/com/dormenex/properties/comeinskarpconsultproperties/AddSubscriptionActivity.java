/*
 * Collects a subscription name, details, an amount and a cycle length in days, and posts them to
 * the backend's add-subscription endpoint together with a fixed code of "NA". A failure logs the
 * stack trace and shows the message in a toast; a success opens the subscriptions list.
 */
package com.dormenex.properties.comeinskarpconsultproperties;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import beans.DSParams;

import com.jalranix.consult.properties.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

import core.DSCall;
import core.DSCallBack;
import core.StaticCoreVariables;

import java.util.Arrays;

public class AddSubscriptionActivity extends AppCompatActivity {
    private TextInputEditText etSubscriptionName, etSubscriptionDetails, etAmount, etCycleDays;
    private MaterialButton btnSave;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_subscription);
        // A failed view lookup is printed and logged under the tag "SVR" instead of being thrown
        // from onCreate.
        try {
            etSubscriptionName = findViewById(R.id.etSubscriptionName);
            etSubscriptionDetails = findViewById(R.id.etSubscriptionDetails);
            etAmount = findViewById(R.id.etAmount);
            etCycleDays = findViewById(R.id.etCycleDays);
            btnSave = findViewById(R.id.btnSave);
        } catch (Exception e){
            e.printStackTrace();
            Log.e("SVR", e.toString());
        }
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The amount and cycle days are sent as raw field text; nothing here parses them
                // as numbers, so the server receives exactly what was typed, empty text included.
                String subscriptionsUrl = StaticCoreVariables.BACKEND_URL + "/consult/addSubscriptionConsult";
                // Errors show a toast. On success SubscriptionsActivity opens, and this screen
                // stays on the back stack.
                new DSCall<String>().postData(AddSubscriptionActivity.this, subscriptionsUrl, new DSCallBack() {
                    @Override
                    public Object onError(Exception e) {
                        e.printStackTrace();
                        Toast.makeText(AddSubscriptionActivity.this, "Error saving subscription: " + e.getMessage(), Toast.LENGTH_SHORT).show();
                        return null;
                    }

                    @Override
                    public Object execute(String data) {

                        Intent intent = new Intent(AddSubscriptionActivity.this, SubscriptionsActivity.class);
                        startActivity(intent);
                        return null;
                    }
                }, Arrays.asList(new DSParams("ensAmount", etAmount.getText().toString()),
                        new DSParams("ensCode", "NA"),
                        new DSParams("ensCycleDays", etCycleDays.getText().toString()),
                        new DSParams("ensDetails", etSubscriptionDetails.getText().toString()),
                        new DSParams("ensName", etSubscriptionName.getText().toString())));
            }
        });
    }
}
