/*
 * Runs as a JUnit test only to print a screen, with no assertions. The stub backend runs while
 * MainActivity is launched, and print walks the view tree depth first.
 */
package examples;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import backend.BackendStub;

import com.dormenex.properties.comeinskarpconsultproperties.MainActivity;

import core.StaticCoreVariables;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's start command: starts the backend stand-in, launches MainActivity under Robolectric
 * pointed at it, and prints the texts and hints the screen shows. Kept out of the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        BackendStub backend = BackendStub.start(0);
        // The URL is set before the activity is built, so requests MainActivity makes during setup
        // go to the stub.
        StaticCoreVariables.BACKEND_URL = backend.baseUrl();
        System.out.println("Backend stand-in: " + backend.baseUrl());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        System.out.println("MainActivity shows:");
        print(main.getWindow().getDecorView());
        backend.stop();
    }

    private static void print(View view) {
        // Views that are INVISIBLE or GONE are skipped together with everything inside them.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // Empty text falls back to the hint in brackets, which prints as [null] when no hint
            // is set.
            String shown = text.getText().length() > 0 ? text.getText().toString() : "[" + text.getHint() + "]";
            System.out.println("  " + view.getClass().getSimpleName() + ": " + shown);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
