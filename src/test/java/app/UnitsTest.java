/*
 * Tests the unit screens (list, add form, edit form) and UnitsAdapter against the test backend.
 * Projects come from addTowers() or are left out. Units are added through the add form or posted
 * directly, and each list is opened from the intent a previous screen started. The main test walks
 * search, filter, sort, editing and a photo picked through a content URI that the edit screen
 * uploads as a banner. Other tests cover a stored unit without details that stops the load with a
 * toast, a project name typed in full, saving when no projects exist, and adapter listeners after
 * a row removal. unit() reads the stored units back from the backend, and png() builds the 7 x 5
 * test image.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static support.Screens.choose;
import static support.Screens.row;
import static support.Screens.started;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import adaptors.UnitsAdapter;

import com.dormenex.properties.comeinskarpconsultproperties.AddUnitActivity;
import com.dormenex.properties.comeinskarpconsultproperties.EditUnitActivity;
import com.dormenex.properties.comeinskarpconsultproperties.UnitsActivity;
import com.jalranix.consult.properties.R;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import javax.imageio.ImageIO;

import support.TestBackend;

/** Units added under projects, listed, counted, searched, filtered, sorted, edited and given a photo. */
@RunWith(RobolectricTestRunner.class)
public class UnitsTest {

    @Before
    public void setUp() {
        TestBackend.start();
    }

    @Test
    public void unitsAddedListedSearchedFilteredSortedEditedAndPhotographed() throws Exception {
        // The backend session is needed for addTowers' posts; the app's own sign-in follows
        // separately.
        TestBackend.signIn("admin@consult.local", "admin123");
        // Tower A and Tower B become projects 1 and 2.
        addTowers();
        Activity dashboard = AdminDashboardTest.signIn("admin@consult.local", "admin123");
        dashboard.findViewById(R.id.cardUnits).performClick();
        Activity start = Robolectric.buildActivity(UnitsActivity.class,
                started(dashboard, UnitsActivity.class)).setup().get();
        // Alpha is priced 9000 under Tower A and Bravo 4000 under Tower B; the intent from Bravo's
        // save opens the list.
        addUnit(start, "Alpha", "Tower A", "9000");
        Intent shown = addUnit(start, "Bravo", "Tower B", "4000");
        // Charlie is posted directly under project 1 with status SOLD, price 6000 and empty
        // location fields.
        TestBackend.post("/consult/addProjectUnit", "ensProject", "1", "ensUnit", "Charlie", "ensDetails", "Corner",
                "ensMinPrice", "5000", "ensPrice", "6000", "ensStatus", "SOLD", "ensLocation", "", "ensLatitude", "",
                "ensLongitude", "");

        Activity a = Robolectric.buildActivity(UnitsActivity.class, shown).setup().get();
        RecyclerView rv = a.findViewById(R.id.unitsRecyclerView);
        // The list fills after loading, so the test waits for all three units.
        TestBackend.await(() -> rv.getAdapter().getItemCount() == 3);
        assertEquals("3", ((TextView) a.findViewById(R.id.totalUnitsCount)).getText().toString());
        // The second row shows its project number as its category.
        assertEquals("Category: 2", ((TextView) row(rv, 1).findViewById(R.id.unitCategory)).getText().toString());

        EditText search = a.findViewById(R.id.searchEditText);
        // The lowercase "bravo" finds "Bravo", so the search ignores case, and only that unit
        // remains.
        search.setText("bravo");
        assertEquals("Bravo", name(rv));
        assertEquals(1, rv.getAdapter().getItemCount());
        search.setText("");
        // Option 3 of the filter dialog, Sold, keeps only Charlie.
        choose(a, R.id.filterButton, 3); // Sold
        assertEquals(1, rv.getAdapter().getItemCount());
        assertEquals("Charlie", name(rv));
        // The filter goes back to All before sorting, or the sort would act on Charlie alone.
        choose(a, R.id.filterButton, 0); // All
        // High to low orders 9000, 6000 and 4000, so Alpha comes first.
        choose(a, R.id.sortButton, 3); // Price: High to Low
        assertEquals("Alpha", name(rv));
        // Low to high puts Bravo at 4000 first, so the edit below opens Bravo.
        choose(a, R.id.sortButton, 2); // Price: Low to High
        assertEquals("Bravo", name(rv));

        row(rv, 0).findViewById(R.id.editButton).performClick();
        Intent editIntent = started(a, EditUnitActivity.class);
        Activity edit = Robolectric.buildActivity(EditUnitActivity.class, editIntent).setup().get();
        EditText project = edit.findViewById(R.id.etCategory);
        // The edit form fills the project field from Bravo's stored project, Tower B, once loaded.
        TestBackend.await(() -> project.getText().toString().equals("Tower B"));

        byte[] png = png();
        // The shadow content resolver serves the PNG bytes whenever this URI is opened.
        Uri photo = Uri.parse("content://gallery.test/images/7");
        shadowOf(edit.getContentResolver()).registerInputStreamSupplier(photo, () -> new ByteArrayInputStream(png));
        // Both image-read permissions are granted before the tap, so the test needs no permission
        // dialog.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.READ_MEDIA_IMAGES);
        edit.findViewById(R.id.unitphoto).performClick();
        // Idling the main looper runs the queued work, so the picker request is recorded before it
        // is read.
        ShadowLooper.idleMainLooper();
        ShadowActivity.IntentForResult picker = shadowOf(edit).getNextStartedActivityForResult();
        // Replies to the picker with RESULT_OK and the photo URI as its data, as a gallery would.
        shadowOf(edit).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(photo));
        // The backend is expected to return the banner as the Base64 of exactly these bytes, so
        // the test waits for that string.
        String stored = Base64.getEncoder().encodeToString(png);
        TestBackend.await(() -> banner("/consult/getbanner/2/UNIT").equals(stored));

        ((EditText) edit.findViewById(R.id.etCurrentValue)).setText("4500");
        // This way started() below finds the list intent from the save rather than the picker
        // request.
        shadowOf(edit).clearNextStartedActivities(); // the picker
        edit.findViewById(R.id.btnSave).performClick();
        started(edit, UnitsActivity.class);
        // The unit at position 1 of the stored list is expected to be Bravo, the second unit
        // added.
        JSONObject bravo = unit(1);
        assertEquals("Bravo", bravo.getString("ensUnit"));
        // The save keeps Bravo's project 2 and stores the new price 4500.
        assertEquals(2, bravo.getInt("ensProject"));
        assertEquals(4500.0, bravo.getDouble("ensPrice"), 0);

        // A second edit screen built from the same intent loads the uploaded photo from the
        // backend.
        Activity again = Robolectric.buildActivity(EditUnitActivity.class, editIntent).setup().get();
        ImageView banner = again.findViewById(R.id.unitphoto);
        TestBackend.await(() -> banner.getDrawable() instanceof BitmapDrawable // the 7 x 5 photo, not the default icon
                && ((BitmapDrawable) banner.getDrawable()).getBitmap().getWidth() == 7);
    }

    @Test
    public void unitWithoutDetailsShowsTheUnitsReadBeforeItAndAnError() throws Exception {
        TestBackend.signIn("admin@consult.local", "admin123");
        // Alpha is complete, while Bravo is posted without ensDetails.
        TestBackend.post("/consult/addProjectUnit", "ensProject", "1", "ensUnit", "Alpha", "ensDetails", "Corner",
                "ensMinPrice", "5000", "ensPrice", "6000", "ensStatus", "ACTIVE");
        TestBackend.post("/consult/addProjectUnit", "ensProject", "1", "ensUnit", "Bravo",
                "ensMinPrice", "5000", "ensPrice", "6000", "ensStatus", "ACTIVE");

        Activity a = Robolectric.buildActivity(UnitsActivity.class).setup().get();
        // The load reports its failure by toast, so the test waits for one.
        TestBackend.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Could not load units"));
        RecyclerView rv = a.findViewById(R.id.unitsRecyclerView);
        // Only Alpha, read before Bravo, is listed, and the total count matches it.
        assertEquals(1, rv.getAdapter().getItemCount());
        assertEquals("Alpha", name(rv));
        assertEquals("1", ((TextView) a.findViewById(R.id.totalUnitsCount)).getText().toString());
    }

    @Test
    public void projectTypedInFullIsTheOneSaved() throws Exception {
        TestBackend.signIn("admin@consult.local", "admin123");
        addTowers();
        AddUnitActivity add = Robolectric.buildActivity(AddUnitActivity.class).setup().get();
        AutoCompleteTextView category = add.findViewById(R.id.etCategory);
        // The suggestion adapter is set once the projects have loaded.
        TestBackend.await(() -> category.getAdapter() != null);
        ((EditText) add.findViewById(R.id.etUnitName)).setText("Echo");
        ((EditText) add.findViewById(R.id.etBaseValue)).setText("3000");
        ((EditText) add.findViewById(R.id.etCurrentValue)).setText("4000");
        category.setText("Tower B"); // typed, so the suggestions narrow to it
        // The test waits until the typed name narrows the suggestions to one entry before saving.
        TestBackend.await(() -> category.getAdapter().getCount() == 1);
        add.findViewById(R.id.btnSave).performClick();
        started(add, UnitsActivity.class);
        // The new unit is stored under project 2, Tower B.
        assertEquals(2, unit(0).getInt("ensProject"));

        Activity edit = editOnlyUnit();
        AutoCompleteTextView project = edit.findViewById(R.id.etCategory);
        // The edit form first fills in the unit's project.
        TestBackend.await(() -> project.getText().toString().equals("Tower B"));
        project.setText("Tower B"); // typed again
        TestBackend.await(() -> project.getAdapter().getCount() == 1);
        ((EditText) edit.findViewById(R.id.etCurrentValue)).setText("4500");
        edit.findViewById(R.id.btnSave).performClick();
        started(edit, UnitsActivity.class);
        // Both the new price and the project survive the edit.
        assertEquals(4500.0, unit(0).getDouble("ensPrice"), 0);
        assertEquals(2, unit(0).getInt("ensProject"));
    }

    @Test
    public void savingWithNoProjectsShowsAMessage() throws Exception {
        TestBackend.signIn("admin@consult.local", "admin123");
        // No projects exist in this test.
        AddUnitActivity add = Robolectric.buildActivity(AddUnitActivity.class).setup().get();
        AutoCompleteTextView category = add.findViewById(R.id.etCategory);
        // The adapter is set even with no projects, which marks the end of loading.
        TestBackend.await(() -> category.getAdapter() != null);
        // Saving with no projects is refused with a toast.
        add.findViewById(R.id.btnSave).performClick();
        assertEquals("No projects loaded", ShadowToast.getTextOfLatestToast());

        // The unit is posted under ensProject "1" although no project was added, so the edit
        // screen also has no projects to offer.
        TestBackend.post("/consult/addProjectUnit", "ensProject", "1", "ensUnit", "Foxtrot", "ensDetails", "Corner",
                "ensMinPrice", "5000", "ensPrice", "6000", "ensStatus", "AVAILABLE", "ensLocation", "", "ensLatitude", "",
                "ensLongitude", "");
        Activity edit = editOnlyUnit();
        AutoCompleteTextView project = edit.findViewById(R.id.etCategory);
        TestBackend.await(() -> project.getAdapter() != null);
        // Resetting the toasts means the next check sees the edit screen's toast, not the add
        // form's.
        ShadowToast.reset();
        edit.findViewById(R.id.btnSave).performClick();
        assertEquals("No projects loaded", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void registeredListenersGetTheTappedRowsUnitAfterARowAboveIsRemoved() throws Exception {
        TestBackend.signIn("admin@consult.local", "admin123");
        // One project holds three units, Alpha, Bravo and Charlie.
        TestBackend.post("/consult/addProjectConsult", "ensname", "Tower A", "ensdetails", "Flats", "ensstartdate",
                "2025-01-01", "ensclosuredate", "2026-01-01", "ensactive", "true", "ensunitspayable", "true");
        for (String name : new String[]{"Alpha", "Bravo", "Charlie"}) {
            TestBackend.post("/consult/addProjectUnit", "ensProject", "1", "ensUnit", name, "ensDetails", "Corner",
                    "ensMinPrice", "5000", "ensPrice", "6000", "ensStatus", "ACTIVE", "ensLocation", "",
                    "ensLatitude", "", "ensLongitude", "");
        }
        Activity a = Robolectric.buildActivity(UnitsActivity.class).setup().get();
        RecyclerView rv = a.findViewById(R.id.unitsRecyclerView);
        TestBackend.await(() -> rv.getAdapter().getItemCount() == 3);
        UnitsAdapter adapter = (UnitsAdapter) rv.getAdapter();
        List<String> taps = new ArrayList<>();
        // The listeners record each tap as its kind, the unit's name and the position passed.
        adapter.setOnEditClickListener((unit, position) -> taps.add("edit " + unit.getName() + " " + position));
        adapter.setOnViewClickListener((unit, position) -> taps.add("view " + unit.getName() + " " + position));
        // All rows are rebound after the listeners are registered.
        adapter.notifyDataSetChanged();
        row(rv, 0);

        // Removing Alpha moves Bravo to position 0 and Charlie to position 1.
        adapter.removeUnit(0);
        row(rv, 0);
        // The holders are found by their current adapter positions, after the removal.
        rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.editButton).performClick();
        rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.viewButton).performClick();
        rv.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.viewButton).performClick();
        // Each tap reports the row's current unit and position: Bravo at 0 and Charlie at 1.
        assertEquals(Arrays.asList("edit Bravo 0", "view Bravo 0", "view Charlie 1"), taps);
        // With these listeners set, the taps start no activity.
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    /** Fills AddUnitActivity's form under the named project and saves; the Intent it then starts. */
    private static Intent addUnit(Activity list, String name, String project, String price) throws Exception {
        // The new-unit button starts AddUnitActivity, which is built from that intent.
        list.findViewById(R.id.newUnit).performClick();
        Activity form = Robolectric.buildActivity(AddUnitActivity.class,
                started(list, AddUnitActivity.class)).setup().get();
        AutoCompleteTextView category = form.findViewById(R.id.etCategory);
        // The form fields are filled only after the projects have loaded.
        TestBackend.await(() -> category.getAdapter() != null);
        ((EditText) form.findViewById(R.id.etUnitName)).setText(name);
        ((EditText) form.findViewById(R.id.etUnitDetails)).setText(name + " details");
        ((EditText) form.findViewById(R.id.etBaseValue)).setText("3000");
        ((EditText) form.findViewById(R.id.etCurrentValue)).setText(price);
        // The false argument sets the text without filtering, so no suggestion list opens.
        category.setText(project, false); // as picking it from the dropdown does
        form.findViewById(R.id.btnSave).performClick();
        return started(form, UnitsActivity.class);
    }

    /** Adds the projects Tower A (1) and Tower B (2) through the backend. */
    private static void addTowers() throws Exception {
        // The order sets the numbering: Tower A is project 1 and Tower B is project 2.
        for (String name : new String[]{"Tower A", "Tower B"}) {
            TestBackend.post("/consult/addProjectConsult", "ensname", name, "ensdetails", "Flats", "ensstartdate",
                    "2025-01-01", "ensclosuredate", "2026-01-01", "ensactive", "true", "ensunitspayable", "true");
        }
    }

    /** Opens the units list holding one unit and that unit's edit screen from its edit button. */
    private static Activity editOnlyUnit() throws Exception {
        Activity list = Robolectric.buildActivity(UnitsActivity.class).setup().get();
        RecyclerView rv = list.findViewById(R.id.unitsRecyclerView);
        // The test waits for the single unit to load before pressing its edit button.
        TestBackend.await(() -> rv.getAdapter().getItemCount() == 1);
        row(rv, 0).findViewById(R.id.editButton).performClick();
        return Robolectric.buildActivity(EditUnitActivity.class, started(list, EditUnitActivity.class)).setup().get();
    }

    /** The unit stored at position i, as the admin's unit list gives it. */
    private static JSONObject unit(int i) throws Exception {
        // The unit objects sit under response, then data, in the JSON returned for the admin view.
        return new JSONObject(TestBackend.get("/consult/getProjectUnit?admin=true"))
                .getJSONObject("response").getJSONArray("data").getJSONObject(i);
    }

    private static String name(RecyclerView rv) {
        // This reads the unit name shown in the first row.
        return ((TextView) row(rv, 0).findViewById(R.id.unitName)).getText().toString();
    }

    /**
     * Wraps TestBackend.get like the helper in SalesTest, turning any exception into an
     * AssertionError so the await lambda can call it.
     */
    private static String banner(String path) {
        try {
            return TestBackend.get(path);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static byte[] png() throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // ImageIO.write returns false when no PNG writer is found, so the assert stops the test
        // there rather than letting it upload empty bytes. A new BufferedImage is all black, and
        // its 7 x 5 size is what the banner check measures.
        assertTrue(ImageIO.write(new BufferedImage(7, 5, BufferedImage.TYPE_INT_RGB), "png", out));
        return out.toByteArray();
    }
}
