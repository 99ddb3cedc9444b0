package app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dormenex.properties.comeinskarpconsultproperties.MainActivity;
import com.dormenex.properties.comeinskarpconsultproperties.AddNewsInsightActivity;
import com.dormenex.properties.comeinskarpconsultproperties.EditNews;
import com.dormenex.properties.comeinskarpconsultproperties.NewsInsightsActivity;
import com.jalranix.consult.properties.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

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

    /** Waits for the activity to start the next screen and starts it with that intent. */
    private static <T extends Activity> T next(Activity from, Class<T> type) throws Exception {
        Intent[] started = new Intent[1];
        TestBackend.await(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        assertEquals(type.getName(), started[0].getComponent().getClassName());
        return Robolectric.buildActivity(type, started[0]).setup().get();
    }

    private static View card(Activity a) {
        ShadowLooper.idleMainLooper();
        return ((RecyclerView) a.findViewById(R.id.newsRecyclerView)).findViewHolderForAdapterPosition(0).itemView;
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Signs in through the app's sign-in screen, which then opens a dashboard. */
    private static void signIn(String email, String password) throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((EditText) main.findViewById(R.id.emailEditText)).setText(email);
        ((EditText) main.findViewById(R.id.passwordEditText)).setText(password);
        main.findViewById(R.id.signInButton).performClick();
        TestBackend.await(() -> shadowOf(main).getNextStartedActivity() != null);
    }
}
