/*
 * Checks the sales screen and its adapter against the test backend. setUp starts the backend,
 * signs in as admin, adds one project unit and has two customers buy it through buy(), so each
 * test starts with two sales. The first test opens SalesUserActivity as admin, filters it,
 * approves one card and checks the stored approval flags. It then signs in as one buyer, who sees
 * only their own sale. The second test drives SalesAdapter directly with two Sale beans and checks
 * that a view tap still reports the tapped row's own sale after a row above it is removed.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static support.Screens.card;
import static support.Screens.confirm;
import static support.Screens.row;
import static support.Screens.signIn;
import static support.Screens.text;

import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adaptors.SalesAdapter;
import beans.Sale;

import com.dormenex.properties.comeinskarpconsultproperties.SalesUserActivity;
import com.jalranix.consult.properties.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import support.TestBackend;

@RunWith(RobolectricTestRunner.class)
public class SalesTest {

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
        TestBackend.signIn("admin@consult.local", "admin123");
        // buy() posts its sales against ensUnit "1", so the unit is added first and while the
        // admin session is active.
        TestBackend.post("/consult/addProjectUnit", "ensProject", "1", "ensUnit", "A1", "ensDetails", "Flat",
                "ensMinPrice", "100", "ensPrice", "200", "ensStatus", "ACTIVE", "ensLocation", "Town",
                "ensLatitude", "0", "ensLongitude", "0");
        // Two buyers give the admin two sales, which is why open("2") and the count checks below
        // expect 2.
        buy("ann@x.local", "Ann");
        buy("ben@x.local", "Ben");
    }

    @Test
    public void adminSeesAndApprovesEverySaleCustomerOnlyTheirs() throws Exception {
        signIn("admin@consult.local", "admin123");
        // open() returns only once the total-sales count reads "2", so the assertions below see
        // loaded data.
        SalesUserActivity admin = open("2");
        // Both sales were made in setUp during this run, so the test expects both to count as
        // today's.
        assertEquals("2", text(admin, R.id.todaySalesCount));
        admin.findViewById(R.id.filterButton).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 4, 4); // Today
        RecyclerView list = admin.findViewById(R.id.salesRecyclerView);
        // The Today filter keeps both sales.
        assertEquals(2, list.getAdapter().getItemCount());

        // Only the first card's edit button is pressed, and confirm() accepts the dialog it
        // raises; the test then waits until the backend reports an approved sale.
        card(list).findViewById(R.id.editButton).performClick();
        confirm();
        TestBackend.await(() -> get("/consult/getUnitSale").contains("\"ensApproved\":true"));
        // The other sale must stay unapproved, so the stored sales now hold both a true and a
        // false ensApproved.
        assertTrue(get("/consult/getUnitSale").contains("\"ensApproved\":false"));

        // Ann's account was created by buy() with the shared password pw123456.
        signIn("ann@x.local", "pw123456");
        // A customer's total counts only their own sale, so the screen settles on "1".
        SalesUserActivity ann = open("1");
        View card = card(ann.findViewById(R.id.salesRecyclerView));
        // The name shown on the card joins ensName "Ann" and ensOtherNames "Buyer" from buy().
        assertEquals("Ann Buyer", text(card, R.id.customerName));
    }

    /** After an earlier sale is removed, a later row's view button still opens its own sale. */
    @Test
    public void viewTapFollowsRemovalOfAnEarlierSale() throws Exception {
        // The activity is needed only as the Context for the adapter and the RecyclerView.
        SalesUserActivity a = Robolectric.buildActivity(SalesUserActivity.class).setup().get();
        Sale ann = new Sale(1, "A1", 200.0, 1, 200.0, "2024-01-01", "10:00", "Ann", "0700", "ann@x.local", "CASH",
                "REF-Ann", "PENDING");
        Sale ben = new Sale(2, "A1", 200.0, 1, 200.0, "2024-01-01", "11:00", "Ben", "0700", "ben@x.local", "CASH",
                "REF-Ben", "PENDING");
        List<Sale> viewed = new ArrayList<>();
        // List.of is immutable, so it is copied into an ArrayList that removeSale can shrink.
        SalesAdapter adapter = new SalesAdapter(new ArrayList<>(List.of(ann, ben)), a);
        adapter.setOnViewClickListener((s, p) -> viewed.add(s));
        RecyclerView rv = new RecyclerView(a);
        rv.setLayoutManager(new LinearLayoutManager(a));
        rv.setAdapter(adapter);
        // This holds the view bound to Ben at position 1 before the removal, so the later click
        // lands on that same view after its position has shifted.
        View second = row(rv, 1);
        adapter.removeSale(0);
        second.findViewById(R.id.viewButton).performClick();
        // After removeSale(0) the list is [Ben]. The old index 1 is now out of range, and only a
        // lookup of the row's current position, 0, yields Ben.
        assertEquals(List.of(ben), viewed);
    }

    /**
     * Creates an active Customer account, then signs in as that account so the sale is recorded
     * under it. Each sale pays 50 of a 200 price and uses "REF-" plus the name as its reference.
     */
    private static void buy(String email, String name) throws Exception {
        TestBackend.post("/consult/addUserAccount", "ensName", name, "ensOtherNames", "Buyer", "ensEmail", email,
                "ensMobile", "0700", "ensPassword", "pw123456", "ensStatus", "ACTIVE", "userCategory", "Customer",
                "ensIsProfessional", "false", "ensIsApproved", "false");
        // This leaves the backend session on the last buyer. The first test therefore signs in as
        // admin again before opening the screen.
        TestBackend.signIn(email, "pw123456");
        TestBackend.post("/consult/addUnitSale", "ensAmountPaid", "50", "ensCanContact", "true", "ensSellingMode",
                "CASH", "ensSellingPrice", "200", "ensTransactionReference", "REF-" + name, "ensUnit", "1");
    }

    private static SalesUserActivity open(String total) throws Exception {
        // setup() takes the activity through create, start and resume, so its load is already
        // under way before the wait.
        SalesUserActivity a = Robolectric.buildActivity(SalesUserActivity.class).setup().get();
        TestBackend.await(() -> total.equals(text(a, R.id.totalSalesCount)));
        return a;
    }

    /**
     * Turns any exception from TestBackend.get into an AssertionError, which fails the test. This
     * lets the await lambdas call it without a try block.
     */
    private static String get(String path) {
        try {
            return TestBackend.get(path);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
