/*
 * A form for paying for a subscription package: the user picks a package and a payment mode, may
 * type a reference, and Save posts these to the backend. onCreate wires the views and selection
 * listeners, prefills from a package chosen on the previous screen, creates the name-to-package
 * map and calls setupDropdowns. setupDropdowns fetches the package list into that map and the name
 * dropdown, and fills the payment-mode dropdown from a fixed list. The listeners and the preset
 * share selectedSubscription and selectedPaymentMode, which the Save handler checks before it
 * sends the package id, mode and reference.
 */
package com.dormenex.properties.comeinskarpconsultproperties;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Toast;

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
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PaySubscriptionActivity extends AppCompatActivity {
    private TextInputEditText etSubscriptionDetails;
    private TextInputEditText etAmount;
    private TextInputEditText etCycleDays;
    private AutoCompleteTextView etSubscriptionName;
    private AutoCompleteTextView etPaymentMode;
    private TextInputEditText etPaymentReference;
    private MaterialButton btnSave;

    /**
     * Keyed by package name as sent by the server. When a name repeats, only the last package read
     * is kept, so both dropdown entries map to that one package.
     */
    private Map<String,Subscription> subscriptions;
    private Subscription selectedSubscription;
    private String selectedPaymentMode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_user_subscription);

        try{
            // Initialize views
            etSubscriptionDetails = findViewById(R.id.etSubscriptionDetails);
            etAmount = findViewById(R.id.etAmount);
            etCycleDays = findViewById(R.id.etCycleDays);
            etPaymentReference=findViewById(R.id.etPaymentReference);

            etSubscriptionName = findViewById(R.id.etSubscriptionName);
            etSubscriptionName.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The adapter holds plain names, so the chosen name is the lookup key into
                    // subscriptions. This listener can fire only after setupDropdowns has filled
                    // both the map and the adapter.
                    String selectedItem = (String) parent.getItemAtPosition(position);
                    selectedSubscription= subscriptions.get(selectedItem);
                    // Clears the required-field error that Save may have set.
                    etSubscriptionName.setError(null);
                    etSubscriptionDetails.setText(selectedSubscription.getDetails());
                    etAmount.setText(selectedSubscription.getAmount().toString());
                    etCycleDays.setText(selectedSubscription.getCycleDays().toString());
                }
            });

            etPaymentMode=findViewById(R.id.etPaymentMode);
            etPaymentMode.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Typing text without picking from the list never sets this field, so Save
                    // still reports the mode as missing.
                    selectedPaymentMode = (String) parent.getItemAtPosition(position);
                    etPaymentMode.setError(null);
                }
            });

            btnSave = findViewById(R.id.btnSave);

            // The package tapped in the list, if any, is the one shown and paid.
            selectedSubscription = StaticCoreVariables.selectedSubscription;
            if (selectedSubscription != null) {
                // Passing false sets the text without filtering, so the dropdown does not pop open
                // when the screen appears.
                etSubscriptionName.setText(selectedSubscription.getName(), false);
                etSubscriptionDetails.setText(selectedSubscription.getDetails());
                etAmount.setText(selectedSubscription.getAmount().toString());
                etCycleDays.setText(selectedSubscription.getCycleDays().toString());
            }

            // The map must exist before setupDropdowns runs, because its response callback fills
            // it.
            subscriptions=new HashMap<>();

            setupDropdowns();
        }catch (Exception e){
            // A failure anywhere above is only logged, and the screen stays open with whatever was
            // wired up before it.
            e.printStackTrace();
            Log.e("SVR",e.toString());
        }

        // selectedSubscription comes from the list's tap or from picking a name in the dropdown,
        // and selectedPaymentMode from its dropdown. Until both are set, Save is refused.
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (selectedSubscription == null) {
                    etSubscriptionName.setError("Package is required");
                    return;
                }
                if (selectedPaymentMode == null) {
                    etPaymentMode.setError("Payment mode is required");
                    return;
                }
                // The payment reference is sent exactly as typed and may be empty, since nothing
                // checks it.
                String urlString=StaticCoreVariables.BACKEND_URL+"/consult/addUserPackageRelationship";
                DSCall dsCall=new DSCall<>();

                // The package is identified to the backend by its numeric id, not its name.
                dsCall.postData(PaySubscriptionActivity.this,urlString, new DSCallBack() {
                    @Override
                    public Object onError(Exception e) {
                        e.printStackTrace();
                        Toast.makeText(PaySubscriptionActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                        return null;
                    }

                    @Override
                    public Object execute(String s) {
                        // Navigation happens only on success. onError shows the error, leaving the
                        // user on this screen.
                        Intent intent = new Intent(PaySubscriptionActivity.this, SubscriptionsUserActivity.class);
                        startActivity(intent);
                        return null;
                    }
                }, Arrays.asList(new DSParams("ensSubscription",selectedSubscription.getId().toString()),
                        new DSParams("paymentMode",selectedPaymentMode), new DSParams("paymentRef",etPaymentReference.getText().toString())));
            }
        });
    }

    private void setupDropdowns() {
            String urlString=StaticCoreVariables.BACKEND_URL+"/consult/getSubscriptionConsult";
            DSCall dsCall=new DSCall<>();
            dsCall.getData(PaySubscriptionActivity.this, urlString, new DSCallBack() {
                    @Override
                    public Object onError(Exception e) {
                        e.printStackTrace();
                        return null;
                    }

                    @Override
                    public Object execute(String response) {
                        try {
                            JSONObject jObject = new JSONObject(response);
                            // Expects a JSON object whose "response" member holds a "data" array
                            // of packages.
                            JSONArray subscriptionsJ=jObject.getJSONObject("response").getJSONArray("data");

                            String [] subscriptionNames=new String[subscriptionsJ.length()];

                            // A missing or mistyped field throws JSONException and stops the loop.
                            // Packages read before that point are already in the map, but the
                            // adapter below is never set, so the dropdown stays empty.
                            for(int k=0;k<subscriptionsJ.length();k++){
                                JSONObject subscription= subscriptionsJ.getJSONObject(k);

                                // Type and status are fixed strings here rather than values read
                                // from the response.
                                Subscription subscription1 = new Subscription(
                                        subscription.getInt("ensIndex"),
                                        subscription.getString("ensName"),
                                        subscription.getString("ensDetails"),
                                        "Subscription",
                                        subscription.getDouble("ensAmount"),
                                        subscription.getInt("ensCycleDays"),
                                        subscription.getString("ensCode"),
                                        "ACTIVE",
                                        subscription.getString("ensDateCreated"),
                                        subscription.getInt("subscribers"),
                                        subscription.getInt("renewals")
                                );
                                subscriptions.put(subscription.getString("ensName"),subscription1);


                                subscriptionNames[k]=subscription.getString("ensName");
                            }
                            // Setup subscription dropdown
                            ArrayAdapter<String> subscriptionNameAdapter = new ArrayAdapter<>(PaySubscriptionActivity.this,
                                    android.R.layout.simple_dropdown_item_1line, subscriptionNames);
                            etSubscriptionName.setAdapter(subscriptionNameAdapter);
                            // A threshold of 1 shows matching names after the first typed
                            // character.
                            etSubscriptionName.setThreshold(1);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        return null;
                    }
            });

            // Payment mode options
            String[] paymentModes = {"MPESA", "EFT", "CHEQUE", "Credit Card", "Debit Card", "PayPal", "Bank Transfer", "Cash"};

            ArrayAdapter<String> paymentModeAdapter = new ArrayAdapter<>(this,
                    android.R.layout.simple_dropdown_item_1line, paymentModes);
            etPaymentMode.setAdapter(paymentModeAdapter);
            etPaymentMode.setThreshold(1);
    }
}
