/*
 * Checks the subscription packages screens end to end and their two adapters in isolation. The
 * first test signs in as admin and opens SubscriptionsActivity from the dashboard. It adds two
 * packages through AddSubscriptionActivity and has the backend record 51 subscribers and one
 * renewal for the first package. It then checks the shown figures, the search and the Popular
 * filter. The second test binds SubscriptionsAdapter and SubscriptionsUserAdapter rows directly.
 * It checks that a rebound row clears fields the new package lacks, and that view taps after a
 * removal report the tapped row's own package.
 */
package app;

import static org.junit.Assert.assertEquals;
import static support.Screens.choose;
import static support.Screens.row;
import static support.Screens.started;
import static support.Screens.text;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adaptors.SubscriptionsAdapter;
import adaptors.SubscriptionsUserAdapter;
import beans.Subscription;

import com.dormenex.properties.comeinskarpconsultproperties.AddSubscriptionActivity;
import com.dormenex.properties.comeinskarpconsultproperties.SubscriptionsActivity;
import com.jalranix.consult.properties.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import support.TestBackend;

/** Packages added through AddSubscriptionActivity, listed with their figures, counted, searched and filtered. */
@RunWith(RobolectricTestRunner.class)
public class SubscriptionsTest {

    @Before
    public void setUp() {
        TestBackend.start();
    }

    @Test
    public void packagesAddedListedCountedSearchedAndPopularFiltered() throws Exception {
        // The shared sign-in helper from AdminDashboardTest returns the admin dashboard activity.
        Activity dashboard = AdminDashboardTest.signIn("admin@consult.local", "admin123");
        dashboard.findViewById(R.id.cardSubscriptions).performClick();
        // started() takes the intent the dashboard started, which is expected to target
        // SubscriptionsActivity.
        Activity start = Robolectric.buildActivity(SubscriptionsActivity.class,
                started(dashboard, SubscriptionsActivity.class)).setup().get();
        // Gold Plan is added first; the subscriptions posted below name ensSubscription "1", and
        // the test expects them on this package.
        addPackage(start, "Gold Plan", "25000", "90");
        // The intent started after the second save opens a fresh list once all data is posted.
        Intent shown = addPackage(start, "Basic Plan", "800", "30");
        // Each pass creates a customer and signs in as that customer before subscribing, so the 51
        // subscriptions come from 51 different users.
        for (int i = 0; i < 51; i++) { // 51 subscribers of Gold Plan
            TestBackend.post("/consult/addUserAccount", "ensName", "C" + i, "ensEmail", "c" + i + "@consult.test",
                    "ensPassword", "pw", "userCategory", "Customer", "ensStatus", "ACTIVE");
            TestBackend.signIn("c" + i + "@consult.test", "pw");
            TestBackend.post("/consult/addUserPackageRelationship", "ensSubscription", "1", "paymentMode", "MPESA",
                    "paymentRef", "R" + i);
        }
        // This is still signed in as the last customer, c50, so the same user subscribes again,
        // and it is expected as one renewal rather than a 52nd subscriber.
        TestBackend.post("/consult/addUserPackageRelationship", "ensSubscription", "1", "paymentMode", "MPESA",
                "paymentRef", "renewal");
        // The list is then opened in the admin's session.
        TestBackend.signIn("admin@consult.local", "admin123");

        Activity a = Robolectric.buildActivity(SubscriptionsActivity.class, shown).setup().get();
        RecyclerView rv = a.findViewById(R.id.subscriptionsRecyclerView);
        // The list fills after loading, so the test waits for both packages.
        TestBackend.await(() -> rv.getAdapter().getItemCount() == 2);
        assertEquals("2", text(a, R.id.totalSubscriptionsCount));
        View gold = row(rv, 0);
        assertEquals("Gold Plan", text(gold, R.id.packageName));
        // 25000 is shown as "Ksh 25.0K", while 800 at the end stays "Ksh 800".
        assertEquals("Ksh 25.0K", text(gold, R.id.packageAmount));
        assertEquals("90 Days", text(gold, R.id.cycleDays));
        assertEquals("51", text(gold, R.id.subscribersCount));
        assertEquals("1", text(gold, R.id.renewalsCount));
        assertEquals("Ksh 800", text(row(rv, 1), R.id.packageAmount));

        EditText search = a.findViewById(R.id.searchEditText);
        // The lowercase "basic" still finds "Basic Plan", so the search ignores case.
        search.setText("basic");
        assertEquals(1, rv.getAdapter().getItemCount());
        assertEquals("Basic Plan", text(row(rv, 0), R.id.packageName));
        // Clearing the search brings both packages back.
        search.setText("");
        assertEquals(2, rv.getAdapter().getItemCount());
        // Option 5 of the filter dialog, Popular, keeps Gold Plan with its 51 subscribers and
        // drops Basic Plan, which has none.
        choose(a, R.id.filterButton, 5); // Popular
        assertEquals(1, rv.getAdapter().getItemCount());
        assertEquals("Gold Plan", text(row(rv, 0), R.id.packageName));
    }

    /**
     * A row rebound to a package without date or counts shows none, and after an earlier row is
     * removed a later row's view button still hands over its own package (admin and customer lists).
     */
    @Test
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void rowsRebindCleanlyAndViewTapsFollowRemovals() throws Exception {
        TestBackend.signIn("admin@consult.local", "admin123");
        // The activity serves only as the Context for the adapters and the RecyclerViews.
        Activity a = Robolectric.buildActivity(SubscriptionsActivity.class).setup().get();
        // Gold has a created date and both counts, while Basic has null for all three.
        Subscription gold = new Subscription(1, "Gold Plan", "Gold", "Subscription", 25000.0, 90, "G1", "ACTIVE",
                "2024-01-01", 51, 1);
        Subscription basic = new Subscription(2, "Basic Plan", "Basic", "Subscription", 800.0, 30, "B1", "ACTIVE",
                null, null, null);
        List<Subscription> viewed = new ArrayList<>();

        // The packages are copied into a mutable list so that removeSubscription can shrink it.
        SubscriptionsAdapter admin = new SubscriptionsAdapter(new ArrayList<>(List.of(gold, basic)), a);
        admin.setOnViewClickListener((s, p) -> viewed.add(s));
        RecyclerView rv = list(a, admin);
        // Both row views are held so the same views can be rebound and tapped later.
        View first = row(rv, 0), second = row(rv, 1);
        assertEquals(View.VISIBLE, first.findViewById(R.id.additionalInfoLayout).getVisibility());
        // Rebinding the first row's holder to position 1 puts Basic into a view that showed Gold.
        rv.getAdapter().onBindViewHolder(rv.getChildViewHolder(first), 1);
        assertEquals(View.GONE, first.findViewById(R.id.additionalInfoLayout).getVisibility());
        // All three fields are empty after the rebind, so their joined text is "".
        assertEquals("", text(first, R.id.createdDate) + text(first, R.id.subscribersCount)
                + text(first, R.id.renewalsCount));
        // After Gold is removed, the held second view, bound to Basic, sits at position 0; its tap
        // must still report Basic.
        admin.removeSubscription(0);
        second.findViewById(R.id.viewButton).performClick();

        SubscriptionsUserAdapter customer = new SubscriptionsUserAdapter(new ArrayList<>(List.of(gold, basic)), a);
        customer.setOnViewClickListener((s, p) -> viewed.add(s));
        // The customer adapter goes through the same removal on a fresh list and a fresh copy.
        second = row(list(a, customer), 1);
        customer.removeSubscription(0);
        second.findViewById(R.id.viewButton).performClick();
        // Both adapters report Basic, once each.
        assertEquals(List.of(basic, basic), viewed);
    }

    private static RecyclerView list(Activity a, RecyclerView.Adapter<?> adapter) {
        RecyclerView rv = new RecyclerView(a);
        // Without a layout manager a RecyclerView lays out no rows, so row() would find none.
        rv.setLayoutManager(new LinearLayoutManager(a));
        rv.setAdapter(adapter);
        return rv;
    }

    /** Fills AddSubscriptionActivity's form and saves; the Intent it then starts. */
    private static Intent addPackage(Activity list, String name, String amount, String days) throws Exception {
        // The new-subscription button starts AddSubscriptionActivity, which is built from that
        // intent.
        list.findViewById(R.id.newSubscription).performClick();
        Activity form = Robolectric.buildActivity(AddSubscriptionActivity.class,
                started(list, AddSubscriptionActivity.class)).setup().get();
        ((EditText) form.findViewById(R.id.etSubscriptionName)).setText(name);
        ((EditText) form.findViewById(R.id.etSubscriptionDetails)).setText(name + " listings");
        ((EditText) form.findViewById(R.id.etAmount)).setText(amount);
        ((EditText) form.findViewById(R.id.etCycleDays)).setText(days);
        // Saving starts SubscriptionsActivity, and its intent is returned for the caller to open.
        form.findViewById(R.id.btnSave).performClick();
        return started(form, SubscriptionsActivity.class);
    }
}
