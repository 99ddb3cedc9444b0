/*
 * Covers two flows. In the first, AddUnitActivity's location field starts MapSelectionActivity for
 * a result; a tap then confirm returns latitude and longitude extras, which are delivered back to
 * the add screen and saved with the unit. In the second, PDFViewerActivity opens a local file path
 * from its extras: a file that is not a PDF shows the error layout, while a real two-page PDF
 * opens on page 0.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.TextView;

import com.dormenex.properties.comeinskarpconsultproperties.AddUnitActivity;
import com.dormenex.properties.comeinskarpconsultproperties.MapSelectionActivity;
import com.dormenex.properties.comeinskarpconsultproperties.PDFViewerActivity;
import com.github.barteksc.pdfviewer.PDFView;
import com.jalranix.consult.properties.R;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import support.TestBackend;

/** MapSelectionActivity handing a tapped point to AddUnitActivity, and the PDF viewer's page and error. */
@RunWith(RobolectricTestRunner.class)
public class MapAndPdfTest {

    @Before
    public void setUp() {
        TestBackend.start();
    }

    @Test
    public void unitSavedWithThePointTappedOnTheMap() throws Exception {
        TestBackend.signIn("admin@consult.local", "admin123");
        TestBackend.post("/consult/addProjectConsult", "ensname", "Harbour View", "ensdetails", "Flats",
                "ensstartdate", "2025-03-01", "ensclosuredate", "2027-03-01", "ensactive", "true", "ensunitspayable", "false");
        Activity add = Robolectric.setupActivity(AddUnitActivity.class);
        AutoCompleteTextView project = add.findViewById(R.id.etCategory);
        // The project dropdown is filled by a backend call; waiting for its adapter lets the
        // project name set later match an entry.
        TestBackend.await(() -> project.getAdapter() != null);
        add.findViewById(R.id.etLocation).performClick();
        // Kept so the map screen's result can be delivered against this same request below.
        Intent pick = shadowOf(add).getNextStartedActivity();

        MapSelectionActivity map = Robolectric.buildActivity(MapSelectionActivity.class, pick).setup().get();
        View mapView = map.getSupportFragmentManager().findFragmentById(R.id.map).getView();
        // A point three quarters across and one quarter down the map view.
        float x = mapView.getWidth() * 0.75f, y = mapView.getHeight() * 0.25f;
        // A down and an up at the same spot 10 ms apart form a tap the map can register.
        mapView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        mapView.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
        map.findViewById(R.id.fabConfirm).performClick();
        assertTrue(map.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(map).getResultCode());
        Intent result = shadowOf(map).getResultIntent();
        double lat = result.getDoubleExtra("latitude", 0), lng = result.getDoubleExtra("longitude", 0);
        // The test expects a tap at 0.75 of the width and 0.25 of the height to land near 45
        // latitude and 90 longitude, within 1 degree.
        assertEquals(45, lat, 1);
        assertEquals(90, lng, 1);

        // Delivering the map's result to the request that started it fills in the add screen's
        // location.
        shadowOf(add).receiveResult(pick, Activity.RESULT_OK, result);
        ((EditText) add.findViewById(R.id.etUnitName)).setText("A1");
        ((EditText) add.findViewById(R.id.etUnitDetails)).setText("Two bedrooms");
        ((EditText) add.findViewById(R.id.etBaseValue)).setText("90000");
        ((EditText) add.findViewById(R.id.etCurrentValue)).setText("100000");
        // Passing false sets the text without filtering the dropdown's suggestions.
        project.setText("Harbour View", false);
        add.findViewById(R.id.btnSave).performClick();
        TestBackend.await(() -> shadowOf(add).getNextStartedActivity() != null);
        // admin=true lists the project units; the first is the unit just saved.
        JSONObject unit = new JSONObject(TestBackend.get("/consult/getProjectUnit?admin=true"))
                .getJSONObject("response").getJSONArray("data").getJSONObject(0);
        // Compared as strings of the same doubles, so the saved coordinates must be exactly the
        // ones the map returned.
        assertEquals(String.valueOf(lat), unit.getString("ensLatitude"));
        assertEquals(String.valueOf(lng), unit.getString("ensLongitude"));
    }

    @Test
    public void confirmingWithNoPointAsksForOne() {
        // Confirming with no tap must warn and leave the screen open with no result set.
        MapSelectionActivity map = Robolectric.setupActivity(MapSelectionActivity.class);
        map.findViewById(R.id.fabConfirm).performClick();
        assertEquals("Please pick a point on the map", ShadowToast.getTextOfLatestToast());
        assertFalse(map.isFinishing());
        assertNull(shadowOf(map).getResultIntent());
    }

    @Test
    public void aFileThatIsNotAPdfShowsTheViewersError() throws Exception {
        // The name ends in .pdf, so only the contents mark the file as not being a PDF.
        File notes = File.createTempFile("notes", ".pdf");
        Files.write(notes.toPath(), "Meeting notes, not a PDF".getBytes());
        Activity viewer = Robolectric.buildActivity(PDFViewerActivity.class, new Intent()
                .putExtra("pdf_url", notes.getPath()).putExtra("pdf_title", "Notes")).setup().get();
        assertEquals(View.VISIBLE, viewer.findViewById(R.id.errorLayout).getVisibility());
        // The message counts pages from 1, whereas getCurrentPage in the next test counts from 0.
        assertEquals("Error loading page 1", ((TextView) viewer.findViewById(R.id.errorText)).getText().toString());
    }

    @Test
    public void aPdfOpensOnItsFirstPage() throws Exception {
        File report = File.createTempFile("report", ".pdf");
        // PDFBox writes a genuine two-page PDF; try-with-resources closes the document after
        // saving.
        try (PDDocument document = new PDDocument()) {
            document.addPage(new PDPage());
            document.addPage(new PDPage());
            document.save(report);
        }
        Activity viewer = Robolectric.buildActivity(PDFViewerActivity.class, new Intent()
                .putExtra("pdf_url", report.getPath()).putExtra("pdf_title", "Report")).setup().get();
        assertEquals(View.GONE, viewer.findViewById(R.id.errorLayout).getVisibility());
        // getCurrentPage is zero-based, so 0 means the first page.
        assertEquals(0, ((PDFView) viewer.findViewById(R.id.pdfView)).getCurrentPage());
    }
}
