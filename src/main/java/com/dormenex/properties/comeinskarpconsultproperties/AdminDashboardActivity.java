/*
 * Builds the admin dashboard by starting seven independent backend GET requests through DSCall
 * when the screen is created. Each request has its own DSCallBack that parses the body, reads the
 * array at response.data, and writes a count, a sum or one activity row into its own TextView. No
 * two callbacks write to the same view, so the order in which responses arrive does not change the
 * result. Callbacks and click handlers read only the static session (admin flag, user name) and
 * BACKEND_URL. Card taps open other screens, and the users and subscriptions screens are open only
 * to admins.
 */
package com.dormenex.properties.comeinskarpconsultproperties;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.jalranix.consult.properties.R;
import com.google.android.material.card.MaterialCardView;

import core.DSCall;
import core.DSCallBack;
import core.StaticCoreVariables;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdminDashboardActivity extends AppCompatActivity {

    /**
     * categoryListing is bound to the cardProjects view and cardPublishing to cardReports, so the
     * field names differ from the layout ids.
     */
    private MaterialCardView cardPublishing,cardUnits,cardSales,cardSubscriptions,categoryListing,userListing;
    /**
     * Apart from welcomeText, these views are filled from the network callbacks, so each one shows
     * its layout text until its response is parsed.
     */
    private TextView welcomeText,totalProjects,totalUsers,totalRevenue ,activityTitleUser,activityUserDetails,activityUserTime,activitySaleTitle,activitySaleDetails,activitySaleTime,activitySubscriptionTitle,activitySubscriptionDetails,activitySubscriptionTime,pendingapprovals,unitsAvailable,activeSubscriptions;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before any findViewById call below, or every lookup returns
        // null and the later setText calls fail.
        setContentView(R.layout.activity_admin_dashboard);

        // Initialize views
        userListing= findViewById(R.id.cardUsers);
        categoryListing = findViewById(R.id.cardProjects);
        cardSubscriptions = findViewById(R.id.cardSubscriptions);
        cardSales = findViewById(R.id.cardSales);
        cardPublishing = findViewById(R.id.cardReports);
        cardUnits = findViewById(R.id.cardUnits);
        welcomeText = findViewById(R.id.welcomeText);
        totalProjects = findViewById(R.id.totalProjects);
        totalUsers = findViewById(R.id.totalUsers);
        totalRevenue = findViewById(R.id.totalRevenue);
        activityTitleUser = findViewById(R.id.activityTitleUser);
        activityUserDetails = findViewById(R.id.activityUserDetails);
        activityUserTime = findViewById(R.id.activityUserTime);
        activitySaleTitle = findViewById(R.id.activitySaleTitle);
        activitySaleDetails = findViewById(R.id.activitySaleDetails);
        activitySaleTime = findViewById(R.id.activitySaleTime);
        activitySubscriptionTitle = findViewById(R.id.activitySubscriptionTitle);
        activitySubscriptionDetails = findViewById(R.id.activitySubscriptionDetails);
        activitySubscriptionTime = findViewById(R.id.activitySubscriptionTime);
        pendingapprovals = findViewById(R.id.pendingapprovals);
        unitsAvailable = findViewById(R.id.unitsAvailable);
        activeSubscriptions = findViewById(R.id.activeSubscriptions);
        // The admin flag is appended as text, giving for example "?admin=true", so the backend can
        // choose what to return for this session.
        String getRecentActivities = StaticCoreVariables.BACKEND_URL+"/consult/getRecentActivities/1?admin="+StaticCoreVariables.session.getAdmin();
        new DSCall().getData(this,getRecentActivities ,new DSCallBack() {

            @Override
            public Object onError(Exception ex) {
                // On a transport error the three activity rows keep their layout text, because
                // nothing is set here.
                ex.printStackTrace();
                return null;
            }

            @Override
            public Object execute(String rspns) {
                try {

                    JSONObject  jsonObject    = new JSONObject(rspns);
                    // A body without a "response" object or a "data" array throws JSONException,
                    // which is caught below and leaves every row unchanged.
                    JSONArray   jsonArray     = jsonObject.getJSONObject("response").getJSONArray("data");
                    // Rows are filled only when exactly three entries arrive. With two or four
                    // entries all rows keep their layout text.
                    if(jsonArray.length()==3)
                    {
                        for(int i = 0; i < jsonArray.length();i++)
                        {
                            JSONObject objet = jsonArray.getJSONObject(i);

                            // The slot is fixed by position: index 0 fills the user row, 1 the
                            // sale row and 2 the subscription row.
                            if(i==0)
                            {

                                // getString throws on a missing key, which stops the loop midway.
                                // For example, if entry 1 lacks activityTime, row 0 and the sale
                                // title and details are already set, while the sale time and the
                                // whole subscription row stay unchanged.
                                activityTitleUser.setText(objet.getString("activityTitle"));
                                activityUserDetails.setText(objet.getString("activityDetails"));
                                activityUserTime.setText(objet.getString("activityTime"));
                            }
                            else if(i==1)
                            {
                                activitySaleTitle.setText(objet.getString("activityTitle"));
                                activitySaleDetails.setText(objet.getString("activityDetails"));
                                activitySaleTime.setText(objet.getString("activityTime"));
                            }
                            else if(i==2)
                            {
                                activitySubscriptionTitle.setText(objet.getString("activityTitle"));
                                activitySubscriptionDetails.setText(objet.getString("activityDetails"));
                                activitySubscriptionTime.setText(objet.getString("activityTime"));

                            }
                        }
                    }


                } catch (JSONException ex) {
                    ex.printStackTrace();
                }

                return null;
            }
        });

        // No admin parameter is sent, so every user sees the count of all packages returned.
        String getSubscription =StaticCoreVariables.BACKEND_URL+"/consult/getSubscriptionPackage";
        new DSCall().getData(this, getSubscription, new DSCallBack() {

            @Override
            public Object onError(Exception ex) {
                ex.printStackTrace();
                return null;
            }

            @Override
            public Object execute(String rspns) {
                try {
                    JSONObject  jsonObject    = new JSONObject(rspns);
                    JSONArray   jsonArray     = jsonObject.getJSONObject("response").getJSONArray("data");

                    // The figure is the array length. Four packages display "4", and an empty
                    // array displays "0".
                    activeSubscriptions.setText(String.valueOf(jsonArray.length()));

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                return null;
            }
        });

        // Units are requested with the admin flag, so the count depends on what the backend
        // returns for that flag.
        String getProjectUnit  = StaticCoreVariables.BACKEND_URL+"/consult/getProjectUnit?admin="+StaticCoreVariables.session.getAdmin();
        new DSCall().getData(this, getProjectUnit, new DSCallBack() {

            @Override
            public Object onError(Exception ex) {
                ex.printStackTrace();
                return null;
            }

            @Override
            public Object execute(String rspns) {
                try {
                    JSONObject  jsonObject    = new JSONObject(rspns);
                    JSONArray   jsonArray     = jsonObject.getJSONObject("response").getJSONArray("data");

                    unitsAvailable.setText(String.valueOf(jsonArray.length()));

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                return null;
            }
        });

        // The PENDING path segment asks only for payments in that state, and each one counts as
        // one pending approval.
        String userSubscriptionPayment = StaticCoreVariables.BACKEND_URL+"/consult/getUserSubscriptionPayment/PENDING";
        new DSCall().getData(this,userSubscriptionPayment, new DSCallBack() {

            @Override
            public Object onError(Exception ex) {
                ex.printStackTrace();
                return null;
            }

            @Override
            public Object execute(String rspns) {
                try {
                    JSONObject  jsonObject    = new JSONObject(rspns);
                    JSONArray   jsonArray     = jsonObject.getJSONObject("response").getJSONArray("data");
                    // The request runs for every session, but only admins see the real count.
                    if(StaticCoreVariables.session.getAdmin()) {
                        pendingapprovals.setText(String.valueOf(jsonArray.length()));
                    }
                    else{
                        // Non-admins see the literal text "0.0" whatever the response holds.
                        pendingapprovals.setText("0.0");
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                return null;
            }
        });

        String getProjectConsult  = StaticCoreVariables.BACKEND_URL+"/consult/getProjectConsult?admin="+StaticCoreVariables.session.getAdmin();
        new DSCall().getData(this, getProjectConsult, new DSCallBack() {

            @Override
            public Object onError(Exception ex) {
                ex.printStackTrace();
                return null;
            }

            @Override
            public Object execute(String rspns) {
                try {
                    JSONObject  jsonObject    = new JSONObject(rspns);
                    JSONArray   jsonArray     = jsonObject.getJSONObject("response").getJSONArray("data");

                    totalProjects.setText(String.valueOf(jsonArray.length()));

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                return null;
            }
        });

        // Every account is fetched, but the length is shown only to admins.
        String getUserAccount = StaticCoreVariables.BACKEND_URL+"/consult/getUserAccount";
        new DSCall().getData(this,getUserAccount, new DSCallBack() {


            @Override
            public Object onError(Exception ex) {
                ex.printStackTrace();
                return null;
            }

            @Override
            public Object execute(String rspns) {
                try {
                    JSONObject  jsonObject    = new JSONObject(rspns);
                    JSONArray   jsonArray     = jsonObject.getJSONObject("response").getJSONArray("data");
                    if(StaticCoreVariables.session.getAdmin()){
                        totalUsers.setText(String.valueOf(jsonArray.length()));
                    }
                    else {
                        totalUsers.setText("0.0");
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                return null;
            }
        });

        String getUnitSale = StaticCoreVariables.BACKEND_URL+"/consult/getUnitSale";
        new DSCall().getData(this, getUnitSale, new DSCallBack() {

            @Override
            public Object onError(Exception ex) {
                ex.printStackTrace();
                return null;
            }

            @Override
            public Object execute(String rspns) {
                try {

                    JSONObject  jsonObject    = new JSONObject(rspns);
                    JSONArray   jsonArray     = jsonObject.getJSONObject("response").getJSONArray("data");
                    // Revenue is the sum of ensAmountPaid over all sales. Payments of 1500.5 and
                    // 2000 give 3500.5, and an empty array leaves 0.0.
                    Double total = 0.0;
                    for(int i = 0; i < jsonArray.length();i++)
                    {
                        JSONObject object = jsonArray.getJSONObject(i);
                        // getDouble also accepts numeric strings. A missing or non-numeric value
                        // throws, which skips the display step, so the revenue view keeps its
                        // previous text.
                        total += object.getDouble("ensAmountPaid");
                    }

                    if(StaticCoreVariables.session.getAdmin()) {
                        // Double.toString switches to exponent form from ten million up, so a
                        // total of 12000000 shows as "1.2E7".
                        totalRevenue.setText(total.toString());
                    }
                    else {
                        // Non-admins get an empty revenue field rather than a zero.
                        totalRevenue.setText("");
                    }
                } catch (JSONException ex) {
                    ex.printStackTrace();
                }

                return null;
            }
        });
        // Set welcome text with user name
        welcomeText.setText(StaticCoreVariables.session.getUserName());

        userListing.setOnClickListener(v->{

            // The admin flag is read from the session on each tap, not cached when the screen is
            // created.
            if(StaticCoreVariables.session.getAdmin()) {

                Intent intent = new Intent(AdminDashboardActivity.this, UserListingActivity.class);
                startActivity(intent);
            }
            else
            {
                // Non-admins stay on the dashboard and get only a short toast.
                Toast.makeText(AdminDashboardActivity.this, "Not available for this account", Toast.LENGTH_SHORT).show();
            }
        } );

        // The card bound to cardProjects opens the categories screen for every account, with no
        // admin check.
        categoryListing.setOnClickListener(v -> {
            Intent intent = new Intent(AdminDashboardActivity.this, ProductCategoriesActivity.class);
            startActivity(intent);
        });

        // The units screen also has no admin check, so both account types reach it.
        cardUnits.setOnClickListener(v -> {
            Intent intent = new Intent(AdminDashboardActivity.this, UnitsActivity.class);
            startActivity(intent);
        });

        cardSubscriptions.setOnClickListener(v -> {

            // Same gate as the users card: only admins reach the subscriptions screen.
            if(StaticCoreVariables.session.getAdmin()) {
                Intent intent = new Intent(AdminDashboardActivity.this, SubscriptionsActivity.class);
                startActivity(intent);
            }
            else
            {
                Toast.makeText(AdminDashboardActivity.this, "Not available for this account", Toast.LENGTH_SHORT).show();
            }
        });

        // Card click listeners
        cardSales.setOnClickListener(v -> {
            // Navigate to Sales
            Intent intent = new Intent(AdminDashboardActivity.this, SalesUserActivity.class);
            startActivity(intent);
        });

        // The card bound to cardReports opens the news and insights screen for every account.
        cardPublishing.setOnClickListener(v -> {
            // Navigate to news and insights
            Intent intent = new Intent(AdminDashboardActivity.this, NewsInsightsActivity.class);
            startActivity(intent);
        });
    }
}
