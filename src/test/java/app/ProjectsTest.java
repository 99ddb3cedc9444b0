package app;

import static org.junit.Assert.assertEquals;
import static support.Screens.choose;
import static support.Screens.row;
import static support.Screens.started;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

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
import org.robolectric.shadows.ShadowLooper;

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
        Activity dashboard = AdminDashboardTest.signIn("admin@consult.local", "admin123");
        dashboard.findViewById(R.id.cardProjects).performClick();
        Activity list = Robolectric.buildActivity(ProductCategoriesActivity.class,
                started(dashboard, ProductCategoriesActivity.class)).setup().get();
        addProject(list, "Harbour View", "Flats by the sea", 2025);
        Intent shown = addProject(list, "Acacia Gardens", "Maisonettes", 2026);

        Activity a = Robolectric.buildActivity(ProductCategoriesActivity.class, shown).setup().get();
        RecyclerView rv = a.findViewById(R.id.categoriesRecyclerView);
        TestBackend.await(() -> rv.getAdapter().getItemCount() == 2);
        assertEquals("2", ((TextView) a.findViewById(R.id.totalCategoriesCount)).getText().toString());
        assertEquals("Harbour View", firstName(rv));

        EditText search = a.findViewById(R.id.searchEditText);
        search.setText("acacia");
        assertEquals(1, rv.getAdapter().getItemCount());
        assertEquals("Acacia Gardens", firstName(rv));
        search.setText("");
        assertEquals(2, rv.getAdapter().getItemCount());

        choose(a, R.id.filterButton, 2); // Inactive
        assertEquals(View.VISIBLE, a.findViewById(R.id.emptyStateLayout).getVisibility());
        choose(a, R.id.filterButton, 0); // All
        assertEquals(2, rv.getAdapter().getItemCount());
        choose(a, R.id.sortButton, 0); // Name A-Z
        assertEquals("Acacia Gardens", firstName(rv));

        ((NavigationView) a.findViewById(R.id.navigation_view)).getMenu().performIdentifierAction(R.id.nav_publishing, 0);
        started(a, EducationalPublishingActivity.class);
    }

    /** Fills AddProjectActivity's form (dates through its pickers) and saves; the Intent it then starts. */
    private static Intent addProject(Activity list, String name, String details, int year) throws Exception {
        list.findViewById(R.id.newCategory).performClick();
        Activity form = Robolectric.buildActivity(AddProjectActivity.class,
                started(list, AddProjectActivity.class)).setup().get();
        ((EditText) form.findViewById(R.id.etProjectName)).setText(name);
        ((EditText) form.findViewById(R.id.etProjectDetails)).setText(details);
        pickDate(form, R.id.etStartDate, year);
        pickDate(form, R.id.etEndDate, year + 2);
        form.findViewById(R.id.btnSave).performClick();
        return started(form, ProductCategoriesActivity.class);
    }

    private static void pickDate(Activity form, int field, int year) {
        form.findViewById(field).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, 2, 1);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static String firstName(RecyclerView rv) {
        return ((TextView) row(rv, 0).findViewById(R.id.categoryName)).getText().toString();
    }
}
