/*
 * Builds the signed-in user's landing screen. onCreate marks the shared session as non-admin,
 * binds views, wires the toolbar and drawer, writes the greeting and clock line, starts four
 * backend requests, then attaches the card listeners. The drawer menu and the dashboard cards open
 * the same set of user screens, and both paths clear StaticCoreVariables.selectedProjectCategory
 * before opening the units screen. Each request builds its URL from
 * StaticCoreVariables.BACKEND_URL plus the session user id, and on success posts its view updates
 * through runOnUiThread. StaticCoreVariables.session must be set before this activity starts;
 * logout nulls it and restarts MainActivity in a fresh task.
 */
package com.dormenex.properties.comeinskarpconsultproperties;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.jalranix.consult.properties.R;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.navigation.NavigationView;

import core.DSCall;
import core.DSCallBack;
import core.StaticCoreVariables;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserDashboardActivity extends AppCompatActivity {

    private DrawerLayout drawerLayout;
    private MaterialToolbar toolbar;
    private NavigationView navigationView;

    private TextView welcomeText;
    private TextView dateTimeText;
    /**
     * The three count fields show the number of entries in each backend list. They keep their
     * layout text if a request fails or its JSON does not parse.
     */
    private TextView activeProjectsCount;
    private TextView activeSubscriptionsCount;
    private TextView unitsPurchasedCount;

    private MaterialCardView cardProfile;
    private MaterialCardView cardProjects;
    private MaterialCardView cardUnits;
    private MaterialCardView cardSubscriptions;
    private MaterialCardView cardPurchases;
    private MaterialCardView cardNewsEvents;

    // Activity views
    private TextView activityProjectDetails;
    /**
     * Only the subscription entry has a title view; the project and purchase entries show details
     * and time alone.
     */
    private TextView activityProjectTime;
    private TextView activitySubscriptionTitle;
    private TextView activitySubscriptionDetails;
    private TextView activitySubscriptionTime;
    private TextView activityPurchaseDetails;
    private TextView activityPurchaseTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_landing_page);
        // setAdmin is called on the shared session without a null check, so a session must already
        // exist here. The same object supplies the user id in every request URL built by
        // loadDashboardData.
        StaticCoreVariables.session.setAdmin(false);
        // Views must be bound before the setup steps below, because each of those steps writes to
        // these fields or attaches listeners to them.
        initializeViews();
        setupToolbar();
        setupNavigationDrawer();
        updateDateTime();
        // Starts four independent requests. Their callbacks can finish in any order, and each one
        // touches only its own views.
        loadDashboardData();
        setupClickListeners();
    }

    private void initializeViews() {
        welcomeText = findViewById(R.id.welcomeText);
        dateTimeText = findViewById(R.id.dateTimeText);
        activeProjectsCount = findViewById(R.id.activeProjectsCount);
        activeSubscriptionsCount = findViewById(R.id.activeSubscriptionsCount);
        unitsPurchasedCount = findViewById(R.id.unitsPurchasedCount);
        cardProfile = findViewById(R.id.cardProfile);
        cardProjects = findViewById(R.id.cardProjects);
        cardUnits = findViewById(R.id.cardUnits);
        cardSubscriptions = findViewById(R.id.cardSubscriptions);
        cardPurchases = findViewById(R.id.cardPurchases);
        cardNewsEvents = findViewById(R.id.cardNewsEvents);

        // Find activity TextViews
        activityProjectDetails = findViewById(R.id.activityProjectDetails);
        activityProjectTime = findViewById(R.id.activityProjectTime);
        activitySubscriptionTitle = findViewById(R.id.activitySubscriptionTitle);
        activitySubscriptionDetails = findViewById(R.id.activitySubscriptionDetails);
        activitySubscriptionTime = findViewById(R.id.activitySubscriptionTime);
        activityPurchaseDetails = findViewById(R.id.activityPurchaseDetails);
        activityPurchaseTime = findViewById(R.id.activityPurchaseTime);

        drawerLayout = findViewById(R.id.drawer_layout);
        toolbar = findViewById(R.id.toolbar);
        navigationView = findViewById(R.id.navigation_view);
    }

    private void setupToolbar() {
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            // The home-as-up slot is given a menu icon, and the listener below makes it open the
            // drawer instead of navigating up.
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_menu);
            getSupportActionBar().setTitle("Landenv User");
        }

        // Overrides the navigation click so that tapping the menu icon slides the drawer in from
        // the start edge.
        toolbar.setNavigationOnClickListener(v -> {
            drawerLayout.openDrawer(GravityCompat.START);
        });
    }

    private void setupNavigationDrawer() {
        // The drawer header is optional; without one, the name and email lines are skipped. The
        // session check leaves the header at its layout defaults when no session exists.
        if (navigationView.getHeaderView(0) != null) {
            TextView navUserName = navigationView.getHeaderView(0).findViewById(R.id.navUserName);
            TextView navUserEmail = navigationView.getHeaderView(0).findViewById(R.id.navUserEmail);
            if (StaticCoreVariables.session != null) {
                navUserName.setText(StaticCoreVariables.session.getUserName());
                navUserEmail.setText(StaticCoreVariables.session.getUpn());
            }
        }

        // Every branch returns true, so the tapped item is shown as selected. Dashboard closes the
        // drawer and returns early because this screen is already open. Settings has no action and
        // only reaches the closeDrawer call at the end.
        navigationView.setNavigationItemSelectedListener(item -> {
            int id = item.getItemId();

            if (id == R.id.nav_dashboard) {
                drawerLayout.closeDrawer(GravityCompat.START);
                return true;
            } else if (id == R.id.nav_profile) {
                Intent intent = new Intent(UserDashboardActivity.this, ProfileChangeActivity.class);
                startActivity(intent);
            } else if (id == R.id.nav_projects) {

                Intent intent = new Intent(UserDashboardActivity.this, ProductUserCategoriesActivity.class);
                startActivity(intent);
            } else if (id == R.id.nav_units) {
                // Resets the shared category before opening the units screen, as the units card
                // below also does. ViewProjectActivity opens the same screen with the category
                // left in place.
                StaticCoreVariables.selectedProjectCategory = null;

                Intent intent = new Intent(UserDashboardActivity.this, UnitsUserActivity.class);
                startActivity(intent);
            } else if (id == R.id.nav_subscriptions) {

                Intent intent = new Intent(UserDashboardActivity.this, SubscriptionsUserActivity.class);
                startActivity(intent);
            } else if (id == R.id.nav_purchases) {
                Intent intent = new Intent(UserDashboardActivity.this, SalesUserActivity.class);
                startActivity(intent);
            } else if (id == R.id.nav_news) {
                startActivity(new Intent(UserDashboardActivity.this, EducationalPublishingActivityPublic.class));
            } else if (id == R.id.nav_settings) {

            } else if (id == R.id.nav_logout) {
                // After logout the listener still falls through to closeDrawer and returns true.
                logout();
            }

            drawerLayout.closeDrawer(GravityCompat.START);
            return true;
        });
    }

    private void updateDateTime() {
        Date currentDate = new Date();
        // The pattern gives the literal word Today, a two-digit day, a short month name, a
        // four-digit year, a bullet, then 12-hour time with an AM/PM marker; for example, 14:30
        // prints as 02:30 PM. Month names follow the device locale. This text is set once from
        // onCreate and is not refreshed while the screen stays open.
        SimpleDateFormat sdf = new SimpleDateFormat("'Today,' dd MMM yyyy '•' hh:mm a", Locale.getDefault());
        String dateTime = sdf.format(currentDate);
        dateTimeText.setText(dateTime);

        // Update greeting based on time of day
        Calendar calendar = Calendar.getInstance();
        // Hours before 12 keep Good Morning, hours 12 through 16 give Good Afternoon, and hours
        // from 17 on give Good Evening. For example, hour 14 passes the first test and hour 20 the
        // second.
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        String greeting = "Good Morning";
        if (hour >= 12 && hour < 17) {
            greeting = "Good Afternoon";
        } else if (hour >= 17) {
            greeting = "Good Evening";
        }

        // Falls back to User only when the session is null. A null user name from a live session
        // is concatenated as the text null.
        String userName = StaticCoreVariables.session != null ? StaticCoreVariables.session.getUserName() : "User";
        welcomeText.setText(greeting + ", " + userName);
    }

    private void loadDashboardData() {
        // Load active projects count
        String projectsUrl = StaticCoreVariables.BACKEND_URL + "/consult/getUserProjects/" + StaticCoreVariables.session.getUserId();
        // Each count request expects a body shaped like {response:{data:[...]}} and shows the
        // array length. Three entries display as 3, and an empty array shows 0.
        new DSCall<String>().getData(UserDashboardActivity.this, projectsUrl,new DSCallBack<String, String>() {
            @Override
            public String onError(Exception e) {
                // Failures are only printed, which leaves the count view with its layout text.
                e.printStackTrace();
                return null;
            }

            @Override
            public String execute(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    JSONObject responseObj = jsonObject.getJSONObject("response");
                    JSONArray data = responseObj.getJSONArray("data");
                    int count = data.length();
                    // count is captured by the Runnable, and the view is changed on the UI thread
                    // through runOnUiThread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            activeProjectsCount.setText(String.valueOf(count));
                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return null;
            }
        });

        // Load active subscriptions count
        String subscriptionsUrl = StaticCoreVariables.BACKEND_URL + "/consult/getUserSubscriptions/" + StaticCoreVariables.session.getUserId();
        // Follows the same parse-and-count flow as the projects request, this time for the
        // subscriptions list.
        new DSCall<String>().getData(UserDashboardActivity.this, subscriptionsUrl, new DSCallBack<String, String>() {
            @Override
            public String onError(Exception e) {
                e.printStackTrace();
                return null;
            }

            @Override
            public String execute(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    JSONObject responseObj = jsonObject.getJSONObject("response");
                    JSONArray data = responseObj.getJSONArray("data");
                    int count = data.length();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            activeSubscriptionsCount.setText(String.valueOf(count));
                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return null;
            }
        });

        // Load units purchased count
        String unitsUrl = StaticCoreVariables.BACKEND_URL + "/consult/getUserPurchasedUnits/" + StaticCoreVariables.session.getUserId();
        // Follows the same parse-and-count flow, this time for the purchased units list.
        new DSCall<String>().getData(UserDashboardActivity.this, unitsUrl,new DSCallBack<String, String>() {
            @Override
            public String onError(Exception e) {
                e.printStackTrace();
                return null;
            }

            @Override
            public String execute(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    JSONObject responseObj = jsonObject.getJSONObject("response");
                    JSONArray data = responseObj.getJSONArray("data");
                    int count = data.length();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            unitsPurchasedCount.setText(String.valueOf(count));
                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return null;
            }
        });

        // Load recent activities
        String activitiesUrl = StaticCoreVariables.BACKEND_URL + "/consult/getUserRecentActivities/" + StaticCoreVariables.session.getUserId();
        // Each recent-activity entry needs activityType, activityTitle, activityDetails and
        // activityTime. A missing key throws JSONException and abandons the remaining entries,
        // although updates that were already posted still run.
        new DSCall<String>().getData(UserDashboardActivity.this, activitiesUrl,new DSCallBack<String, String>() {
            @Override
            public String onError(Exception e) {
                e.printStackTrace();
                return null;
            }

            @Override
            public String execute(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    JSONObject responseObj = jsonObject.getJSONObject("response");
                    JSONArray data = responseObj.getJSONArray("data");
                    // Nothing is shown unless at least three entries arrive; with two entries, the
                    // activity views keep their layout text. Once that threshold is met, every
                    // entry is processed, not just the first three.
                    if (data.length() >= 3) {
                        for (int i = 0; i < data.length(); i++) {
                            JSONObject activity = data.getJSONObject(i);
                            String type = activity.getString("activityType");
                            String title = activity.getString("activityTitle");
                            String details = activity.getString("activityDetails");
                            String time = activity.getString("activityTime");
                            // Each entry posts its own Runnable, and these run in array order.
                            // When two entries share a type, the later entry's text is what
                            // remains. Types other than PROJECT, SUBSCRIPTION and PURCHASE are
                            // ignored.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (type.equals("PROJECT")) {
                                        activityProjectDetails.setText(details);
                                        activityProjectTime.setText(time);
                                    } else if (type.equals("SUBSCRIPTION")) {
                                        activitySubscriptionTitle.setText(title);
                                        activitySubscriptionDetails.setText(details);
                                        activitySubscriptionTime.setText(time);
                                    } else if (type.equals("PURCHASE")) {
                                        activityPurchaseDetails.setText(details);
                                        activityPurchaseTime.setText(time);
                                    }
                                }
                            });
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return null;
            }
        });
    }

    private void setupClickListeners() {
        // Each card opens the same screen as its drawer item, including the category reset before
        // the units screen.
        cardProfile.setOnClickListener(v -> {
            Intent intent = new Intent(UserDashboardActivity.this, ProfileChangeActivity.class);
            startActivity(intent);
        });

        cardProjects.setOnClickListener(v -> {
            Intent intent = new Intent(UserDashboardActivity.this, ProductUserCategoriesActivity.class);
            startActivity(intent);
        });

        cardUnits.setOnClickListener(v -> {
            StaticCoreVariables.selectedProjectCategory = null;
            Intent intent = new Intent(UserDashboardActivity.this, UnitsUserActivity.class);
            startActivity(intent);
        });

        cardSubscriptions.setOnClickListener(v -> {
            Intent intent = new Intent(UserDashboardActivity.this, SubscriptionsUserActivity.class);
            startActivity(intent);
        });

        cardPurchases.setOnClickListener(v -> {
            Intent intent = new Intent(UserDashboardActivity.this, SalesUserActivity.class);
            startActivity(intent);
        });

        cardNewsEvents.setOnClickListener(v -> {
            Intent intent = new Intent(UserDashboardActivity.this, EducationalPublishingActivityPublic.class);
            startActivity(intent);
        });
    }

    private void logout() {
        // Every later read of StaticCoreVariables.session, from this screen or any other, sees
        // null.
        StaticCoreVariables.session = null;
        Intent intent = new Intent(this, MainActivity.class);
        // NEW_TASK combined with CLEAR_TASK removes every activity in the current task, so Back
        // from MainActivity cannot return to this dashboard or to the screens opened from it.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        // An open drawer absorbs the first Back press. Back leaves the screen only when the drawer
        // is already closed.
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }
}
