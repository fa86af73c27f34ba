/*
 * Launches MainActivity under Robolectric once DemoServer is running and waits for background
 * work. It then prints the visible texts of what the app shows: the latest dialog when one is
 * showing, otherwise the activity's window. The printer walks the view tree depth-first and skips
 * hidden subtrees.
 */
package com.example.aliveexample;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The app's start (README): MainActivity under Robolectric, with the demo API server stand-in
 * running; prints the texts of the dialog or window it shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        DemoServer.ensureRunning();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A real sleep lets work off the main thread finish before the queued main-thread
        // callbacks are drained on the next line; anything slower than two seconds is missing from
        // the output.
        Thread.sleep(2000);
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        boolean inDialog = dialog != null && dialog.isShowing();
        System.out.println(inDialog ? "== dialog ==" : "== window ==");
        print(inDialog ? dialog.getWindow().getDecorView() : activity.getWindow().getDecorView());
    }

    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // EditText is checked before TextView because it is a TextView subclass, so it prints as
        // [hint: text] even when empty, while an empty plain TextView prints nothing.
        if (view instanceof EditText) {
            System.out.println("[" + ((EditText) view).getHint() + ": " + ((EditText) view).getText() + "]");
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
