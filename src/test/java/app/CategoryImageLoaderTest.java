/*
 * Seeds one project and uploads a 40×20 PNG as its image through the test backend, then checks two
 * things about CategoryImageLoader. For a real id, it fetches the image into a 30×30 ImageView as
 * a 30×30 bitmap. For an empty id, it sets the default drawable resource. The real-id load
 * finishes asynchronously, so that check polls with TestBackend.await before asserting.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dormenex.properties.comeinskarpconsultproperties.CategoryImageLoader;
import com.jalranix.consult.properties.R;

import core.StaticCoreVariables;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;

import support.TestBackend;

/** A stored project image loaded into an ImageView (cropped to its size); an empty id shows the default. */
@RunWith(RobolectricTestRunner.class)
public class CategoryImageLoaderTest {

    @Before
    public void setUp() {
        // Before CategoryImageLoader is first touched: it keeps the backend address it finds then.
        TestBackend.start();
    }

    @Test
    public void storedImageLoadedAndEmptyIdShowsTheDefault() throws Exception {
        // The upload path below carries the session id this sign-in issues, so sign-in must come
        // first.
        TestBackend.signIn("admin@consult.local", "admin123");
        TestBackend.post("/consult/addProjectConsult", "ensname", "Palm Court", "ensdetails", "Flats",
                "ensstartdate", "2024-01-01", "ensclosuredate", "2030-01-01", "ensactive", "true", "ensunitspayable", "true");
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // The source size differs from the 30×30 target, so a 30-wide result shows the loader
        // fitted the image to the view rather than passing the original through.
        Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        // The path targets project 1, relying on the first project added to a freshly started
        // backend getting id 1.
        TestBackend.upload("/consult/uploadprojectphoto/" + StaticCoreVariables.session.getSessionId() + "/1/PROJECT",
                "image", "image/png", png.toByteArray());

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ImageView image = new ImageView(activity);
        // Fixed layout params give the loader a target size without needing a layout pass.
        image.setLayoutParams(new ViewGroup.LayoutParams(30, 30));
        CategoryImageLoader.loadCategoryImage(activity, "1", image);
        // Polls until a BitmapDrawable of the target width appears; only then is the height
        // checked.
        TestBackend.await(() -> image.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth() == 30);
        assertEquals(30, ((BitmapDrawable) image.getDrawable()).getBitmap().getHeight());

        ImageView none = new ImageView(activity);
        // Not awaited: the test expects the default drawable to be set synchronously on the
        // empty-id path.
        CategoryImageLoader.loadCategoryImage(activity, "", none);
        assertEquals(R.drawable.ic_category_default, shadowOf(none.getDrawable()).getCreatedFromResId());
    }
}
