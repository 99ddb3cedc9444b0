/*
 * Drives the admin's account list against the test backend. setUp registers one professional and
 * one customer, both unapproved, and signs the admin in, so each list opens with three accounts.
 * The tests check the seller and buyer counts, searching by mobile or e-mail, and the category
 * filter. They also check that approve, suspend, activate and delete act on a card and that their
 * effects survive reopening the screen. A last test binds cards through UserAdapter by hand to
 * check that a photo arriving late is not shown on a card already rebound to another user.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static support.Screens.card;
import static support.Screens.confirm;
import static support.Screens.next;
import static support.Screens.signIn;
import static support.Screens.text;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import adaptors.UserAdapter;

import com.dormenex.properties.comeinskarpconsultproperties.RegisterActivity;
import com.dormenex.properties.comeinskarpconsultproperties.UserListingActivity;
import com.jalranix.consult.properties.R;

import core.StaticCoreVariables;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.Arrays;

import javax.imageio.ImageIO;

import support.TestBackend;

@RunWith(RobolectricTestRunner.class)
public class UserListingTest {

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
        // Pat is registered as Professional and Cy as Customer, and the listing is expected to
        // count them as one seller and one buyer.
        register("Pat", "pat@x.local", "0711000111", "Professional");
        register("Cy", "cy@x.local", "0722000222", "Customer");
        signIn("admin@consult.local", "admin123");
    }

    @Test
    public void listsAccountsWithCountsSearchAndFilter() throws Exception {
        // Three accounts are the admin plus the two registered in setUp; the admin is expected to
        // fall in neither the seller nor the buyer count, which each show 1.
        UserListingActivity a = open("3");
        assertEquals("1", text(a, R.id.sellersCount));
        assertEquals("1", text(a, R.id.buyersCount));
        RecyclerView list = a.findViewById(R.id.usersRecyclerView);
        assertEquals(3, list.getAdapter().getItemCount());

        ((EditText) a.findViewById(R.id.searchEditText)).setText("0722");
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Cy Tester", cardText(list, R.id.userName));

        ((EditText) a.findViewById(R.id.searchEditText)).setText("");
        a.findViewById(R.id.filterButton).performClick();
        AlertDialog filter = (AlertDialog) ShadowDialog.getLatestDialog();
        filter.getListView().performItemClick(null, 1, 1); // Professionals
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Pat Tester", cardText(list, R.id.userName));

        a.findViewById(R.id.fabAddUser).performClick();
        next(a, RegisterActivity.class);
    }

    @Test
    public void approveSuspendActivateAndDeleteChangeTheList() throws Exception {
        UserListingActivity a = open("3");
        RecyclerView list = a.findViewById(R.id.usersRecyclerView);
        EditText search = a.findViewById(R.id.searchEditText);

        // Each search narrows the list to a single card, so the buttons pressed next act on that
        // user's card.
        search.setText("pat@");
        card(list).findViewById(R.id.approveButton).performClick();
        confirm();
        // Each action asks for confirmation, and the badge changes only after the backend call
        // returns, hence the wait.
        TestBackend.await(() -> "APPROVED".equals(cardText(list, R.id.statusBadge)));

        search.setText("cy@");
        card(list).findViewById(R.id.suspendButton).performClick();
        confirm();
        TestBackend.await(() -> "SUSPENDED".equals(cardText(list, R.id.statusBadge)));
        // The backend's own account data must also show the suspension, so the change is not only
        // on screen.
        assertTrue(TestBackend.get("/consult/getUserAccount").contains("\"ensStatus\":\"SUSPENDED\""));

        card(list).findViewById(R.id.activateButton).performClick();
        confirm();
        // The activate button disappearing shows that the card was redrawn for the ACTIVE state,
        // in which the suspend button is visible again.
        TestBackend.await(() -> card(list).findViewById(R.id.activateButton).getVisibility() == View.GONE);
        assertEquals("ACTIVE", cardText(list, R.id.statusBadge));
        assertEquals(View.VISIBLE, card(list).findViewById(R.id.suspendButton).getVisibility());
        card(list).findViewById(R.id.viewProfileButton).performClick();
        TextView profile = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertTrue(profile.getText().toString().contains("Status: ACTIVE"));

        card(list).findViewById(R.id.moreOptions).performClick();
        // Delete is chosen by handing the popup's own delete menu item to the listener the popup
        // registered, reached through its Robolectric shadow.
        shadowOf(ShadowPopupMenu.getLatestPopupMenu()).getOnMenuItemClickListener()
                .onMenuItemClick(ShadowPopupMenu.getLatestPopupMenu().getMenu().findItem(R.id.action_delete));
        confirm();
        // Deleting Cy drops the total to 2 and the buyer count to 0.
        TestBackend.await(() -> "2".equals(text(a, R.id.totalUsersCount)));
        assertEquals("0", text(a, R.id.buyersCount));

        // A new activity loads again from the backend, so its two rows and Pat's APPROVED badge
        // show that both the delete and the approval were stored.
        UserListingActivity again = open("2");
        RecyclerView fresh = again.findViewById(R.id.usersRecyclerView);
        assertEquals(2, fresh.getAdapter().getItemCount());
        ((EditText) again.findViewById(R.id.searchEditText)).setText("pat@");
        assertEquals("APPROVED", cardText(fresh, R.id.statusBadge));
    }

    @Test
    @SuppressWarnings({"rawtypes", "unchecked"})
    public void cardReboundBeforeItsPhotoArrivesKeepsTheNewUsersPhoto() throws Exception {
        UserListingActivity a = open("3");
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // The 9 pixel width is what photoWidth looks for to tell Pat's uploaded photo apart from
        // anything else the card shows.
        assertTrue(ImageIO.write(new BufferedImage(9, 9, BufferedImage.TYPE_INT_RGB), "png", png));
        // The upload path carries the admin's session id, user id 2 and the USER kind, and the
        // photo URL built next fetches it back by the same id and kind.
        TestBackend.upload("/consult/uploadprojectphoto/" + StaticCoreVariables.session.getSessionId() + "/2/USER",
                "image", "image/png", png.toByteArray());
        String photo = StaticCoreVariables.BACKEND_URL + "/consult/getbanner/2/USER";
        // The adapter is built directly, with Pat holding the photo URL and Cy an empty one, so
        // only position 0 has a photo to show.
        RecyclerView.Adapter adapter = new UserAdapter(Arrays.asList(
                new UserListingActivity.User("2", "Pat Tester", "pat@x.local", "0711", "", "SELLER", "ACTIVE",
                        true, "", "", photo),
                new UserListingActivity.User("3", "Cy Tester", "cy@x.local", "0722", "", "BUYER", "ACTIVE",
                        true, "", "", "")), a);
        RecyclerView list = a.findViewById(R.id.usersRecyclerView);
        // Two holders stand for card views; binding the same holder to a second position is what
        // RecyclerView does when a card is reused while scrolling.
        RecyclerView.ViewHolder reused = adapter.onCreateViewHolder(list, 0);
        RecyclerView.ViewHolder other = adapter.onCreateViewHolder(list, 0);
        adapter.onBindViewHolder(reused, 0);
        adapter.onBindViewHolder(reused, 1); // scrolled to Cy before Pat's photo came
        adapter.onBindViewHolder(other, 0); // asked for later, so answered later
        // Once the later request for other shows the 9 pixel photo, the earlier one for reused has
        // had its chance to arrive; reused now shows Cy, so it must not hold Pat's photo.
        TestBackend.await(() -> photoWidth(other) == 9);
        assertNotEquals(9, photoWidth(reused));
    }

    /**
     * Returns the bitmap width of the card's photo, or -1 when the ImageView holds no bitmap
     * drawable, so the comparison with 9 also fails for an empty image.
     */
    private static int photoWidth(RecyclerView.ViewHolder card) {
        Drawable shown = ((ImageView) card.itemView.findViewById(R.id.userPhoto)).getDrawable();
        return shown instanceof BitmapDrawable ? ((BitmapDrawable) shown).getBitmap().getWidth() : -1;
    }

    /**
     * Accounts start unapproved, which the approve action later changes, and ensIsProfessional is
     * true only for the Professional category.
     */
    private static void register(String name, String email, String mobile, String category) throws Exception {
        TestBackend.post("/consult/addUserAccount", "ensName", name, "ensOtherNames", "Tester", "ensEmail", email,
                "ensMobile", mobile, "ensPassword", "pw123456", "ensStatus", "ACTIVE", "userCategory", category,
                "ensIsProfessional", String.valueOf(category.equals("Professional")), "ensIsApproved", "false",
                "ensRegistrationNumber", "", "ensCity", "");
    }

    /**
     * Builds and starts the listing screen, then waits until the total count shows the expected
     * figure, which is how the tests know the list has loaded.
     */
    private static UserListingActivity open(String total) throws Exception {
        UserListingActivity a = Robolectric.buildActivity(UserListingActivity.class).setup().get();
        TestBackend.await(() -> total.equals(text(a, R.id.totalUsersCount)));
        return a;
    }

    /**
     * Reads a TextView in the card that support.Screens.card picks from the list.
     */
    private static String cardText(RecyclerView list, int id) {
        return ((TextView) card(list).findViewById(id)).getText().toString();
    }
}
