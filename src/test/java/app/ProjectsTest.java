/*
 * Tests the admin's projects screen, ProductCategoriesActivity, which is reached from the
 * dashboard. Projects are created through AddProjectActivity with dates set in its pickers. The
 * first test follows each save back to the list, then checks the count, the search, the filters
 * and the sort, and the drawer link to publishing. The second test drives CategoryAdapter directly
 * with one view holder bound to two projects in turn. It checks that a banner arriving late for
 * the first project does not replace the second's, and that a click is not reported once actions
 * are hidden.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static support.Screens.choose;
import static support.Screens.row;
import static support.Screens.started;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import adaptors.CategoryAdapter;
import beans.Category;

import com.dormenex.properties.comeinskarpconsultproperties.AddProjectActivity;
import com.dormenex.properties.comeinskarpconsultproperties.EducationalPublishingActivity;
import com.dormenex.properties.comeinskarpconsultproperties.ProductCategoriesActivity;
import com.google.android.material.navigation.NavigationView;
import com.jalranix.consult.properties.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import core.StaticCoreVariables;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import support.TestBackend;

/** Projects added through AddProjectActivity, then listed, counted, searched, filtered and sorted. */
@RunWith(RobolectricTestRunner.class)
public class ProjectsTest {

    @Before
    public void setUp() {
        TestBackend.start();
    }

    @Test
    public void projectsAddedListedCountedSearchedFilteredSorted() throws Exception {
        // The dashboard is signed in through AdminDashboardTest's helper, and its projects card is
        // the way into the list.
        Activity dashboard = AdminDashboardTest.signIn("admin@consult.local", "admin123");
        dashboard.findViewById(R.id.cardProjects).performClick();
        Activity list = Robolectric.buildActivity(ProductCategoriesActivity.class,
                started(dashboard, ProductCategoriesActivity.class)).setup().get();
        addProject(list, "Harbour View", "Flats by the sea", 2025);
        // Each save returns to a new list screen; only the Intent after the second save is used,
        // since that list should hold both projects.
        Intent shown = addProject(list, "Acacia Gardens", "Maisonettes", 2026);

        Activity a = Robolectric.buildActivity(ProductCategoriesActivity.class, shown).setup().get();
        RecyclerView rv = a.findViewById(R.id.categoriesRecyclerView);
        // Rows load from the backend after setup, so the test waits for both before reading the
        // count.
        TestBackend.await(() -> rv.getAdapter().getItemCount() == 2);
        assertEquals("2", ((TextView) a.findViewById(R.id.totalCategoriesCount)).getText().toString());
        // Before any sort is chosen, the project added first is shown first.
        assertEquals("Harbour View", firstName(rv));

        EditText search = a.findViewById(R.id.searchEditText);
        // The search is case-insensitive and is applied at once, because the row count is read
        // right after the text changes.
        search.setText("acacia");
        assertEquals(1, rv.getAdapter().getItemCount());
        assertEquals("Acacia Gardens", firstName(rv));
        // Clearing the search brings back both projects.
        search.setText("");
        assertEquals(2, rv.getAdapter().getItemCount());

        choose(a, R.id.filterButton, 2); // Inactive
        // Both projects are expected to be hidden by the Inactive filter, so the empty-state
        // layout shows.
        assertEquals(View.VISIBLE, a.findViewById(R.id.emptyStateLayout).getVisibility());
        choose(a, R.id.filterButton, 0); // All
        assertEquals(2, rv.getAdapter().getItemCount());
        choose(a, R.id.sortButton, 0); // Name A-Z
        // Name A-Z puts Acacia Gardens ahead of Harbour View, the reverse of the order they were
        // added in.
        assertEquals("Acacia Gardens", firstName(rv));

        ((NavigationView) a.findViewById(R.id.navigation_view)).getMenu().performIdentifierAction(R.id.nav_publishing, 0);
        // The drawer's publishing item must start EducationalPublishingActivity.
        started(a, EducationalPublishingActivity.class);
    }

    /** A card recycled for another project keeps neither the earlier one's late banner nor its click. */
    @Test
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void recycledCardShowsAndReportsOnlyItsOwnProject() throws Exception {
        // The sign-in supplies the session id that the upload path carries.
        TestBackend.signIn("admin@consult.local", "admin123");
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        // A 40 by 20 PNG is stored as project 1's photo, so binding project 1 triggers a banner
        // request that gets a real response.
        TestBackend.upload("/consult/uploadprojectphoto/" + StaticCoreVariables.session.getSessionId() + "/1/PROJECT",
                "image", "image/png", png.toByteArray());
        Activity a = Robolectric.buildActivity(ProductCategoriesActivity.class).setup().get();
        // Both projects are made in the test and handed to the adapter directly, without loading
        // them from the backend.
        Category one = new Category("1", "Harbour View", "Flats", new Date(), new Date(), "ACTIVE", 3, "ic_home");
        Category two = new Category("2", "Acacia Gardens", "Maisonettes", new Date(), new Date(), "ACTIVE", 3, "ic_home");
        Bitmap twoBanner = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        // Project 2 already carries its own bitmap, which the test expects the card to keep
        // showing.
        two.setImageBitmap(twoBanner);
        List<Category> clicked = new ArrayList<>();
        // Each click the adapter reports is appended to `clicked`, so an empty list at the end
        // means no click was reported.
        CategoryAdapter adapter = new CategoryAdapter(new ArrayList<>(List.of(one, two)), clicked::add);
        // A raw Adapter reference lets the test call onCreateViewHolder and onBindViewHolder with
        // a plain ViewHolder, hence the suppressed warnings.
        RecyclerView.Adapter raw = adapter;
        RecyclerView.ViewHolder card = raw.onCreateViewHolder(a.findViewById(R.id.categoriesRecyclerView), 0);

        raw.onBindViewHolder(card, 0); // asks for project 1's banner
        raw.onBindViewHolder(card, 1); // scrolled on: the card now shows project 2
        // The adapter's log line shows when project 1's banner response has come back, which is
        // after the card was rebound to project 2.
        TestBackend.await(() -> ShadowLog.getLogsForTag("CategoryAdapter").stream()
                .anyMatch(l -> l.msg.startsWith("Response received")));
        ImageView icon = card.itemView.findViewById(R.id.categoryIcon);
        // assertSame requires the very bitmap that project 2 holds; a late response applied to the
        // card would have replaced it.
        assertSame(twoBanner, ((BitmapDrawable) icon.getDrawable()).getBitmap());

        // Binding project 1 first, with actions still shown, gives the card an earlier binding
        // that could leave a click handler behind.
        raw.onBindViewHolder(card, 0);
        adapter.setShowActions(false);
        raw.onBindViewHolder(card, 1);
        card.itemView.performClick();
        // With actions hidden, tapping the card rebound to project 2 reports nothing, neither
        // project 1 nor project 2.
        assertEquals(List.of(), clicked);
    }

    /** Fills AddProjectActivity's form (dates through its pickers) and saves; the Intent it then starts. */
    private static Intent addProject(Activity list, String name, String details, int year) throws Exception {
        // The new-project button on the list opens the form that is filled next.
        list.findViewById(R.id.newCategory).performClick();
        Activity form = Robolectric.buildActivity(AddProjectActivity.class,
                started(list, AddProjectActivity.class)).setup().get();
        ((EditText) form.findViewById(R.id.etProjectName)).setText(name);
        ((EditText) form.findViewById(R.id.etProjectDetails)).setText(details);
        pickDate(form, R.id.etStartDate, year);
        // The end date is set two years after the start, in the same month and on the same day.
        pickDate(form, R.id.etEndDate, year + 2);
        form.findViewById(R.id.btnSave).performClick();
        // After Save, the form is expected to start the project list, and that Intent is returned
        // to the caller.
        return started(form, ProductCategoriesActivity.class);
    }

    private static void pickDate(Activity form, int field, int year) {
        form.findViewById(field).performClick();
        // The tap on the date field opens this picker, so the latest dialog is the one to set.
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog months start at zero, so 2 is March; every date set here is the first
        // of March.
        picker.updateDate(year, 2, 1);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper lets the date-set callback fill the field before the next step
        // reads it.
        ShadowLooper.idleMainLooper();
    }

    private static String firstName(RecyclerView rv) {
        return ((TextView) row(rv, 0).findViewById(R.id.categoryName)).getText().toString();
    }
}
