/*
 * Checks EditProjectActivity as reached from the admin project list. The edit button on a project
 * card opens it with the project's dates filled in. Picking an image uploads it as the project's
 * banner, and saving a new name returns to a list that shows it. The image pick is simulated by
 * registering a stream for a content URI and returning that URI as the result of the intent the
 * screen starts. Each later screen is built from the intent its predecessor started.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static support.Screens.row;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dormenex.properties.comeinskarpconsultproperties.EditProjectActivity;
import com.dormenex.properties.comeinskarpconsultproperties.ProductCategoriesActivity;
import com.jalranix.consult.properties.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Base64;

import javax.imageio.ImageIO;

import support.TestBackend;

/** EditProjectActivity: opened from a project card, its banner uploaded, its name changed. */
@RunWith(RobolectricTestRunner.class)
public class EditProjectTest {

    @Before
    public void setUp() {
        TestBackend.start();
    }

    @Test
    public void projectEditedListedAndItsBannerServed() throws Exception {
        TestBackend.signIn("admin@consult.local", "admin123");
        // The only project, so it gets id 1, which the banner check below reads.
        TestBackend.post("/consult/addProjectConsult", "ensname", "Harbour View", "ensdetails", "Flats",
                "ensstartdate", "2025-03-01", "ensclosuredate", "2027-03-01", "ensactive", "true", "ensunitspayable", "false");
        Activity list = Robolectric.setupActivity(ProductCategoriesActivity.class);
        RecyclerView rv = list.findViewById(R.id.categoriesRecyclerView);
        TestBackend.await(() -> rv.getAdapter().getItemCount() == 1);
        row(rv, 0).findViewById(R.id.editButton).performClick();

        // Built from the intent the card's edit button started, so the screen gets whatever
        // project data that intent carries.
        Activity edit = Robolectric.buildActivity(EditProjectActivity.class, shadowOf(list).getNextStartedActivity())
                .setup().get();
        assertEquals("2025-03-01", ((EditText) edit.findViewById(R.id.etStartDate)).getText().toString());
        assertEquals("2027-03-01", ((EditText) edit.findViewById(R.id.etEndDate)).getText().toString());

        // Made with desktop ImageIO so the bytes are a real PNG independent of Android bitmap
        // shadows; 7 wide so the shown image can be recognised by its width.
        BufferedImage image = new BufferedImage(7, 5, BufferedImage.TYPE_INT_RGB);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        Uri uri = Uri.parse("content://com.android.providers.media.documents/document/banner.png");
        // Reading this URI through the resolver now returns the PNG bytes, as a document picked on
        // a device would.
        shadowOf(edit.getContentResolver()).registerInputStreamSupplier(uri, () -> new ByteArrayInputStream(png.toByteArray()));
        edit.findViewById(R.id.btnChangeIcon).performClick();
        // Answers the intent started by the change-icon button with RESULT_OK and the URI, as a
        // chooser would.
        shadowOf(edit).receiveResult(shadowOf(edit).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(uri));
        ImageView photo = edit.findViewById(R.id.projectphoto);
        // The photo is replaced only after loading completes; width 7 confirms it is the picked
        // image.
        TestBackend.await(() -> photo.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) photo.getDrawable()).getBitmap().getWidth() == 7);
        // The banner endpoint returns the stored bytes in Base64, so equality with the encoded PNG
        // proves they were stored unchanged.
        assertEquals(Base64.getEncoder().encodeToString(png.toByteArray()), TestBackend.get("/consult/getbanner/1/PROJECT"));

        ((EditText) edit.findViewById(R.id.etProjectName)).setText("Harbour Heights");
        edit.findViewById(R.id.btnSave).performClick();
        Intent[] next = new Intent[1];
        // The one-element array carries the captured intent out of the lambda, which can only use
        // effectively final locals.
        TestBackend.await(() -> (next[0] = shadowOf(edit).getNextStartedActivity()) != null);
        Activity shown = Robolectric.buildActivity(ProductCategoriesActivity.class, next[0]).setup().get();
        RecyclerView rv2 = shown.findViewById(R.id.categoriesRecyclerView);
        TestBackend.await(() -> rv2.getAdapter().getItemCount() == 1);
        assertEquals("Harbour Heights",
                ((TextView) row(rv2, 0).findViewById(R.id.categoryName)).getText().toString());
    }
}
