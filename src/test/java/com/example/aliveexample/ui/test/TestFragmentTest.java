/*
 * Exercises the TestFragment that mainScreen leaves on the main screen: its startup with a refused
 * license and how each numbered state sets the message, button text and tint. It also covers how
 * results and error codes arriving through a CallbackDispatcher become dialogs, status text and
 * counts in the SharedPreferences behind resultCounter.
 */
package com.example.aliveexample.ui.test;

import static com.example.aliveexample.TestSupport.mainScreen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.os.Looper;
import android.util.Base64;

import app.callbacks.CallbackDispatcher;

import com.example.aliveexample.MainActivity;
import com.example.aliveexample.R;

import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class TestFragmentTest {
    private ActivityController<MainActivity> controller;
    private TestFragment screen;

    @Before
    public void setUp() {
        controller = mainScreen();
        screen = controller.get().testFragment;
        // Draining here puts the startup license failure and its dialog in place before each test
        // runs.
        idle();
    }

    @After
    public void tearDown() {
        controller.destroy();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private int count(String key) {
        return ((SharedPreferences) screen.resultCounter.wrapped).getInt(key, 0);
    }

    private static String dialogMessage() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    private String text(int id) {
        return screen.getString(id);
    }

    @Test
    public void screenShowsTheRefusedLicenseAndCountsIt() {
        assertTrue(screen.active);
        assertEquals("Error: " + text(R.string.errorInitializingAttestations), dialogMessage());
        assertEquals(text(R.string.statusNotAlive), screen.binding.statusText.getText().toString());
        assertEquals(1, count("error_count"));
        assertEquals(text(R.string.ready), screen.binding.messageView.getText().toString());

        // A second press must fail the same way and raise error_count to 2.
        screen.binding.actionButton.performClick();
        idle();
        assertEquals(2, count("error_count"));
    }

    @Test
    public void eachStateShowsItsTextAndColour() {
        // Each row is a state, then the expected message, button text and tint colour as resource
        // ids; states 2 and 4 share the ready colour.
        int[][] states = {
                {1, R.string.initializing, R.string.start_test, R.color.state_initializing},
                {2, R.string.ready, R.string.start_test, R.color.state_ready},
                {3, R.string.hold_steady, R.string.testing, R.color.state_testing},
                {4, R.string.result_alive, R.string.start_test, R.color.state_ready},
                {5, R.string.result_error, R.string.start_test, R.color.state_error}};
        for (int[] state : states) {
            screen.updateState(state[0]);
            idle();
            assertEquals(text(state[1]), screen.binding.messageView.getText().toString());
            assertEquals(text(state[2]), screen.binding.actionButton.getText().toString());
            assertEquals(screen.requireContext().getColor(state[3]),
                    screen.binding.actionButton.getBackgroundTintList().getDefaultColor());
        }
        // With the controls disabled, moving to state 6 must leave the button disabled, so a state
        // change does not re-enable it.
        screen.setControlsEnabled(false);
        screen.updateState(6);
        idle();
        assertFalse(screen.binding.actionButton.isEnabled());
    }

    private CallbackDispatcher dispatcher() {
        return new CallbackDispatcher(1, screen);
    }

    /**
     * Builds a token whose first dot-separated part is URL-safe, unpadded Base64 of a JSON payload
     * holding result, followed by a fixed signature part.
     */
    private static String token(String result) {
        return Base64.encodeToString(("{\"result\":\"" + result + "\"}").getBytes(StandardCharsets.UTF_8),
                Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP) + ".signature";
    }

    @Test
    public void aliveResultsShowTheAliveDialogAndAreCounted() {
        dispatcher().onTaskResult("ALIVE");
        idle();
        assertEquals(text(R.string.dialogMessageAlive), dialogMessage());
        assertEquals(text(R.string.statusAlive), screen.binding.statusText.getText().toString());
        // Both a raw ALIVE and a token with a lowercase alive result must count as alive, giving
        // alive_count 2.
        dispatcher().onTaskResult(token("alive"));
        assertEquals(2, count("alive_count"));
    }

    @Test
    public void otherResultsAreNotAliveOrErrors() {
        // Only NOT ALIVE counts as not alive; LOW_SAMPLE_RATE and a token carrying MODEL_ERROR
        // each add an error, which with the startup error makes error_count 3.
        dispatcher().onTaskResult("NOT ALIVE");
        assertEquals("Liveness could not be verified", dialogMessage());
        dispatcher().onTaskResult("LOW_SAMPLE_RATE");
        assertEquals("Error: Gyroscope sample rate too low", dialogMessage());
        dispatcher().onTaskResult(token("MODEL_ERROR"));
        assertEquals("Error: Model inference failed", dialogMessage());
        assertEquals(1, count("not_alive_count"));
        assertEquals(3, count("error_count"));
    }

    @Test
    public void errorCodesShowTheirMessages() {
        // -6 must also clear canSubmit, -99 has no known entry and falls back to a message quoting
        // the code, and -11 must put the screen back to state 2.
        dispatcher().onTaskError(-6);
        assertFalse(screen.canSubmit);
        assertEquals("Error: " + text(R.string.errorNoAvailableIpMessage), dialogMessage());
        dispatcher().onTaskError(-99);
        assertEquals("Error: Unknown error (code -99)", dialogMessage());
        dispatcher().onTaskError(-11);
        assertEquals(2, screen.state);
        assertEquals(text(R.string.gyroscopeNotAvailable), dialogMessage());
        dispatcher().onTaskError(-17);
        assertEquals(text(R.string.permissionsNotGrantedMessage), dialogMessage());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(text(R.string.dialogTitleError), shadowOf(dialog).getTitle().toString());
    }
}
