/*
 * Drives the customer-facing screens end to end against TestBackend. The admin seeds projects,
 * units and a customer account through HTTP posts. The customer then walks from the project list
 * to the project view, the unit list and the purchase form, and each screen is built from the
 * intent the previous one started. Other tests check purchase-form validation, a backend refusal,
 * and UnitsUserAdapter's handling of a caller's list and its view listener. Screens also read
 * shared state from StaticCoreVariables (session, selected unit, selected project category), so
 * tests that start a screen directly set or clear those fields first.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static support.Screens.next;
import static support.Screens.pick;
import static support.Screens.row;
import static support.Screens.text;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import adaptors.UnitsUserAdapter;

import com.dormenex.properties.comeinskarpconsultproperties.ProductUserCategoriesActivity;
import com.dormenex.properties.comeinskarpconsultproperties.PurchaseUnitActivity;
import com.dormenex.properties.comeinskarpconsultproperties.SalesUserActivity;
import com.dormenex.properties.comeinskarpconsultproperties.UnitsUserActivity;
import com.dormenex.properties.comeinskarpconsultproperties.ViewProjectActivity;
import com.jalranix.consult.properties.R;

import beans.Unit;

import core.StaticCoreVariables;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import support.TestBackend;

/** A customer opens a project, sees its units only and buys one; the sale shows for them and for the admin. */
@RunWith(RobolectricTestRunner.class)
public class CustomerPurchaseTest {

    @Before
    public void setUp() {
        // Runs before each test; the seeding in the tests assumes the first project added gets id
        // 1.
        TestBackend.start();
    }

    @Test
    public void projectUnitsListedAndPurchaseRecorded() throws Exception {
        TestBackend.signIn("admin@consult.local", "admin123");
        // Two projects, so the customer list can be checked for 2 and the unit screen shown to
        // list only the first project's units.
        for (String name : new String[] {"Palm Court", "Hill View"}) {
            TestBackend.post("/consult/addProjectConsult", "ensname", name, "ensdetails", name + " flats",
                    "ensstartdate", "2024-01-01", "ensclosuredate", "2030-01-01", "ensactive", "true", "ensunitspayable", "true");
        }
        // Each pair is a unit name and its project id: A1 and A2 under project 1, B1 under project
        // 2. The unit screen must later show exactly 2, leaving B1 out.
        String[][] units = {{"A1", "1"}, {"A2", "1"}, {"B1", "2"}};
        for (String[] unit : units) {
            TestBackend.post("/consult/addProjectUnit", "ensUnit", unit[0], "ensDetails", "Two rooms",
                    "ensLocation", "Lake road", "ensMinPrice", "700", "ensPrice", "800", "ensProject", unit[1],
                    "ensStatus", "ACTIVE", "ensLatitude", "0", "ensLongitude", "0");
        }
        // Added while the admin is signed in; the sales checks later expect this customer's full
        // name, Jane Doe.
        TestBackend.post("/consult/addUserAccount", "ensName", "Jane", "ensOtherNames", "Doe", "ensEmail", "jane@home.test",
                "ensMobile", "0700", "ensPassword", "pw1", "confirmpassword", "pw1", "ensStatus", "ACTIVE",
                "userCategory", "Customer", "ensIsProfessional", "false", "ensIsApproved", "true");
        // From here on, requests and screens use the customer's session.
        TestBackend.signIn("jane@home.test", "pw1");

        ProductUserCategoriesActivity projects = Robolectric.buildActivity(ProductUserCategoriesActivity.class).setup().get();
        RecyclerView projectList = projects.findViewById(R.id.categoriesRecyclerView);
        TestBackend.await(() -> projectList.getAdapter().getItemCount() == 2);
        assertEquals("2", text(projects, R.id.totalCategoriesCount));
        // Tapping view on row 0 (Palm Court) starts ViewProjectActivity. Robolectric does not
        // launch started activities itself, so next() takes that intent and the test builds the
        // screen from it.
        row(projectList, 0).findViewById(R.id.viewButton).performClick();
        ViewProjectActivity project = Robolectric.buildActivity(ViewProjectActivity.class,
                next(projects, ViewProjectActivity.class)).setup().get();
        assertEquals("Palm Court", text(project, R.id.etProjectName));
        // On the project screen, the save button is what opens the unit list for this project.
        project.findViewById(R.id.btnSave).performClick();

        UnitsUserActivity unitsScreen = Robolectric.buildActivity(UnitsUserActivity.class,
                next(project, UnitsUserActivity.class)).setup().get();
        RecyclerView unitList = unitsScreen.findViewById(R.id.unitsRecyclerView);
        // Waits for any rows and then requires exactly 2, so a list that also held B1 fails
        // instead of being waited on.
        TestBackend.await(() -> unitList.getAdapter().getItemCount() > 0);
        assertEquals(2, unitList.getAdapter().getItemCount());
        assertEquals("2", text(unitsScreen, R.id.totalUnitsCount));
        assertEquals("A1", ((TextView) row(unitList, 0).findViewById(R.id.unitName)).getText().toString());
        assertEquals("A2", ((TextView) row(unitList, 1).findViewById(R.id.unitName)).getText().toString());

        // Row 1 is A2, which opens the purchase form for that unit.
        row(unitList, 1).findViewById(R.id.viewButton).performClick();
        PurchaseUnitActivity purchase = Robolectric.buildActivity(PurchaseUnitActivity.class,
                next(unitsScreen, PurchaseUnitActivity.class)).setup().get();
        assertEquals("A2", text(purchase, R.id.etUnitName));
        // The payment mode is chosen through the pick helper, while reference and amount are plain
        // text fields.
        pick(purchase.findViewById(R.id.etPaymentMode), "Cash");
        ((TextView) purchase.findViewById(R.id.etPaymentReference)).setText("RC-9");
        ((TextView) purchase.findViewById(R.id.etPaymentAmount)).setText("300");
        purchase.findViewById(R.id.btnSave).performClick();
        // The purchase screen moves on only after the backend accepts the sale, so a started
        // activity marks the save as finished.
        TestBackend.await(() -> shadowOf(purchase).peekNextStartedActivity() != null);

        // Reads the first entry of response.data from the signed-in customer's sales.
        JSONObject sale = new JSONObject(TestBackend.get("/consult/getUnitSaleUser"))
                .getJSONObject("response").getJSONArray("data").getJSONObject(0);
        // Fields joined into one string so a single assertion shows every value: 300 paid against
        // a selling price of 800, the unit's ensPrice.
        assertEquals("A2 300.0 800.0 Cash RC-9", sale.getString("unitName") + " " + sale.getDouble("ensAmountPaid") + " "
                + sale.getDouble("ensSellingPrice") + " " + sale.getString("ensSellingMode") + " " + sale.getString("ensTransactionReference"));
        // Checked as the customer and again as the admin; both must see exactly this one sale.
        assertSales("1");
        TestBackend.signIn("admin@consult.local", "admin123");
        assertSales("1");
    }

    /** Save asks for a payment mode until one is picked, and a sale the backend refuses shows why and stays put. */
    @Test
    public void purchaseNeedsPaymentModeAndShowsRefusal() throws Exception {
        TestBackend.signIn("admin@consult.local", "admin123");
        // Creates project 1 with unit A1 so the sale targets a unit the backend knows.
        palmCourt("A1");
        // Set directly instead of navigating, because the purchase screen reads the unit from this
        // static field; the values match A1 as seeded by palmCourt.
        StaticCoreVariables.selectedUnit = new Unit(1, 1, "A1", "Two rooms", 700.0, 800.0, "ACTIVE", "Lake road");
        PurchaseUnitActivity purchase = Robolectric.buildActivity(PurchaseUnitActivity.class).setup().get();
        ((TextView) purchase.findViewById(R.id.etPaymentReference)).setText("RC-9");
        // Saving with no mode picked puts an error on the mode field instead of sending the sale.
        purchase.findViewById(R.id.btnSave).performClick();
        TextView mode = purchase.findViewById(R.id.etPaymentMode);
        assertEquals("Payment mode is required", String.valueOf(mode.getError()));

        // Picked, but with no amount paid, which the backend refuses.
        pick(purchase.findViewById(R.id.etPaymentMode), "Cash");
        purchase.findViewById(R.id.btnSave).performClick();
        // The amount was never filled, and the toast carries the backend's reason; no started
        // activity afterwards means the form stays open.
        TestBackend.await(() -> ShadowToast.showedToast("Failed to record sale: java.lang.NumberFormatException: empty String"));
        assertNull(shadowOf(purchase).peekNextStartedActivity());
    }

    @Test
    public void unitListKeepsItsOwnRowsAndGivesTheTappedUnitToARegisteredViewListener() throws Exception {
        TestBackend.signIn("admin@consult.local", "admin123");
        palmCourt("A1", "A2", "A3");
        // Cleared so the unit screen does not depend on a project selected earlier in the same
        // test process.
        StaticCoreVariables.selectedProjectCategory = null;
        UnitsUserActivity a = Robolectric.buildActivity(UnitsUserActivity.class).setup().get();
        RecyclerView rv = a.findViewById(R.id.unitsRecyclerView);
        TestBackend.await(() -> rv.getAdapter().getItemCount() == 3);
        UnitsUserAdapter adapter = (UnitsUserAdapter) rv.getAdapter();

        // A separate list owned by the test, holding the first two loaded units.
        List<Unit> mine = new ArrayList<>(Arrays.asList(adapter.getUnit(0), adapter.getUnit(1)));
        UnitsUserAdapter own = new UnitsUserAdapter(mine, a);
        // Passing the adapter's own list back to updateList must not empty it: both the adapter
        // and the caller's list still hold 2.
        own.updateList(mine); // the caller's own list, refreshed in place
        assertEquals(2, own.getItemCount());
        assertEquals(2, mine.size());

        List<String> taps = new ArrayList<>();
        // With a listener registered, view taps report the unit and position; the null next
        // activity at the end shows no screen was started.
        adapter.setOnViewClickListener((unit, position) -> taps.add(unit.getName() + " " + position));
        adapter.notifyDataSetChanged();
        // Called for its effect on the list, result unused; the removal then shifts A2 to position
        // 0 and A3 to 1.
        row(rv, 0);
        adapter.removeUnit(0);
        row(rv, 0);
        rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.viewButton).performClick();
        rv.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.viewButton).performClick();
        // Taps must report current positions after the removal (A2 at 0, A3 at 1), not positions
        // bound before it.
        assertEquals(Arrays.asList("A2 0", "A3 1"), taps);
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    /** Adds the project Palm Court (1) and the named units under it through the backend. */
    private static void palmCourt(String... units) throws Exception {
        // All units below are created under project id 1, the id this first project receives.
        TestBackend.post("/consult/addProjectConsult", "ensname", "Palm Court", "ensdetails", "Flats",
                "ensstartdate", "2024-01-01", "ensclosuredate", "2030-01-01", "ensactive", "true", "ensunitspayable", "true");
        for (String unit : units) {
            TestBackend.post("/consult/addProjectUnit", "ensUnit", unit, "ensDetails", "Two rooms",
                    "ensLocation", "Lake road", "ensMinPrice", "700", "ensPrice", "800", "ensProject", "1",
                    "ensStatus", "ACTIVE", "ensLatitude", "0", "ensLongitude", "0");
        }
    }

    /** The signed-in user's sales screen lists the one sale, counted as today's. */
    private static void assertSales(String count) throws Exception {
        // Built for whichever account is signed in when called.
        SalesUserActivity sales = Robolectric.buildActivity(SalesUserActivity.class).setup().get();
        RecyclerView list = sales.findViewById(R.id.salesRecyclerView);
        // Waits for rows, then expects row 0 to show A2 bought by Jane Doe; count is compared with
        // both the total and today's counter.
        TestBackend.await(() -> list.getAdapter().getItemCount() > 0);
        assertEquals("A2 Jane Doe", ((TextView) row(list, 0).findViewById(R.id.itemName)).getText() + " "
                + ((TextView) row(list, 0).findViewById(R.id.customerName)).getText());
        assertEquals(count, text(sales, R.id.totalSalesCount));
        assertEquals(count, text(sales, R.id.todaySalesCount));
    }
}
