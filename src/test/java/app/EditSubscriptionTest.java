/*
 * Seeds one subscription through the backend as the admin, opens its card's edit screen from
 * SubscriptionsActivity, and changes its name and cycle days. After saving, the test builds the
 * list from the intent the save started and checks it shows the new values. Loading the list and
 * saving both finish asynchronously, so each step waits on TestBackend.await before asserting.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static support.Screens.row;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dormenex.properties.comeinskarpconsultproperties.EditSubscriptionActivity;
import com.dormenex.properties.comeinskarpconsultproperties.SubscriptionsActivity;
import com.jalranix.consult.properties.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import support.TestBackend;

/** EditSubscriptionActivity: opened from a subscription card, saved, and listed changed. */
@RunWith(RobolectricTestRunner.class)
public class EditSubscriptionTest {

    @Before
    public void setUp() {
        TestBackend.start();
    }

    @Test
    public void subscriptionEditedAndListed() throws Exception {
        TestBackend.signIn("admin@consult.local", "admin123");
        // The 30-day cycle is checked as the prefilled value before being changed to 90.
        TestBackend.post("/consult/addSubscriptionConsult", "ensName", "Gold", "ensDetails", "Monthly listing",
                "ensAmount", "2500", "ensCycleDays", "30", "ensCode", "NA");
        Activity list = Robolectric.setupActivity(SubscriptionsActivity.class);
        RecyclerView rv = list.findViewById(R.id.subscriptionsRecyclerView);
        TestBackend.await(() -> rv.getAdapter().getItemCount() == 1);
        row(rv, 0).findViewById(R.id.editButton).performClick();

        // Built from the intent the edit button started, so the fields can only be filled from
        // that intent or shared state.
        Activity edit = Robolectric.buildActivity(EditSubscriptionActivity.class, shadowOf(list).getNextStartedActivity())
                .setup().get();
        EditText name = edit.findViewById(R.id.etSubscriptionName);
        assertEquals("Gold", name.getText().toString());
        assertEquals("30", ((EditText) edit.findViewById(R.id.etCycleDays)).getText().toString());
        name.setText("Platinum");
        ((EditText) edit.findViewById(R.id.etCycleDays)).setText("90");
        edit.findViewById(R.id.btnSave).performClick();
        Intent[] next = new Intent[1];
        // The list is started again only once the backend answers the save; the array hands the
        // intent out of the lambda.
        TestBackend.await(() -> (next[0] = shadowOf(edit).getNextStartedActivity()) != null);

        Activity shown = Robolectric.buildActivity(SubscriptionsActivity.class, next[0]).setup().get();
        RecyclerView rv2 = shown.findViewById(R.id.subscriptionsRecyclerView);
        TestBackend.await(() -> rv2.getAdapter().getItemCount() == 1);
        assertEquals("Platinum", ((TextView) row(rv2, 0).findViewById(R.id.packageName)).getText().toString());
        // Cycle days are shown with a " Days" suffix, so 90 reads as "90 Days".
        assertEquals("90 Days", ((TextView) row(rv2, 0).findViewById(R.id.cycleDays)).getText().toString());
    }
}
