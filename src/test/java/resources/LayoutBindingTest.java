/*
 * Turns each name in BINDINGS into a generated binding class and calls its static inflate method
 * with an inflater from a themed activity. Every inflation failure is gathered into one assertion
 * message.
 */
package resources;

import static org.junit.Assert.assertEquals;

import android.view.LayoutInflater;

import androidx.appcompat.app.AppCompatActivity;

import com.jalranix.consult.properties.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** Inflates every layout that has a binding class through that class: a missing view fails it. */
@RunWith(RobolectricTestRunner.class)
public class LayoutBindingTest {
    /**
     * Names are separated by single spaces and get the Binding suffix at lookup, so ActivityMain
     * becomes ActivityMainBinding in the databinding package.
     */
    private static final String BINDINGS = "ActivityAddEditPublication ActivityAddNewsInsight"
            + " ActivityAddProject ActivityAddUnit ActivityAdminDashboard ActivityEducationalPublishing"
            + " ActivityLocationPicker ActivityMain ActivityMapSelection ActivityNewSubscription"
            + " ActivityNewUserSubscription ActivityNewsInsights ActivityProductCategories"
            + " ActivityPdfViewer ActivityPurchaseUnit ActivitySales ActivitySubscriptions ActivityUnits ActivityUnitsUser"
            + " ActivityUpdateNewsInsight ActivityUserListing ActivityUserProductCategories"
            + " ActivityUserSubscriptions EditProfile ItemSalesCard ItemUnitsCard ItemUnitsCardUser"
            + " ItemUserCard Login NavHeader NavHeaderAdmin NavHeaderUser PublicationCard Register"
            + " SubscriptionsCard SubscriptionsUserCard UserLandingPage";

    @Test
    public void everyBindingInflates() throws Exception {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        // The theme is set before setup, so the inflater taken from the started activity carries
        // the app theme.
        controller.get().setTheme(R.style.Theme_Comeinskarpconsultproperties);
        LayoutInflater inflater = LayoutInflater.from(controller.setup().get());
        List<String> failures = new ArrayList<>();
        for (String name : BINDINGS.split(" ")) {
            try {
                // Only failures inside inflate are caught; a name with no matching class or
                // inflate method throws out of the test at once.
                Class.forName("com.jalranix.consult.properties.databinding." + name + "Binding")
                        .getMethod("inflate", LayoutInflater.class).invoke(null, inflater);
            } catch (java.lang.reflect.InvocationTargetException e) {
                // The failure is reported as the direct cause, plus the innermost cause when that
                // differs, since the cause chain can be several levels deep.
                Throwable root = e;
                while (root.getCause() != null) root = root.getCause();
                failures.add(name + ": " + e.getCause() + (root == e.getCause() ? "" : " <- " + root));
            }
        }
        // Comparing with an empty string fails with every collected failure in the message, one
        // per line, instead of stopping at the first.
        assertEquals("", String.join("\n", failures));
    }
}
