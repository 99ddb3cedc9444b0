/*
 * Drives the news screens end to end against TestBackend, which every test starts fresh. The add
 * screen must first reject an empty title and then save a published Business entry. That entry is
 * reopened through the news list, retitled, moved to Events and set to draft. A picked PNG is
 * uploaded as its banner before the save. Each stage waits for the screen's next navigation before
 * reading the backend. stored() and banner() check what the server kept, and a second editor then
 * shows the banner again.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static support.Screens.next;
import static support.Screens.row;
import static support.Screens.text;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dormenex.properties.comeinskarpconsultproperties.AddNewsInsightActivity;
import com.dormenex.properties.comeinskarpconsultproperties.EditNews;
import com.dormenex.properties.comeinskarpconsultproperties.NewsInsightsActivity;
import com.google.android.material.textfield.TextInputLayout;
import com.jalranix.consult.properties.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Base64;

import support.TestBackend;

/** News added (an empty title flagged first), edited from the list, and its banner uploaded and shown again. */
@RunWith(RobolectricTestRunner.class)
public class NewsTest {

    @Before
    public void setUp() {
        TestBackend.start();
    }

    @Test
    public void newsAddedEditedAndBannerServedBack() throws Exception {
        // The admin session has to exist before any screen is built, because the screens' backend
        // calls are made under it.
        TestBackend.signIn("admin@consult.local", "admin123");
        AddNewsInsightActivity add = Robolectric.buildActivity(AddNewsInsightActivity.class).setup().get();
        ((TextView) add.findViewById(R.id.detailsEditText)).setText("Rates fall this spring");
        // Only the details are filled, so this save must stop at validation and put the message on
        // the title's layout instead of posting.
        add.findViewById(R.id.saveButton).performClick();
        assertEquals("Title is required", ((TextInputLayout) add.findViewById(R.id.titleLayout)).getError().toString());
        ((TextView) add.findViewById(R.id.titleEditText)).setText("Market news");
        add.findViewById(R.id.chipBusiness).performClick();
        // One tap on the switch turns publishing on, which the backend later reports as status
        // PUBLISHED.
        add.findViewById(R.id.publishSwitch).performClick();
        add.findViewById(R.id.saveButton).performClick();
        // The save completes asynchronously; the screen starting its next activity marks that the
        // backend has answered.
        TestBackend.await(() -> shadowOf(add).peekNextStartedActivity() != null);
        assertEquals("Market news Business PUBLISHED", stored());

        // The edit screen is reached the way a user would reach it, so its fields come from the
        // stored entry.
        EditNews edit = openEdit(add);
        assertEquals("Market news", text(edit, R.id.titleEditText));
        ((TextView) edit.findViewById(R.id.titleEditText)).setText("Market news, March");
        edit.findViewById(R.id.chipEvents).performClick();
        // A second tap on the switch, now in the editor, turns publishing back off; the later
        // check expects DRAFT.
        edit.findViewById(R.id.publishSwitch).performClick();

        // A picked image is uploaded at once and stored as the news banner.
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // An 8 by 6 PNG gives real image bytes; their Base64 form is what the banner endpoint must
        // return.
        Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri picked = Uri.parse("content://gallery.test/images/7");
        // The content resolver is given this Uri so that the screen can read the picked image by
        // it.
        shadowOf(edit.getContentResolver()).registerInputStreamSupplier(picked,
                () -> new ByteArrayInputStream(png.toByteArray()));
        // Both read permissions are granted up front, so the screen has them whatever it checks
        // when upload is tapped.
        shadowOf(edit.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.READ_MEDIA_IMAGES);
        edit.findViewById(R.id.uploadImageButton).performClick();
        // The image picker is launched asynchronously, so the test waits for its Intent before
        // answering it.
        TestBackend.await(() -> shadowOf(edit).peekNextStartedActivity() != null);
        // The result is delivered as if the gallery had returned the picked Uri, which starts the
        // upload.
        shadowOf(edit).receiveResult(shadowOf(edit).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(picked));
        String expected = Base64.getEncoder().encodeToString(png.toByteArray());
        // The banner is checked before Save is pressed, so this proves that the upload happens on
        // picking and not on save.
        TestBackend.await(() -> banner().equals(expected));

        edit.findViewById(R.id.saveButton).performClick();
        TestBackend.await(() -> shadowOf(edit).peekNextStartedActivity() != null);
        // The three changes (title, Events chip, switch) are all saved onto the same single entry
        // that stored() expects.
        assertEquals("Market news, March Events DRAFT", stored());
        EditNews again = openEdit(edit);
        assertEquals("Market news, March", text(again, R.id.titleEditText));
        // The banner is loaded asynchronously into the reopened editor, so the test waits for the
        // image view to appear; the placeholder is then gone.
        TestBackend.await(() -> again.findViewById(R.id.newsImageView).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, again.findViewById(R.id.imagePlaceholder).getVisibility());
    }

    /** Follows the screen's move to the news list and taps the entry's edit button there. */
    private static EditNews openEdit(Activity from) throws Exception {
        // `from` has just started the news list; next() yields that Intent, so the list opens as
        // it would in the app.
        NewsInsightsActivity list = Robolectric.buildActivity(NewsInsightsActivity.class,
                next(from, NewsInsightsActivity.class)).setup().get();
        RecyclerView news = list.findViewById(R.id.newsRecyclerView);
        // The list is filled from the backend after setup, so the test waits for exactly the one
        // stored entry.
        TestBackend.await(() -> news.getAdapter().getItemCount() == 1);
        row(news, 0).findViewById(R.id.editButton).performClick();
        // Tapping edit on row 0 starts EditNews, and that Intent is used to build the editor.
        return Robolectric.buildActivity(EditNews.class, next(list, EditNews.class)).setup().get();
    }

    private static String stored() throws Exception {
        // With admin=true the query lists drafts as well, which is needed once the entry is set to
        // DRAFT.
        JSONArray all = new JSONObject(TestBackend.get("/consult/getNewsInsights?admin=true"))
                .getJSONObject("response").getJSONArray("data");
        // Exactly one entry must exist, so an edit that created a second record instead of
        // updating the first fails here.
        assertEquals(1, all.length());
        JSONObject news = all.getJSONObject(0);
        return news.getString("title") + " " + news.getString("category") + " " + news.getString("status");
    }

    private static String banner() {
        try {
            // Any failure, for example before the banner exists, is returned as the exception's
            // text; it does not equal the expected Base64, so the waiting test keeps polling.
            return TestBackend.get("/consult/getbanner/1/NEWS");
        } catch (Exception e) {
            return e.toString();
        }
    }
}
