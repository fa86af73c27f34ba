/*
 * Drives AutomatedTestFragment on the main screen from TestSupport.mainScreen: each test adds a
 * new fragment to nav_host_fragment, types a sample limit, clicks start and moves the main
 * looper's clock forward so timed samples run. Results are read from the fragment's fields and
 * binding, the SharedPreferences behind CompatWrapper and the reports folder in the files
 * directory. They are also read from Robolectric's records of dialogs, toasts, the clipboard and
 * started activities.
 */
package com.example.aliveexample.ui.automated;

import static com.example.aliveexample.TestSupport.mainScreen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import app.compat.CompatWrapper;
import app.compat.TestStats;

import com.example.aliveexample.MainActivity;
import com.example.aliveexample.R;

import report.ReportWriter;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AutomatedTestFragmentTest {
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private AutomatedTestFragment fragment;

    @Before
    public void setUp() {
        controller = mainScreen();
        activity = controller.get();
        fragment = new AutomatedTestFragment();
        activity.getSupportFragmentManager().beginTransaction()
                .add(R.id.nav_host_fragment, fragment, "automated").commit();
        // Running what is due now executes the committed transaction, so the fragment and its
        // binding exist before a test touches them.
        idleFor(0);
    }

    @After
    public void tearDown() {
        // runStopsAtMaxSamplesAndWritesItsReport destroys the activity itself, so this check skips
        // a second destroy.
        if (!activity.isDestroyed()) controller.destroy();
    }

    private static void idleFor(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private void start(String maxSamples) {
        fragment.binding.maxSamplesInput.setText(maxSamples);
        fragment.binding.startButton.performClick();
    }

    private File[] reports() {
        return new File(activity.getFilesDir(), "reports").listFiles();
    }

    @Test
    public void runStopsAtMaxSamplesAndWritesItsReport() throws Exception {
        start("3");
        assertTrue(fragment.running);
        assertEquals(activity.getString(R.string.test_camera_stop), fragment.binding.startButton.getText().toString());
        // Ten clock seconds cover the three-sample limit; the run must stop by itself with every
        // sample counted as an error, yet the stored error_count is 1, the error StatsFragmentTest
        // puts down to the test screen's refused license.
        idleFor(10);
        assertFalse(fragment.running);
        assertEquals("3", fragment.binding.sampleCountText.getText().toString());
        assertEquals("3", fragment.binding.errorCountText.getText().toString());
        assertNull(activity.testFragment.automatedTestFragment);
        assertEquals(1, ((SharedPreferences) CompatWrapper.getInstance(activity).wrapped).getInt("error_count", 0));
        assertTrue(fragment.binding.reportButton.isEnabled());
        JSONObject report = new JSONObject(new String(Files.readAllBytes(reports()[0].toPath())));
        assertEquals(3, report.getInt("total_samples"));
        // One more second lets pending work finish before the pause, stop, destroy sequence, after
        // which exactly one report file must still exist.
        idleFor(1);
        controller.pause().stop().destroy();
        assertEquals(1, reports().length);
    }

    @Test
    public void stopButtonAndHostStopEndTheRun() {
        // An empty limit means no limit, so only the second click ends this run; sampleCount
        // holding steady over five more seconds shows no sample stays scheduled. Limit 0 then runs
        // unbounded too, and stopping the activity alone must end it.
        start("");
        idleFor(3);
        fragment.binding.startButton.performClick();
        assertFalse(fragment.running);
        int samples = fragment.sampleCount;
        idleFor(5);
        assertEquals(samples, fragment.sampleCount);

        start("0");
        assertTrue(fragment.running);
        controller.pause().stop();
        assertFalse(fragment.running);
    }

    @Test
    public void sliderIntervalIsTheDelayBeforeTheNextSample() {
        View window = activity.getWindow().getDecorView();
        Rect start = new Rect();
        assertTrue(fragment.binding.startButton.getGlobalVisibleRect(start));
        assertTrue(start.bottom <= window.getHeight());

        // The first sample comes at once on start; with progress 20 the second must be absent
        // after 1.5 s and present after 2.5 s, which bounds the delay the slider sets.
        fragment.binding.intervalSlider.setProgress(20);
        start("");
        idleFor(0);
        assertEquals(1, fragment.sampleCount);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals(1, fragment.sampleCount);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(2, fragment.sampleCount);
    }

    @Test
    public void reportWithoutSamplesOnlyToasts() {
        // Comparing the latest alert dialog by identity proves the click showed none; the button
        // is enabled by hand because no run has produced data.
        AlertDialog shownBefore = ShadowAlertDialog.getLatestAlertDialog();
        fragment.binding.reportButton.setEnabled(true);
        fragment.binding.reportButton.performClick();
        assertEquals(activity.getString(R.string.test_automated_no_data), ShadowToast.getTextOfLatestToast());
        assertSame(shownBefore, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void reportDialogSharesTheFileAndCopiesTheText() {
        start("1");
        idleFor(3);
        fragment.binding.reportButton.performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The positive button must start a chooser wrapping a share intent whose stream is a URI
        // of the app's fileprovider authority under files/reports.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleFor(0);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        Uri uri = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(activity.getPackageName() + ".fileprovider", uri.getAuthority());
        assertTrue(uri.getPath().startsWith("/files/reports/report_"));

        // The copied text must equal ReportWriter.toJson of createStats, so the neutral button
        // copies the same JSON the current fragment state produces.
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        idleFor(0);
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        String copied = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
        assertEquals(ReportWriter.toJson(fragment.createStats()), copied);
        assertEquals("Report copied to clipboard", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void createStatsLeavesOutMissingRatesAndAveragesOverAllSamples() {
        // With samples but no rate yet, minRate reads 0; once rates are set the average is sumRate
        // over sampleCount, 30 / 3 = 10, and durationSeconds is 0 because no run started.
        fragment.sampleCount = 3;
        assertEquals(0f, fragment.createStats().minRate, 0f);
        fragment.minRate = 10f;
        fragment.maxRate = 20f;
        fragment.sumRate = 30;
        TestStats stats = fragment.createStats();
        assertEquals(10f, stats.minRate, 0f);
        assertEquals(20f, stats.maxRate, 0f);
        assertEquals(10f, stats.avgRate, 0f);
        assertEquals(0, stats.durationSeconds);
    }

    @Test
    public void maxSamplesFallsBackToNoLimit() {
        // Each pair is typed text and expected maxSamples, read right after setText, so the field
        // follows text changes; blank, negative and non-numeric input give 0, and spaces around a
        // number are ignored.
        String[][] cases = {{"", "0"}, {"-4", "0"}, {"ten", "0"}, {" 7 ", "7"}};
        for (String[] c : cases) {
            fragment.binding.maxSamplesInput.setText(c[0]);
            assertEquals(Integer.parseInt(c[1]), fragment.maxSamples);
        }
    }

    @Test
    public void reportJsonHasEveryFigure() throws Exception {
        // The assertions read the constructor's arguments in order as total, alive, not alive,
        // error, duration in seconds, then min, max and average rate, the three rates nested under
        // sample_rate_hz.
        JSONObject json = new JSONObject(ReportWriter.toJson(new TestStats(5, 2, 1, 2, 42, 50f, 100f, 70f)));
        assertEquals(5, json.getInt("total_samples"));
        assertEquals(2, json.getInt("alive"));
        assertEquals(1, json.getInt("not_alive"));
        assertEquals(2, json.getInt("error"));
        assertEquals(42, json.getLong("duration_seconds"));
        JSONObject rates = json.getJSONObject("sample_rate_hz");
        assertEquals(50, rates.getDouble("min"), 0);
        assertEquals(100, rates.getDouble("max"), 0);
        assertEquals(70, rates.getDouble("avg"), 0);
    }
}
