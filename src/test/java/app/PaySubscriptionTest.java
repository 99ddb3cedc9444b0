/*
 * Tests the customer's subscription flow: choosing a package on PaySubscriptionActivity and paying
 * for it. The paid package is then listed on SubscriptionsUserActivity, and the list can send the
 * user back to pay again. Packages and a customer account are first created through TestBackend
 * under the admin session. The test then signs in as the customer, so payments belong to that
 * user. Screens are chained by following the Intent each one starts after a successful save. The
 * second test checks that Save is refused until a package is chosen.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static support.Screens.next;
import static support.Screens.pick;
import static support.Screens.row;
import static support.Screens.text;

import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.dormenex.properties.comeinskarpconsultproperties.PaySubscriptionActivity;
import com.dormenex.properties.comeinskarpconsultproperties.SubscriptionsUserActivity;
import com.jalranix.consult.properties.R;

import core.StaticCoreVariables;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import support.TestBackend;

/** A customer picks and pays a package, sees it listed as theirs, and pays it again from the list. */
@RunWith(RobolectricTestRunner.class)
public class PaySubscriptionTest {

    @Before
    public void setUp() {
        TestBackend.start();
    }

    @Test
    public void packagePaidThenListedAndPaidAgainFromTheList() throws Exception {
        // The admin session is needed to create the packages and the customer account.
        TestBackend.signIn("admin@consult.local", "admin123");
        // Two packages exist, so picking one by name has to choose between them; Gold costs 50 and
        // runs for 30 days, Silver 20 for 7.
        TestBackend.post("/consult/addSubscriptionConsult", "ensName", "Silver", "ensDetails", "Weekly news",
                "ensCode", "S1", "ensAmount", "20", "ensCycleDays", "7");
        TestBackend.post("/consult/addSubscriptionConsult", "ensName", "Gold", "ensDetails", "Monthly news",
                "ensCode", "G1", "ensAmount", "50", "ensCycleDays", "30");
        // The customer is created active and approved, so signing in as them should succeed.
        TestBackend.post("/consult/addUserAccount", "ensName", "Jane", "ensOtherNames", "Doe", "ensEmail", "jane@home.test",
                "ensMobile", "0700", "ensPassword", "pw1", "confirmpassword", "pw1", "ensStatus", "ACTIVE",
                "userCategory", "Customer", "ensIsProfessional", "false", "ensIsApproved", "true");
        // From here the session is the customer's, and the payments and subscription list belong
        // to this user.
        TestBackend.signIn("jane@home.test", "pw1");

        SubscriptionsUserActivity mine = Robolectric.buildActivity(SubscriptionsUserActivity.class).setup().get();
        // The new-subscription button opens the pay screen empty, so a package still has to be
        // chosen.
        mine.findViewById(R.id.newSubscription).performClick();
        PaySubscriptionActivity pay = Robolectric.buildActivity(PaySubscriptionActivity.class,
                next(mine, PaySubscriptionActivity.class)).setup().get();
        AutoCompleteTextView name = pay.findViewById(R.id.etSubscriptionName);
        // Package names load from the backend after setup, so picking one must wait until the
        // dropdown's adapter is set.
        TestBackend.await(() -> name.getAdapter() != null);
        pick(name, "Gold");
        // Picking Gold fills the amount from the package; the stored 50 is shown as "50.0".
        assertEquals("50.0", text(pay, R.id.etAmount));
        pick(pay.findViewById(R.id.etPaymentMode), "MPESA");
        ((TextView) pay.findViewById(R.id.etPaymentReference)).setText("MP-1");
        pay.findViewById(R.id.btnSave).performClick();
        // The screen moves on only after the backend accepts the payment, so a started activity
        // means the save went through.
        TestBackend.await(() -> shadowOf(pay).peekNextStartedActivity() != null);

        mine = Robolectric.buildActivity(SubscriptionsUserActivity.class,
                next(pay, SubscriptionsUserActivity.class)).setup().get();
        RecyclerView list = mine.findViewById(R.id.subscriptionsRecyclerView);
        // The list loads asynchronously, so the test waits for at least one row before reading it.
        TestBackend.await(() -> list.getAdapter().getItemCount() > 0);
        assertEquals("Gold", ((TextView) row(list, 0).findViewById(R.id.packageName)).getText().toString());
        // The counters read total, active and inactive; the single new payment counts as one
        // active and no inactive.
        assertEquals("1 1 0", text(mine, R.id.totalSubscriptionsCount) + " " + text(mine, R.id.activeSubscriptionsCount)
                + " " + text(mine, R.id.inactiveSubscriptionsCount));
        mine.findViewById(R.id.filterButton).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        assertEquals(1, list.getAdapter().getItemCount());

        // Tapping the package in the list opens the pay screen showing it, and Save pays it.
        row(list, 0).findViewById(R.id.editButton).performClick();
        PaySubscriptionActivity again = Robolectric.buildActivity(PaySubscriptionActivity.class,
                next(mine, PaySubscriptionActivity.class)).setup().get();
        // The pay screen arrives filled with the listed package's name, details and amount rather
        // than empty.
        assertEquals("Gold Monthly news 50.0", text(again, R.id.etSubscriptionName) + " "
                + text(again, R.id.etSubscriptionDetails) + " " + text(again, R.id.etAmount));
        pick(again.findViewById(R.id.etPaymentMode), "Cash");
        ((TextView) again.findViewById(R.id.etPaymentReference)).setText("C-2");
        again.findViewById(R.id.btnSave).performClick();
        TestBackend.await(() -> shadowOf(again).peekNextStartedActivity() != null);
        // The backend is asked for the current user's subscriptions, using the signed-in session's
        // user id.
        JSONArray paid = new JSONObject(TestBackend.get("/consult/getUserSubscriptions/" + StaticCoreVariables.session.getUserId()))
                .getJSONObject("response").getJSONArray("data");
        // Paying again adds a record, so there are two, and the later Cash payment comes back
        // second.
        assertEquals(2, paid.length());
        assertEquals("Gold Cash C-2", paid.getJSONObject(1).getString("ensName") + " "
                + paid.getJSONObject(1).getString("paymentMode") + " " + paid.getJSONObject(1).getString("paymentRef"));
    }

    /** Opened for a new package, Save asks for one until it is picked, then pays it. */
    @Test
    public void saveAsksForPackageUntilOneIsPicked() throws Exception {
        // Only the admin is signed in here, and the one package exists before the pay screen
        // opens.
        TestBackend.signIn("admin@consult.local", "admin123");
        TestBackend.post("/consult/addSubscriptionConsult", "ensName", "Gold", "ensDetails", "Monthly news",
                "ensCode", "G1", "ensAmount", "50", "ensCycleDays", "30");
        SubscriptionsUserActivity mine = Robolectric.buildActivity(SubscriptionsUserActivity.class).setup().get();
        mine.findViewById(R.id.newSubscription).performClick();
        PaySubscriptionActivity pay = Robolectric.buildActivity(PaySubscriptionActivity.class,
                next(mine, PaySubscriptionActivity.class)).setup().get();
        AutoCompleteTextView name = pay.findViewById(R.id.etSubscriptionName);
        // A payment mode is chosen but no package, so only the package check can fail.
        pick(pay.findViewById(R.id.etPaymentMode), "MPESA");
        pay.findViewById(R.id.btnSave).performClick();
        // Save is pressed before the package list may have loaded; the refusal shows on the name
        // field and no screen is started.
        assertEquals("Package is required", String.valueOf(name.getError()));
        assertNull(shadowOf(pay).peekNextStartedActivity());

        TestBackend.await(() -> name.getAdapter() != null);
        pick(name, "Gold");
        // Picking a package clears the error, so the next Save is not refused again.
        assertNull(name.getError());
        pay.findViewById(R.id.btnSave).performClick();
        TestBackend.await(() -> shadowOf(pay).peekNextStartedActivity() != null);
    }
}
