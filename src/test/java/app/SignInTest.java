/*
 * Drives sign-in, registration, log-out and profile editing through the real activities, with
 * Robolectric running them on the JVM. Each form is reached through a view binding on the
 * activity's content root. Each next screen is built from the intent that the previous activity
 * started, taken from its shadow. dashboard() signs in from MainActivity and returns the dashboard
 * intent, which later tests reuse to build the dashboards. register() fills the registration form
 * with fixed values apart from the e-mail and the confirmation. StaticCoreVariables.session is
 * checked after sign-in and after each log-out.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static support.Screens.confirm;
import static support.Screens.next;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dormenex.properties.comeinskarpconsultproperties.AdminDashboardActivity;
import com.dormenex.properties.comeinskarpconsultproperties.MainActivity;
import com.dormenex.properties.comeinskarpconsultproperties.ProductCategoriesActivity;
import com.dormenex.properties.comeinskarpconsultproperties.ProfileChangeActivity;
import com.dormenex.properties.comeinskarpconsultproperties.RegisterActivity;
import com.dormenex.properties.comeinskarpconsultproperties.UserDashboardActivity;
import com.google.android.material.navigation.NavigationView;
import com.jalranix.consult.properties.R;
import com.jalranix.consult.properties.databinding.EditProfileBinding;
import com.jalranix.consult.properties.databinding.LoginBinding;
import com.jalranix.consult.properties.databinding.RegisterBinding;
import com.jalranix.consult.properties.databinding.UserLandingPageBinding;

import core.StaticCoreVariables;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import support.TestBackend;

/** MainActivity's sign-in, the drawers' log-out, RegisterActivity and ProfileChangeActivity. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    @Before
    public void setUp() {
        // No accounts are posted here; the admin account used below is expected to exist as soon
        // as the backend starts.
        TestBackend.start();
    }

    @Test
    public void adminSignsInAfterEmptyFieldAndWrongPasswordAreRefused() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        LoginBinding form = LoginBinding.bind(root(main));
        // Only the e-mail is filled, so the first press meets an empty password.
        form.emailEditText.setText("admin@consult.local");
        form.signInButton.performClick();
        // The empty password is refused on the form itself, so the progress bar is never shown and
        // no request is made.
        assertEquals("Password is required", form.passwordEditText.getError().toString());
        assertEquals(View.GONE, form.loadingProgressBar.getVisibility());

        form.passwordEditText.setText("wrong");
        form.signInButton.performClick();
        // A non-empty wrong password passes the form check, so a request starts and the bar stays
        // visible until the reply hides it.
        assertEquals(View.VISIBLE, form.loadingProgressBar.getVisibility());
        TestBackend.await(() -> form.loadingProgressBar.getVisibility() == View.GONE);
        assertEquals("Wrong e-mail or password", form.passwordEditText.getError().toString());
        // A refused sign-in starts no activity.
        assertNull(shadowOf(main).getNextStartedActivity());

        // A null intent builds MainActivity as the launcher would; the admin lands on
        // AdminDashboardActivity.
        assertEquals(AdminDashboardActivity.class.getName(),
                dashboard(null, "admin@consult.local", "admin123").getComponent().getClassName());
        // A successful sign-in fills the shared session with the admin flag and the display name.
        assertTrue(StaticCoreVariables.session.getAdmin());
        assertEquals("Admin Consult", StaticCoreVariables.session.getUserName());
    }

    @Test
    public void customerAndProfessionalRegisterThenSignIn() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        LoginBinding.bind(root(main)).signUpText.performClick();
        // The sign-up link's intent is reused to build both RegisterActivity instances below.
        Intent toRegister = shadowOf(main).getNextStartedActivity();

        // The confirmation "secret2" differs from the password "secret1" that register() always
        // types.
        RegisterActivity customer = register(toRegister, false, "cara@x.test", "secret2");
        RegisterBinding form = RegisterBinding.bind(root(customer));
        assertEquals("Passwords do not match", form.confirmPasswordEditText.getError().toString());
        // A mismatch is refused on the form without starting a request.
        assertEquals(View.GONE, form.loadingProgressBar.getVisibility());
        form.confirmPasswordEditText.setText("secret1");
        form.registerButton.performClick();
        // A successful registration finishes the activity, so the test waits for isFinishing.
        TestBackend.await(customer::isFinishing);

        // The passwords match this time, but the professional form is left without a registration
        // number.
        RegisterActivity professional = register(toRegister, true, "paul@x.test", "secret1");
        RegisterBinding proForm = RegisterBinding.bind(root(professional));
        assertEquals("Professional registration number is required",
                proForm.registrationNumberEditText.getError().toString());
        assertEquals(View.GONE, proForm.loadingProgressBar.getVisibility());
        // The registration number and the city are filled before the second press.
        proForm.registrationNumberEditText.setText("REG-7");
        proForm.cityRegionEditText.setText("Nairobi");
        proForm.registerButton.performClick();
        TestBackend.await(professional::isFinishing);

        // The customer goes to UserDashboardActivity and the professional to
        // AdminDashboardActivity.
        assertEquals(UserDashboardActivity.class.getName(),
                dashboard(null, "cara@x.test", "secret1").getComponent().getClassName());
        assertEquals(AdminDashboardActivity.class.getName(),
                dashboard(null, "paul@x.test", "secret1").getComponent().getClassName());
        // The session now belongs to the professional who signed in last, and the admin flag is
        // false even though that user landed on the admin dashboard.
        assertFalse(StaticCoreVariables.session.getAdmin());
    }

    @Test
    public void logOutFromUserAndAdminDrawersReturnsToSignIn() throws Exception {
        // The account is posted straight to the backend, so the test can begin at sign-in.
        TestBackend.post("/consult/addUserAccount", "ensName", "Cara", "ensEmail", "cara@x.test",
                "ensPassword", "secret1", "userCategory", "Customer");
        UserDashboardActivity user = Robolectric.buildActivity(UserDashboardActivity.class,
                dashboard(null, "cara@x.test", "secret1")).setup().get();
        // The drawer's log-out item is triggered through its menu without opening the drawer.
        UserLandingPageBinding.bind(root(user)).navigationView.getMenu().performIdentifierAction(R.id.nav_logout, 0);
        // The user drawer clears the session at once, with no confirmation step, unlike the admin
        // drawer below.
        assertNull(StaticCoreVariables.session);
        // Keeps the intent that the log-out started, which is expected to open MainActivity, so
        // the next sign-in runs from that screen.
        Intent back = next(user, MainActivity.class);

        // Signing in again from the screen the log-out opened, with no session.
        AdminDashboardActivity admin = Robolectric.buildActivity(AdminDashboardActivity.class,
                dashboard(back, "admin@consult.local", "admin123")).setup().get();
        // The projects card starts ProductCategoriesActivity, which is built from the intent the
        // admin dashboard started.
        admin.findViewById(R.id.cardProjects).performClick();
        ProductCategoriesActivity projects = Robolectric.buildActivity(ProductCategoriesActivity.class,
                shadowOf(admin).getNextStartedActivity()).setup().get();
        ((NavigationView) projects.findViewById(R.id.navigation_view)).getMenu()
                .performIdentifierAction(R.id.nav_logout, 0);
        // This drawer asks for confirmation first, and confirm() accepts it.
        confirm();
        // Idling the main looper runs the work queued by the confirmation before the session is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(StaticCoreVariables.session);
        next(projects, MainActivity.class);
    }

    @Test
    public void profileChangeIsSavedAndShown() throws Exception {
        // The account includes ensOtherNames and a mobile number, so the edit form has values to
        // prefill.
        TestBackend.post("/consult/addUserAccount", "ensName", "Cara", "ensOtherNames", "Mwangi",
                "ensEmail", "cara@x.test", "ensMobile", "0712345678", "ensPassword", "secret1", "userCategory", "Customer");
        // The intent is kept to build a second dashboard at the end, after the profile changes.
        Intent toDashboard = dashboard(null, "cara@x.test", "secret1");
        UserDashboardActivity user = Robolectric.buildActivity(UserDashboardActivity.class, toDashboard).setup().get();
        // The profile card starts ProfileChangeActivity.
        UserLandingPageBinding.bind(root(user)).cardProfile.performClick();
        ProfileChangeActivity edit = Robolectric.buildActivity(ProfileChangeActivity.class,
                shadowOf(user).getNextStartedActivity()).setup().get();
        EditProfileBinding form = EditProfileBinding.bind(root(edit));
        // The form fills only once the profile has loaded, so the test waits for the mobile number
        // to appear.
        TestBackend.await(() -> form.mobileEditText.getText().toString().equals("0712345678"));
        // The last-name field shows the ensOtherNames value.
        assertEquals("Mwangi", form.lastNameEditText.getText().toString());

        form.firstNameEditText.setText("");
        form.updateProfileButton.performClick();
        assertEquals("First name is required", form.firstNameEditText.getError().toString());
        // An empty first name is refused on the form without a request.
        assertEquals(View.GONE, form.loadingProgressBar.getVisibility());

        form.firstNameEditText.setText("Carol");
        form.emailEditText.setText("carol@x.test");
        form.updateProfileButton.performClick();
        // A valid save finishes the edit screen; the backend profile then holds the new e-mail.
        TestBackend.await(edit::isFinishing);
        assertTrue(TestBackend.get("/consult/getUserProfile").contains("\"carol@x.test\""));

        // The dashboard fills its greeting and drawer header in onCreate: a new one shows the change.
        UserLandingPageBinding shown = UserLandingPageBinding.bind(root(
                Robolectric.buildActivity(UserDashboardActivity.class, toDashboard).setup().get()));
        // The greeting ends with the new first name and the unchanged other names: "Carol Mwangi".
        assertTrue(shown.welcomeText.getText().toString().endsWith(", Carol Mwangi"));
        assertEquals("carol@x.test",
                ((TextView) shown.navigationView.getHeaderView(0).findViewById(R.id.navUserEmail)).getText().toString());
    }

    /** Signs in through MainActivity (opened by intent, or as the launcher); the Intent it started. */
    private static Intent dashboard(Intent intent, String email, String password) throws Exception {
        // With a null intent the activity is built as the launcher; otherwise it is built from the
        // given intent, such as the one the log-out started.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        LoginBinding form = LoginBinding.bind(root(main));
        form.emailEditText.setText(email);
        form.passwordEditText.setText(password);
        form.signInButton.performClick();
        // peekNextStartedActivity leaves the intent queued, so the call at the end still returns
        // it.
        TestBackend.await(() -> shadowOf(main).peekNextStartedActivity() != null);
        // MainActivity finishes itself once it starts the dashboard.
        assertTrue(main.isFinishing());
        return shadowOf(main).getNextStartedActivity();
    }

    /** Fills RegisterActivity's form (first name, e-mail, mobile, password secret1) and presses Register. */
    private static RegisterActivity register(Intent intent, boolean professional, String email, String confirm) {
        RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class, intent).setup().get();
        RegisterBinding form = RegisterBinding.bind(root(activity));
        // The professional choice is made before any field is filled.
        if (professional) {
            form.radioProfessional.performClick();
        }
        form.firstNameEditText.setText("Kim");
        form.emailEditText.setText(email);
        form.mobileEditText.setText("0712345678");
        // The password is always secret1, so callers choose whether the confirmation matches.
        form.passwordEditText.setText("secret1");
        form.confirmPasswordEditText.setText(confirm);
        form.registerButton.performClick();
        return activity;
    }

    private static View root(Activity activity) {
        // setContentView places the layout as the only child of the android.R.id.content frame, so
        // child 0 is the root that the generated bindings attach to.
        return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }
}
