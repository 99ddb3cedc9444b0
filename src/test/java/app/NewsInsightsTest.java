/*
 * Covers the news screens, with the admin signed in before each test. One test goes from the empty
 * list to the add form, the list, the edit screen and the list again, checking the total,
 * published and draft counters after each step. One binds a single NewsInsightAdapter card to two
 * items and checks that a late banner response for the first does not replace the second's image,
 * and that a tap reports nothing once actions are hidden. One opens the add form in edit mode
 * through the news_entry extra and checks that toolbar back asks before leaving and that save
 * updates the one entry.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;
import static support.Screens.signIn;
import static support.Screens.text;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import adaptors.NewsInsightAdapter;
import beans.NewsInsight;

import com.dormenex.properties.comeinskarpconsultproperties.AddNewsInsightActivity;
import com.dormenex.properties.comeinskarpconsultproperties.EditNews;
import com.dormenex.properties.comeinskarpconsultproperties.NewsInsightsActivity;
import com.jalranix.consult.properties.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import core.StaticCoreVariables;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import support.Screens;
import support.TestBackend;

@RunWith(RobolectricTestRunner.class)
public class NewsInsightsTest {

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
        // Every test here runs as the admin.
        signIn("admin@consult.local", "admin123");
    }

    @Test
    public void listShowsNewsAddedAndEdited() throws Exception {
        NewsInsightsActivity empty = Robolectric.buildActivity(NewsInsightsActivity.class).setup().get();
        // A fresh backend has no news, so the empty-state layout with its own add button appears
        // once loading finishes.
        TestBackend.await(() -> empty.findViewById(R.id.emptyStateLayout).getVisibility() == View.VISIBLE);
        empty.findViewById(R.id.addNewsButtonEmpty).performClick();

        AddNewsInsightActivity add = Robolectric.buildActivity(AddNewsInsightActivity.class,
                shadowOf(empty).getNextStartedActivity()).setup().get();
        ((EditText) add.findViewById(R.id.titleEditText)).setText("Rates fall");
        ((EditText) add.findViewById(R.id.detailsEditText)).setText("Mortgage rates fell this week.");
        add.findViewById(R.id.saveButton).performClick();
        NewsInsightsActivity list = next(add, NewsInsightsActivity.class);
        // A new entry is saved as a draft: total 1, published 0, draft 1.
        TestBackend.await(() -> "1".equals(text(list, R.id.totalNewsCount)));
        assertEquals("0", text(list, R.id.publishedNewsCount));
        assertEquals("1", text(list, R.id.draftNewsCount));
        assertEquals("Rates fall", text(card(list), R.id.newsTitle));

        card(list).findViewById(R.id.editButton).performClick();
        EditNews edit = next(list, EditNews.class);
        ((EditText) edit.findViewById(R.id.titleEditText)).setText("Rates fall again");
        ((CompoundButton) edit.findViewById(R.id.publishSwitch)).setChecked(true);
        edit.findViewById(R.id.saveButton).performClick();
        NewsInsightsActivity edited = next(edit, NewsInsightsActivity.class);
        TestBackend.await(() -> "1".equals(text(edited, R.id.publishedNewsCount)));
        assertEquals("0", text(edited, R.id.draftNewsCount));
        assertEquals("Rates fall again", text(card(edited), R.id.newsTitle));
    }

    /** A card recycled for another item keeps neither the earlier one's late banner nor its tap. */
    @Test
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void recycledCardShowsAndReportsOnlyItsOwnNews() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        // A stored banner for news id 1 makes binding item one start a real fetch, whose response
        // arrives after the card has moved on.
        TestBackend.upload("/consult/uploadprojectphoto/" + StaticCoreVariables.session.getSessionId() + "/1/NEWS",
                "image", "image/png", png.toByteArray());
        NewsInsightsActivity a = Robolectric.buildActivity(NewsInsightsActivity.class).setup().get();
        NewsInsight one = new NewsInsight(1, "Rates fall", "Mortgage rates fell.", "Market", "DRAFT", false, false, "2024-01-01");
        NewsInsight two = new NewsInsight(2, "Rents rise", "Rents rose.", "Market", "DRAFT", false, false, "2024-01-02");
        // Item two already holds its bitmap, so assertSame below proves the later response for
        // item one did not replace it.
        Bitmap twoBanner = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        two.setImageBitmap(twoBanner);
        List<NewsInsight> tapped = new ArrayList<>();
        NewsInsightAdapter adapter = new NewsInsightAdapter(new ArrayList<>(List.of(one, two)), a,
                new NewsInsightAdapter.OnNewsClickListener() {
                    public void onNewsClick(NewsInsight news) { tapped.add(news); }
                    public void onNewsLongClick(NewsInsight news) { }
                });
        // The raw type lets the test call onCreateViewHolder and onBindViewHolder without naming
        // the adapter's holder type, which is why unchecked warnings are suppressed.
        RecyclerView.Adapter raw = adapter;
        RecyclerView.ViewHolder card = raw.onCreateViewHolder(a.findViewById(R.id.newsRecyclerView), 0);

        raw.onBindViewHolder(card, 0); // asks for item 1's banner
        raw.onBindViewHolder(card, 1); // scrolled on: the card now shows item 2
        // Waits for the adapter's log line so the image is checked only after item one's banner
        // response has been handled.
        TestBackend.await(() -> ShadowLog.getLogsForTag("NewsInsightAdapter").stream()
                .anyMatch(l -> l.msg.startsWith("News banner response received")));
        ImageView image = card.itemView.findViewById(R.id.newsImage);
        assertSame(twoBanner, ((BitmapDrawable) image.getDrawable()).getBitmap());

        // The card is rebound to item one, then, with actions hidden, to item two; the tap must
        // report nothing, so neither bind's click handling reaches the listener.
        raw.onBindViewHolder(card, 0);
        adapter.setShowActions(false);
        raw.onBindViewHolder(card, 1);
        card.itemView.performClick();
        assertEquals(List.of(), tapped);
    }

    @Test
    public void formOpenedForEditingAsksOnToolbarBackAndUpdatesTheEntry() throws Exception {
        TestBackend.post("/consult/addNewsInsights", "title", "Rates fall", "details", "Rates fell.",
                "category", "General", "status", "DRAFT", "featured", "false");
        NewsInsightsActivity list = Robolectric.buildActivity(NewsInsightsActivity.class).setup().get();
        TestBackend.await(() -> "1".equals(text(list, R.id.totalNewsCount)));
        // Tapping edit stores the entry in StaticCoreVariables.selectedNews; the test then reads
        // it from there instead of using the started EditNews screen.
        card(list).findViewById(R.id.editButton).performClick(); // selects the entry
        Screens.started(list, EditNews.class);
        // The news_entry extra opens the add form in edit mode with the entry's fields filled in.
        Intent open = new Intent(list, AddNewsInsightActivity.class)
                .putExtra("news_entry", StaticCoreVariables.selectedNews.getEntry());
        AddNewsInsightActivity form = Robolectric.buildActivity(AddNewsInsightActivity.class, open).setup().get();
        assertEquals("Rates fall", text(form, R.id.titleEditText));
        ((EditText) form.findViewById(R.id.titleEditText)).setText("Rates fall again");

        ViewGroup toolbar = form.findViewById(R.id.toolbar);
        // The toolbar's back arrow is found by type, as its only ImageButton child.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick(); // the back arrow
            }
        }
        // With unsaved edits, back shows a discard dialog instead of finishing; dismissing it
        // leaves the form open for the save below.
        assertFalse(form.isFinishing());
        assertTrue(ShadowDialog.getLatestDialog().isShowing()); // "Discard Changes"
        ShadowDialog.getLatestDialog().dismiss();

        form.findViewById(R.id.saveButton).performClick();
        next(form, NewsInsightsActivity.class);
        // Exactly one entry, carrying the new title, shows the save updated the entry rather than
        // adding a second.
        JSONArray news = new JSONObject(TestBackend.get("/consult/getNewsInsights?admin=true"))
                .getJSONObject("response").getJSONArray("data");
        assertEquals(1, news.length());
        assertEquals("Rates fall again", news.getJSONObject(0).getString("title"));
    }

    /** Waits for the activity to start the next screen and starts it with that intent. */
    private static <T extends Activity> T next(Activity from, Class<T> type) throws Exception {
        // setup runs create, start and resume, so the returned screen has already started whatever
        // loading it does on launch.
        return Robolectric.buildActivity(type, Screens.started(from, type)).setup().get();
    }

    private static View card(Activity a) {
        // Cards are always taken from the news list view.
        return Screens.card(a.findViewById(R.id.newsRecyclerView));
    }
}
