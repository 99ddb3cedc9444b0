package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static support.Screens.signIn;
import static support.Screens.text;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;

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

import core.StaticCoreVariables;

import support.Screens;
import support.TestBackend;

@RunWith(RobolectricTestRunner.class)
public class NewsInsightsTest {

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
        signIn("admin@consult.local", "admin123");
    }

    @Test
    public void listShowsNewsAddedAndEdited() throws Exception {
        NewsInsightsActivity empty = Robolectric.buildActivity(NewsInsightsActivity.class).setup().get();
        TestBackend.await(() -> empty.findViewById(R.id.emptyStateLayout).getVisibility() == View.VISIBLE);
        empty.findViewById(R.id.addNewsButtonEmpty).performClick();

        AddNewsInsightActivity add = Robolectric.buildActivity(AddNewsInsightActivity.class,
                shadowOf(empty).getNextStartedActivity()).setup().get();
        ((EditText) add.findViewById(R.id.titleEditText)).setText("Rates fall");
        ((EditText) add.findViewById(R.id.detailsEditText)).setText("Mortgage rates fell this week.");
        add.findViewById(R.id.saveButton).performClick();
        NewsInsightsActivity list = next(add, NewsInsightsActivity.class);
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

    @Test
    public void formOpenedForEditingAsksOnToolbarBackAndUpdatesTheEntry() throws Exception {
        TestBackend.post("/consult/addNewsInsights", "title", "Rates fall", "details", "Rates fell.",
                "category", "General", "status", "DRAFT", "featured", "false");
        NewsInsightsActivity list = Robolectric.buildActivity(NewsInsightsActivity.class).setup().get();
        TestBackend.await(() -> "1".equals(text(list, R.id.totalNewsCount)));
        card(list).findViewById(R.id.editButton).performClick(); // selects the entry
        Screens.started(list, EditNews.class);
        Intent open = new Intent(list, AddNewsInsightActivity.class)
                .putExtra("news_entry", StaticCoreVariables.selectedNews.getEntry());
        AddNewsInsightActivity form = Robolectric.buildActivity(AddNewsInsightActivity.class, open).setup().get();
        assertEquals("Rates fall", text(form, R.id.titleEditText));
        ((EditText) form.findViewById(R.id.titleEditText)).setText("Rates fall again");

        ViewGroup toolbar = form.findViewById(R.id.toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick(); // the back arrow
            }
        }
        assertFalse(form.isFinishing());
        assertTrue(ShadowDialog.getLatestDialog().isShowing()); // "Discard Changes"
        ShadowDialog.getLatestDialog().dismiss();

        form.findViewById(R.id.saveButton).performClick();
        next(form, NewsInsightsActivity.class);
        JSONArray news = new JSONObject(TestBackend.get("/consult/getNewsInsights?admin=true"))
                .getJSONObject("response").getJSONArray("data");
        assertEquals(1, news.length());
        assertEquals("Rates fall again", news.getJSONObject(0).getString("title"));
    }

    /** Waits for the activity to start the next screen and starts it with that intent. */
    private static <T extends Activity> T next(Activity from, Class<T> type) throws Exception {
        return Robolectric.buildActivity(type, Screens.started(from, type)).setup().get();
    }

    private static View card(Activity a) {
        return Screens.card(a.findViewById(R.id.newsRecyclerView));
    }
}
