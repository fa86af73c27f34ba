/*
 * Checks that StatsFragment shows the alive, not-alive and error counts CompatWrapper keeps, and
 * that confirming the reset dialog zeroes them.
 */
package com.example.aliveexample.ui.stats;

import static com.example.aliveexample.TestSupport.mainScreen;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import app.compat.CompatWrapper;

import com.example.aliveexample.MainActivity;
import com.example.aliveexample.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class StatsFragmentTest {
    @Test
    public void showsTheStoredCountsAndResetsThem() {
        MainActivity activity = mainScreen().get();
        CompatWrapper store = CompatWrapper.getInstance(activity);
        // These three calls, together with the error mainScreen's startup already stored, are
        // expected to leave each counter at one.
        store.incrementCount(1);
        store.incrementCount(2);
        store.incrementCount(4); // no sample; the one error is the test screen's refused license
        StatsFragment stats = new StatsFragment();
        activity.getSupportFragmentManager().beginTransaction().add(R.id.nav_host_fragment, stats, "stats").commit();
        assertEquals("Alive: 1", stats.aliveText.getText().toString());
        assertEquals("Not alive: 1", stats.notAliveText.getText().toString());
        assertEquals("Errors: 1", stats.errorText.getText().toString());

        // The reset button is found in the activity's view tree and the latest alert's positive
        // button confirms; draining the looper lets the labels refresh before they are read.
        stats.getActivity().findViewById(R.id.resetButton).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Alive: 0", stats.aliveText.getText().toString());
        assertEquals("Errors: 0", stats.errorText.getText().toString());
    }
}
