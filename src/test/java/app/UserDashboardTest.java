/*
 * Seeds the test backend with three projects, two units, one subscription and a customer account
 * while signed in as the admin. It then records the customer's two purchases and one subscription
 * under the customer's own session. The dashboard is launched with a sign-in intent, and the test
 * waits for its asynchronously loaded figures. It checks the counts and the recent-activity texts,
 * and that the drawer's News item starts the same screen as the news card.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static support.Screens.next;
import static support.Screens.signIn;
import static support.Screens.text;

import android.content.Intent;

import com.dormenex.properties.comeinskarpconsultproperties.EducationalPublishingActivityPublic;
import com.dormenex.properties.comeinskarpconsultproperties.UserDashboardActivity;
import com.google.android.material.navigation.NavigationView;
import com.jalranix.consult.properties.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import support.TestBackend;

/** The customer's dashboard, reached by signing in: counts and recent activity of their own records. */
@RunWith(RobolectricTestRunner.class)
public class UserDashboardTest {

    @Before
    public void setUp() {
        TestBackend.start();
    }

    @Test
    public void countsAndActivityFollowTheCustomersOwnRecords() throws Exception {
        TestBackend.signIn("admin@consult.local", "admin123");
        // Dune Park is posted third and gets no unit below, so it must not count towards the
        // customer's active projects, which is why the expected count is 2 and not 3.
        for (String name : new String[] {"Palm Court", "Hill View", "Dune Park"}) {
            TestBackend.post("/consult/addProjectConsult", "ensname", name, "ensdetails", name + " flats",
                    "ensstartdate", "2024-01-01", "ensclosuredate", "2030-01-01", "ensactive", "true", "ensunitspayable", "true");
        }
        // Units U1 and U2 are tied to project ids "1" and "2", which the test takes to be Palm
        // Court and Hill View in posting order.
        for (int project = 1; project <= 2; project++) {
            TestBackend.post("/consult/addProjectUnit", "ensUnit", "U" + project, "ensDetails", "Two rooms",
                    "ensLocation", "Lake road", "ensMinPrice", "700", "ensPrice", "800", "ensProject", "" + project,
                    "ensStatus", "ACTIVE", "ensLatitude", "0", "ensLongitude", "0");
        }
        TestBackend.post("/consult/addSubscriptionConsult", "ensName", "Gold", "ensDetails", "Monthly news",
                "ensCode", "G1", "ensAmount", "50", "ensCycleDays", "30");
        TestBackend.post("/consult/addUserAccount", "ensName", "Jane", "ensOtherNames", "Doe", "ensEmail", "jane@home.test",
                "ensMobile", "0700", "ensPassword", "pw1", "confirmpassword", "pw1", "ensStatus", "ACTIVE",
                "userCategory", "Customer", "ensIsProfessional", "false", "ensIsApproved", "true");
        // The sales and the subscription link are posted under Jane's session, so they belong to
        // her and not to the admin.
        TestBackend.signIn("jane@home.test", "pw1");
        for (int unit = 1; unit <= 2; unit++) {
            // The amount paid is 200 times the unit number: unit 1 pays 200 and unit 2 pays 400,
            // each against a selling price of 800.
            TestBackend.post("/consult/addUnitSale", "ensUnit", "" + unit, "ensAmountPaid", "" + (200 * unit),
                    "ensSellingPrice", "800", "ensSellingMode", "Cash", "ensTransactionReference", "R" + unit, "ensCanContact", "true");
        }
        // Subscription id "1" is Gold, the only subscription posted.
        TestBackend.post("/consult/addUserPackageRelationship", "ensSubscription", "1", "paymentMode", "MPESA", "paymentRef", "M1");

        UserDashboardActivity dashboard = Robolectric.buildActivity(UserDashboardActivity.class,
                signIn("jane@home.test", "pw1")).setup().get();

        // The dashboard fills its figures asynchronously, and the test treats "-" and "0" as not
        // yet loaded, so it waits until all four texts have changed before asserting anything.
        TestBackend.await(() -> !text(dashboard, R.id.activityPurchaseDetails).equals("-")
                && !text(dashboard, R.id.unitsPurchasedCount).equals("0") && !text(dashboard, R.id.activeProjectsCount).equals("0")
                && !text(dashboard, R.id.activeSubscriptionsCount).equals("0"));
        assertEquals("2", text(dashboard, R.id.activeProjectsCount));
        assertEquals("1", text(dashboard, R.id.activeSubscriptionsCount));
        assertEquals("2", text(dashboard, R.id.unitsPurchasedCount));
        // The expected activity texts come from the second sale: unit 2 lies in project 2, Hill
        // View, whose details are "Hill View flats", and its paid and selling amounts 400 and 800
        // appear with one decimal place.
        assertEquals("Hill View flats", text(dashboard, R.id.activityProjectDetails));
        assertEquals("Gold", text(dashboard, R.id.activitySubscriptionTitle));
        assertEquals("Paid 400.0 of 800.0", text(dashboard, R.id.activityPurchaseDetails));

        // The drawer's News item opens what the news card opens.
        dashboard.findViewById(R.id.cardNewsEvents).performClick();
        Intent fromCard = next(dashboard, EducationalPublishingActivityPublic.class);
        ((NavigationView) dashboard.findViewById(R.id.navigation_view)).getMenu().performIdentifierAction(R.id.nav_news, 0);
        Intent fromDrawer = shadowOf(dashboard).getNextStartedActivity();
        // The null check makes a drawer item that starts nothing fail this assertion instead of
        // throwing.
        assertEquals(fromCard.getComponent(), fromDrawer == null ? null : fromDrawer.getComponent());
    }
}
