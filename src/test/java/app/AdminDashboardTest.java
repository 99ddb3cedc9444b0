/*
 * Seeds the test backend as the admin with a project, a unit and a subscription, and registers one
 * professional and one customer. The customer then records a sale and a subscription, and the
 * professional adds a project. The test signs in through the login screen twice. As admin it waits
 * for the dashboard totals and recent-activity lines to reflect those records. As the professional
 * it expects the admin figures blank or zero and the users and subscriptions cards to open
 * nothing.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static support.Screens.text;

import android.app.Activity;
import android.content.Intent;

import com.dormenex.properties.comeinskarpconsultproperties.AdminDashboardActivity;
import com.jalranix.consult.properties.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import support.Screens;
import support.TestBackend;

/** The admin dashboard's figures follow the stored records; a professional sees the admin-only ones withheld. */
@RunWith(RobolectricTestRunner.class)
public class AdminDashboardTest {

    @Before
    public void setUp() {
        TestBackend.start();
    }

    @Test
    public void figuresFollowRecordsAndProfessionalSeesAdminFiguresWithheld() throws Exception {
        TestBackend.signIn("admin@consult.local", "admin123");
        TestBackend.post("/consult/addProjectConsult", "ensname", "Harbour View", "ensdetails", "Flats",
                "ensstartdate", "2025-01-01", "ensclosuredate", "2026-01-01", "ensactive", "true", "ensunitspayable", "true");
        TestBackend.post("/consult/addProjectUnit", "ensProject", "1", "ensUnit", "HV-1", "ensDetails", "Two rooms",
                "ensMinPrice", "2000", "ensPrice", "3000", "ensStatus", "AVAILABLE", "ensLocation", "",
                "ensLatitude", "", "ensLongitude", "");
        TestBackend.post("/consult/addSubscriptionConsult", "ensName", "Gold", "ensDetails", "Listings",
                "ensAmount", "500", "ensCycleDays", "30", "ensCode", "NA");
        register("Pat", "Pro", "pat@consult.test", "Professional");
        register("Cara", "Buyer", "cara@consult.test", "Customer");
        // The sale and subscription are recorded under the customer's session, which is why the
        // activity lines below name Cara Buyer.
        TestBackend.signIn("cara@consult.test", "pw");
        TestBackend.post("/consult/addUnitSale", "ensUnit", "1", "ensAmountPaid", "1500", "ensSellingPrice", "3000",
                "ensSellingMode", "MPESA", "ensTransactionReference", "R1", "ensCanContact", "true");
        TestBackend.post("/consult/addUserPackageRelationship", "ensSubscription", "1", "paymentMode", "MPESA",
                "paymentRef", "P1");
        TestBackend.signIn("pat@consult.test", "pw");
        TestBackend.post("/consult/addProjectConsult", "ensname", "Pat Plot", "ensdetails", "Land",
                "ensstartdate", "2025-02-01", "ensclosuredate", "2026-02-01", "ensactive", "true", "ensunitspayable", "false");

        Activity admin = signIn("admin@consult.local", "admin123");
        // The figures fill in after the network answers, so the checks wait on all of them
        // together instead of asserting at once.
        TestBackend.await(() -> text(admin, R.id.totalRevenue).equals("1500.0") && text(admin, R.id.totalUsers).equals("3")
                && text(admin, R.id.totalProjects).equals("2") && text(admin, R.id.unitsAvailable).equals("1")
                && text(admin, R.id.activeSubscriptions).equals("1") && text(admin, R.id.pendingapprovals).equals("1")
                && !text(admin, R.id.activitySubscriptionTitle).isEmpty());
        assertEquals("Admin Consult", text(admin, R.id.welcomeText));
        assertEquals("New user: Cara Buyer", text(admin, R.id.activityTitleUser));
        assertEquals("Unit sold: HV-1", text(admin, R.id.activitySaleTitle));
        assertEquals("Cara Buyer paid 1500.0", text(admin, R.id.activitySaleDetails));
        assertEquals("New subscription: Gold", text(admin, R.id.activitySubscriptionTitle));

        Activity pro = signIn("pat@consult.test", "pw");
        // For the professional, revenue is blank, the user and approval counts read "0.0", and
        // projects reads 1 although two were added.
        TestBackend.await(() -> text(pro, R.id.totalRevenue).isEmpty() && text(pro, R.id.totalUsers).equals("0.0")
                && text(pro, R.id.pendingapprovals).equals("0.0") && text(pro, R.id.totalProjects).equals("1"));
        pro.findViewById(R.id.cardUsers).performClick();
        pro.findViewById(R.id.cardSubscriptions).performClick();
        // Neither card click may start a screen, and the latest toast carries the refusal text.
        assertNull(shadowOf(pro).getNextStartedActivity());
        assertEquals("Not available for this account", ShadowToast.getTextOfLatestToast());
    }

    /** Signs in through MainActivity's form; the dashboard it opens, started with the Intent it sends. */
    static Activity signIn(String email, String password) throws Exception {
        // Screens.signIn returns the Intent the login form started. The dashboard is built from
        // that same Intent, so any extras it carries reach it.
        Intent dashboard = Screens.signIn(email, password);
        assertEquals(AdminDashboardActivity.class.getName(), dashboard.getComponent().getClassName());
        return Robolectric.buildActivity(AdminDashboardActivity.class, dashboard).setup().get();
    }

    private static void register(String name, String otherNames, String email, String category) throws Exception {
        // The professional flag, registration number and approval all follow the category. The
        // fixed password "pw" is the one the later sign-ins use.
        boolean pro = category.equals("Professional");
        TestBackend.post("/consult/addUserAccount", "ensName", name, "ensOtherNames", otherNames, "ensEmail", email,
                "ensMobile", "0700000000", "ensPassword", "pw", "confirmpassword", "pw", "ensStatus", "ACTIVE",
                "ensTenant", "NA", "userCategory", category, "ensIsProfessional", String.valueOf(pro),
                "ensRegistrationNumber", pro ? "REG-1" : "", "ensCity", "Nairobi", "ensIsApproved", String.valueOf(pro));
    }
}
