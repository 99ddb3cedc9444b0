/*
 * Tests publications from both sides, against a TestBackend started fresh and signed in as admin
 * for each test. The admin adds one through AddEditPublicationActivity by picking a two-page PDF
 * built in memory, then sees it listed and opens it in PDFViewerActivity. Saving without a PDF or
 * a topic is refused, and nothing reaches the backend. A customer sees only the published entry,
 * without the admin controls. fill() serves the PDF through the content resolver and answers the
 * document picker, so every save sends real PDF bytes.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static support.Screens.next;
import static support.Screens.row;
import static support.Screens.signIn;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dormenex.properties.comeinskarpconsultproperties.AddEditPublicationActivity;
import com.dormenex.properties.comeinskarpconsultproperties.EducationalPublishingActivity;
import com.dormenex.properties.comeinskarpconsultproperties.EducationalPublishingActivityPublic;
import com.dormenex.properties.comeinskarpconsultproperties.PDFViewerActivity;
import com.dormenex.properties.comeinskarpconsultproperties.UserDashboardActivity;
import com.jalranix.consult.properties.R;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import support.TestBackend;

/** AddEditPublicationActivity, the admin list, the PDF viewer and the customers' public list. */
@RunWith(RobolectricTestRunner.class)
public class PublicationTest {

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
        TestBackend.signIn("admin@consult.local", "admin123");
    }

    @Test
    public void publicationAddedListedAndItsPdfOpened() throws Exception {
        // The controller is kept so that the same list screen can later be paused and resumed.
        ActivityController<EducationalPublishingActivity> c = Robolectric.buildActivity(EducationalPublishingActivity.class).setup();
        c.get().findViewById(R.id.fabAddPublication).performClick();
        Activity form = Robolectric.buildActivity(AddEditPublicationActivity.class,
                shadowOf(c.get()).getNextStartedActivity()).setup().get();
        fillAndSave(form, "Valuation guide", "Published");
        // The form finishes only after a successful save, so waiting for that means the backend
        // now holds the publication.
        TestBackend.await(form::isFinishing);

        // The list was loaded before the add, so the screen is resumed to load it again.
        c.pause().resume();
        RecyclerView rv = c.get().findViewById(R.id.publicationsRecyclerView);
        TestBackend.await(() -> rv.getAdapter().getItemCount() == 1);
        row(rv, 0).findViewById(R.id.viewPdfButton).performClick();
        AppCompatActivity viewer = Robolectric.buildActivity(PDFViewerActivity.class,
                shadowOf(c.get()).getNextStartedActivity()).setup().get();
        // The progress bar hides once loading ends, whether it worked or failed; the hidden error
        // layout shows it worked.
        TestBackend.await(() -> viewer.findViewById(R.id.progressBar).getVisibility() == View.GONE);
        assertEquals(View.GONE, viewer.findViewById(R.id.errorLayout).getVisibility());
        assertEquals("Valuation guide", viewer.getSupportActionBar().getTitle());
        // Opening the PDF in the viewer is expected to raise the stored download count to 1.
        assertEquals(true, TestBackend.get("/consult/getEducationalPublishing?admin=true").contains("\"downloadsCount\":1"));
    }

    @Test
    public void saveWithoutPdfIsFlaggedAndNothingSent() throws Exception {
        Activity form = Robolectric.setupActivity(AddEditPublicationActivity.class);
        fill(form, "Valuation guide", "Published");
        // Removing the picked PDF hides its details, so the form no longer has a file to send.
        form.findViewById(R.id.removePdfButton).performClick();
        assertEquals(View.GONE, form.findViewById(R.id.pdfInfoLayout).getVisibility());
        form.findViewById(R.id.saveButton).performClick();
        // The missing PDF is reported on the upload button, while the topic, which is filled, has
        // no error.
        assertEquals("Choose a PDF", ((TextView) form.findViewById(R.id.uploadPdfButton)).getError().toString());
        assertNull(((EditText) form.findViewById(R.id.topicInput)).getError());
        // The pause and the looper idle give any background send time to happen; the form staying
        // open and the empty list show that none did.
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        assertFalse(form.isFinishing());
        assertEquals("{\"response\":{\"data\":[]}}", TestBackend.get("/consult/getEducationalPublishing?admin=true"));

        ((EditText) form.findViewById(R.id.topicInput)).setText("");
        form.findViewById(R.id.saveButton).performClick();
        assertEquals("Topic is required", ((EditText) form.findViewById(R.id.topicInput)).getError().toString());
    }

    @Test
    public void customerSeesPublishedOnesAndOpensOne() throws Exception {
        // One publication is saved as Published and one as Draft, so the public list has something
        // to leave out.
        for (String[] p : new String[][]{{"Market report", "Published"}, {"Draft notes", "Draft"}}) {
            Activity form = Robolectric.setupActivity(AddEditPublicationActivity.class);
            fillAndSave(form, p[0], p[1]);
            TestBackend.await(form::isFinishing);
        }
        // A customer account is created through the backend, so the dashboard below is the
        // customer's.
        TestBackend.post("/consult/addUserAccount", "ensName", "Amina", "ensOtherNames", "Odhiambo",
                "ensEmail", "amina@example.com", "ensPassword", "pass123", "userCategory", "Customer", "ensStatus", "ACTIVE");
        Activity dashboard = Robolectric.buildActivity(UserDashboardActivity.class,
                signIn("amina@example.com", "pass123")).setup().get();
        // This card opens the public publications list, not the admin one.
        dashboard.findViewById(R.id.cardNewsEvents).performClick();
        Activity list = Robolectric.buildActivity(EducationalPublishingActivityPublic.class,
                shadowOf(dashboard).getNextStartedActivity()).setup().get();
        RecyclerView rv = list.findViewById(R.id.publicationsRecyclerView);
        // Only the published entry is listed to the customer, so there is exactly one row.
        TestBackend.await(() -> rv.getAdapter().getItemCount() == 1);
        View card = row(rv, 0);
        assertEquals("Market report", ((TextView) card.findViewById(R.id.topicText)).getText().toString());
        // Both the row's edit and delete controls and the add button stay hidden for customers.
        assertEquals(View.GONE, card.findViewById(R.id.adminActionButtons).getVisibility());
        assertEquals(View.GONE, list.findViewById(R.id.fabAddPublication).getVisibility());
        card.findViewById(R.id.viewPdfButton).performClick();
        Intent open = next(list, PDFViewerActivity.class);
        // The viewer is opened with the publication's topic as its title.
        assertEquals("Market report", open.getStringExtra("pdf_title"));
    }

    /** Fills the form and picks a two-page PDF as the document picker would hand it back. */
    private static void fill(Activity form, String topic, String status) throws Exception {
        ((EditText) form.findViewById(R.id.topicInput)).setText(topic);
        ((AutoCompleteTextView) form.findViewById(R.id.categoryDropdown)).setText("Real Estate Valuation", false);
        ((AutoCompleteTextView) form.findViewById(R.id.statusDropdown)).setText(status, false);
        // PDFBox builds a valid two-page document in memory, so the form gets a real PDF rather
        // than arbitrary bytes.
        ByteArrayOutputStream pdf = new ByteArrayOutputStream();
        try (PDDocument document = new PDDocument()) {
            document.addPage(new PDPage());
            document.addPage(new PDPage());
            document.save(pdf);
        }
        Uri uri = Uri.parse("content://com.android.providers.downloads.documents/document/guide.pdf");
        // The content resolver serves the PDF for this Uri, as a document provider would after a
        // pick.
        shadowOf(form.getContentResolver()).registerInputStreamSupplier(uri, () -> new ByteArrayInputStream(pdf.toByteArray()));
        form.findViewById(R.id.uploadPdfButton).performClick();
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(uri));
        // The file name shown is the last segment of the picked Uri.
        assertEquals("guide.pdf", ((TextView) form.findViewById(R.id.pdfFileName)).getText().toString());
    }

    private static void fillAndSave(Activity form, String topic, String status) throws Exception {
        // The form is filled and the PDF picked before Save is pressed.
        fill(form, topic, status);
        form.findViewById(R.id.saveButton).performClick();
    }
}
