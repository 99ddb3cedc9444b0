/*
 * Tests the admin publications screen, EducationalPublishingActivity, over publications uploaded
 * straight to TestBackend. The first test checks the counts, then search, filter and sort by
 * reading the topic of each row through topics(). It then opens the first row's PDF, queues a
 * download, shares it and deletes it, and follows the screen's restart to see what is left. The
 * other tests queue a download without the storage permission, and show that with no session the
 * screen finishes and sends the user to MainActivity.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static support.Screens.choose;
import static support.Screens.confirm;
import static support.Screens.next;
import static support.Screens.row;
import static support.Screens.text;

import android.Manifest;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dormenex.properties.comeinskarpconsultproperties.EducationalPublishingActivity;
import com.dormenex.properties.comeinskarpconsultproperties.MainActivity;
import com.dormenex.properties.comeinskarpconsultproperties.PDFViewerActivity;
import com.jalranix.consult.properties.R;

import core.StaticCoreVariables;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowLooper;

import java.nio.charset.StandardCharsets;

import support.TestBackend;

/** The admin's publications: listed, searched, filtered, sorted, viewed, downloaded, shared and deleted. */
@RunWith(RobolectricTestRunner.class)
public class PublishingTest {

    @Before
    public void setUp() {
        TestBackend.start();
    }

    @Test
    public void publicationsListedSearchedFilteredSortedAndActedOn() throws Exception {
        TestBackend.signIn("admin@consult.local", "admin123");
        // The three topics have different categories, dates and statuses, so each filter and sort
        // gives a different order.
        String[][] publications = {{"Market Report", "Property Market Reports", "2024-03-05", "PUBLISHED"},
                {"Land Guide", "Land & Agriculture", "2024-01-10", "PUBLISHED"},
                {"Valuation Basics", "Real Estate Valuation", "2024-02-01", "DRAFT"}};
        for (String[] p : publications) {
            // Each upload is a minimal PDF header with the form fields; the three publications are
            // stored in this array's order.
            TestBackend.upload("/consult/addEducationalPublishing", "file", "application/pdf",
                    "%PDF-1.4".getBytes(StandardCharsets.US_ASCII), "ensTopic", p[0], "ensCategory", p[1],
                    "ensDetails", "About " + p[0], "ensPublishedAt", p[2], "ensStatus", p[3]);
        }
        EducationalPublishingActivity screen = Robolectric.buildActivity(EducationalPublishingActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.publicationsRecyclerView);
        // The count of three means the first load has finished.
        TestBackend.await(() -> list.getAdapter().getItemCount() == 3);
        Thread.sleep(300); // onResume loads the list a second time
        // Idling after the pause lets the second load's results reach the screen before the
        // counters are read.
        ShadowLooper.idleMainLooper();
        // The three counters read total, published and draft: three publications, two published
        // and one draft.
        assertEquals("3 2 1", text(screen, R.id.totalPublicationsCount) + " " + text(screen, R.id.publishedCount)
                + " " + text(screen, R.id.draftCount));

        ((TextView) screen.findViewById(R.id.searchEditText)).setText("market");
        // A lower-case search still finds "Market Report", so matching ignores case.
        assertEquals("Market Report", topics(list));
        ((TextView) screen.findViewById(R.id.searchEditText)).setText("");
        // With no search, the rows come newest first by published date: March, then February, then
        // January.
        assertEquals("Market Report Valuation Basics Land Guide", topics(list));
        choose(screen, R.id.filterButton, 5);
        // Filter option 5 leaves only Land Guide.
        assertEquals("Land Guide", topics(list));
        // Option 0 brings all rows back, so sorting is checked on all three.
        choose(screen, R.id.filterButton, 0);
        choose(screen, R.id.sortButton, 1);
        // Sort option 1 gives oldest published date first: January, February, March.
        assertEquals("Land Guide Valuation Basics Market Report", topics(list));
        choose(screen, R.id.sortButton, 4);
        // Sort option 4 gives A to Z by topic.
        assertEquals("Land Guide Market Report Valuation Basics", topics(list));

        // After the last sort, row 0 is Land Guide, the second upload; the expected PDF URL
        // carries 2.
        View first = row(list, 0);
        first.findViewById(R.id.viewPdfButton).performClick();
        Intent view = next(screen, PDFViewerActivity.class);
        String pdfUrl = StaticCoreVariables.BACKEND_URL + "/consult/openEducationalPublishing/2/true";
        assertEquals("Land Guide " + pdfUrl, view.getStringExtra("pdf_title") + " " + view.getStringExtra("pdf_url"));

        // Only the write permission is granted here; the other test queues a download without it.
        shadowOf(screen.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        first.findViewById(R.id.downloadPdfButton).performClick();
        ShadowDownloadManager downloads = shadowOf((DownloadManager) screen.getSystemService(Context.DOWNLOAD_SERVICE));
        // Exactly one download is queued, with the publication's topic as title and the same URL
        // the viewer gets.
        assertEquals(1, downloads.getRequestCount());
        DownloadManager.Request queued = downloads.getRequest(0);
        assertEquals("Land Guide " + pdfUrl, shadowOf(queued).getTitle() + " " + shadowOf(queued).getUri());

        first.findViewById(R.id.shareButton).performClick();
        // The share action starts a chooser, and the send Intent travels inside it as
        // EXTRA_INTENT.
        Intent share = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("Land Guide"));

        first.findViewById(R.id.deleteButton).performClick();
        // The delete is carried out only after the confirmation dialog is accepted.
        confirm();
        // After deleting, the screen starts a new activity; that Intent is used to reopen the
        // list.
        TestBackend.await(() -> shadowOf(screen).peekNextStartedActivity() != null);
        assertEquals(2, new JSONObject(TestBackend.get("/consult/getEducationalPublishing?admin=true"))
                .getJSONObject("response").getJSONArray("data").length());
        EducationalPublishingActivity reopened = Robolectric.buildActivity(EducationalPublishingActivity.class,
                shadowOf(screen).getNextStartedActivity()).setup().get();
        RecyclerView left = reopened.findViewById(R.id.publicationsRecyclerView);
        TestBackend.await(() -> left.getAdapter().getItemCount() == 2);
        // Land Guide is gone, and the other two keep the default newest-first order.
        assertEquals("Market Report Valuation Basics", topics(left));
    }

    @Test
    public void downloadStartsWithoutTheStoragePermission() throws Exception {
        TestBackend.signIn("admin@consult.local", "admin123");
        TestBackend.upload("/consult/addEducationalPublishing", "file", "application/pdf",
                "%PDF-1.4".getBytes(StandardCharsets.US_ASCII), "ensTopic", "Land Guide", "ensCategory",
                "Land & Agriculture", "ensDetails", "About land", "ensPublishedAt", "2024-01-10", "ensStatus", "PUBLISHED");
        EducationalPublishingActivity screen = Robolectric.buildActivity(EducationalPublishingActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.publicationsRecyclerView);
        TestBackend.await(() -> list.getAdapter().getItemCount() == 1);
        row(list, 0).findViewById(R.id.downloadPdfButton).performClick();
        // No permission is granted, yet the tap still queues one download.
        assertEquals(1, shadowOf((DownloadManager) screen.getSystemService(Context.DOWNLOAD_SERVICE)).getRequestCount());
    }

    @Test
    public void withoutASessionTheScreenSendsToSignIn() {
        StaticCoreVariables.session = null; // as after the process was killed in the background
        // With no session, setup leaves the screen finishing instead of showing the list.
        EducationalPublishingActivity screen = Robolectric.buildActivity(EducationalPublishingActivity.class).setup().get();
        assertTrue(screen.isFinishing());
        // next() has to find the started Intent for MainActivity, the sign-in screen.
        next(screen, MainActivity.class);
    }

    private static String topics(RecyclerView list) {
        // Topics are joined with single spaces and no leading space; rows "Land Guide" and "Market
        // Report" give "Land Guide Market Report".
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            shown.append(i == 0 ? "" : " ").append(((TextView) row(list, i).findViewById(R.id.topicText)).getText());
        }
        return shown.toString();
    }
}
