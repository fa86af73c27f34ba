/*
 * Robolectric tests of MainActivity's start-up paths. With no license it shows registration, whose
 * fields are checked before a network request to the demo server. With an expired license it shows
 * a demo dialog whose buttons end the app, restart registration or open feedback. With a valid
 * license it shows the main layout and a periodic server check that is posted again after a
 * refusal and removed on destroy. Licenses are planted with seedLicense, where -1 gives an expired
 * one.
 */
package com.example.aliveexample;

import static com.example.aliveexample.TestSupport.await;
import static com.example.aliveexample.TestSupport.inDialog;
import static com.example.aliveexample.TestSupport.seedLicense;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.EditText;

import app.compat.CompatWrapper;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;

import databinding.ActivityMainBinding;
import dialog.AppDialog;
import monitor.MainPeriodicListener;
import onboarding.GetStartedViewHolder;
import periodic.PeriodicCheckTask;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @BeforeClass
    public static void startServer() throws Exception {
        DemoServer.ensureRunning();
    }

    /**
     * setup() takes the activity through create, start and resume, so its start-up dialog is
     * already showing.
     */
    private static MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void firstStartShowsRegistration() {
        start();
        assertNotNull(inDialog(R.id.emailInput));
        assertNotNull(inDialog(R.id.nameInput));
        assertEquals("GET STARTED", ((MaterialButton) inDialog(R.id.registerButton)).getText().toString());
    }

    /**
     * Fills both fields and presses register; the field checks run before anything is sent.
     */
    private static void register(String email, String name) {
        ((EditText) inDialog(R.id.emailInput)).setText(email);
        ((EditText) inDialog(R.id.nameInput)).setText(name);
        inDialog(R.id.registerButton).performClick();
    }

    @Test
    public void registrationNeedsEmailAndName() {
        start();
        register("", "Ann");
        // A single space counts as no name, and the unchanged label shows that no request went
        // out.
        assertEquals("Please enter your email", ((TextInputLayout) inDialog(R.id.emailInputLayout)).getError());
        register("ann@example.com", " ");
        assertEquals("Please enter your name", ((TextInputLayout) inDialog(R.id.nameInputLayout)).getError());
        assertEquals("GET STARTED", ((MaterialButton) inDialog(R.id.registerButton)).getText().toString());
    }

    @Test
    public void registrationRefusedByTheServerShowsItsMessage() throws Exception {
        MainActivity activity = start();
        register("ann@example.com", "Ann");
        MaterialButton button = inDialog(R.id.registerButton);
        // During the request the button is disabled and relabelled. Once the refusal arrives, the
        // button is enabled with its label back, the message sits on the email layout and no key
        // is stored.
        assertEquals("Registering...", button.getText().toString());
        assertFalse(button.isEnabled());
        await(button::isEnabled);
        assertEquals("GET STARTED", button.getText().toString());
        assertEquals("Registration refused: this server issues no licenses",
                ((TextInputLayout) inDialog(R.id.emailInputLayout)).getError());
        assertNull(activity.licenseManager.getStoredLicenseKey());
    }

    @Test
    public void registrationNetworkFailureIsShown() throws Exception {
        MainActivity activity = start();
        // apiUrl is swapped by reflection for a host that cannot resolve, so the request fails in
        // the network layer and the error carries the network-error prefix.
        Field apiUrl = DemoLicenseManager.class.getField("apiUrl");
        apiUrl.setAccessible(true);
        apiUrl.set(activity.licenseManager, "https://unknown.example");
        register("ann@example.com", "Ann");
        MaterialButton button = inDialog(R.id.registerButton);
        await(button::isEnabled);
        assertTrue(((TextInputLayout) inDialog(R.id.emailInputLayout)).getError().toString()
                .startsWith("Network error: "));
    }

    @Test
    public void registeredUserGetsTheMainScreen() {
        MainActivity activity = start();
        Dialog dialog = ShadowDialog.getLatestDialog();
        seedLicense(activity, 30);
        // onRegistered is called directly, as after a successful registration, and must close the
        // dialog and bind the main layout.
        new GetStartedViewHolder(null, null, activity, (AppDialog) dialog).onRegistered();
        assertFalse(dialog.isShowing());
        assertNotNull(activity.binding);
        assertNotNull(activity.findViewById(R.id.nav_host_fragment));
    }

    @Test
    public void registrationExitClosesTheApp() {
        MainActivity activity = start();
        // This button exits registration and finishes the activity.
        inDialog(R.id.broadcastSendButton).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void expiredLicenseShowsDemoDialogWhoseCloseEndsTheApp() {
        seedLicense(RuntimeEnvironment.getApplication(), -1);
        MainActivity activity = start();
        // Finding the premium button shows the demo dialog is up; pressing close then finishes the
        // activity.
        assertNotNull(inDialog(R.id.premiumButton));
        inDialog(R.id.closeButton).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void demoButtonStartsOverWithRegistration() {
        seedLicense(RuntimeEnvironment.getApplication(), -1);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // The demo button clears the stored key and reopens registration; a second manager on the
        // same activity reads the cleared preferences.
        inDialog(R.id.demoButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(new DemoLicenseManager(controller.get()).getStoredLicenseKey());
        assertNotNull(inDialog(R.id.emailInput));
    }

    @Test
    public void premiumButtonOpensFeedback() {
        seedLicense(RuntimeEnvironment.getApplication(), -1);
        start();
        Dialog demo = ShadowDialog.getLatestDialog();
        // Premium hides the demo dialog and opens feedback, which is recognised by its rating
        // group.
        inDialog(R.id.premiumButton).performClick();
        assertFalse(demo.isShowing());
        assertNotNull(inDialog(R.id.radioGroupTypes));
    }

    @Test
    public void validLicenseShowsMainLayoutUntilTheServerRefusesIt() throws Exception {
        seedLicense(RuntimeEnvironment.getApplication(), 30);
        MainActivity activity = start();
        // The main layout appears at once from the local check. The background revalidation then
        // refuses the key and the demo dialog follows, which the test waits for.
        assertNotNull(activity.findViewById(R.id.nav_host_fragment));
        await(() -> inDialog(R.id.demoButton) != null);
    }

    @Test
    public void confirmedLicenseBindsTheMainScreenOnce() {
        seedLicense(RuntimeEnvironment.getApplication(), 30);
        MainActivity activity = start();
        // A second confirmation must not rebind, so the binding object stays the same.
        new CompatWrapper(29, activity).notifyStatus();
        ActivityMainBinding binding = activity.binding;
        assertNotNull(binding);
        new CompatWrapper(29, activity).notifyStatus();
        assertSame(binding, activity.binding);
    }

    @Test
    public void periodicCheckRetriesAfterARefusalAndStopsOnDestroy() throws Exception {
        seedLicense(RuntimeEnvironment.getApplication(), 30);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        // setupLayout queues the periodic task on the manager's main handler; five minutes of
        // looper time fire it, so it is no longer queued.
        MainActivity.setupLayout(activity);
        DemoLicenseManager manager = activity.licenseManager;
        PeriodicCheckTask task = manager.periodicCheckTask;
        assertTrue(manager.mainHandler.hasCallbacks(task));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
        assertFalse(manager.mainHandler.hasCallbacks(task));
        // Waiting on an empty executor task lets the check the task started run first; after the
        // refusal the task is queued again, which the test polls for.
        manager.executor.submit(() -> { }).get();
        await(() -> manager.mainHandler.hasCallbacks(task));
        controller.destroy();
        assertNull(manager.periodicCheckTask);
        assertFalse(manager.mainHandler.hasCallbacks(task));
    }

    @Test
    public void confirmedPeriodicCheckRefreshesTheActivity() {
        seedLicense(RuntimeEnvironment.getApplication(), 30);
        MainActivity activity = start();
        // The listener ties the periodic task to the activity; a confirmed status passed to the
        // task through a wrapper must leave the activity bound to its main layout.
        activity.licenseManager.startPeriodicCheck(new MainPeriodicListener(activity));
        new CompatWrapper(28, activity.licenseManager.periodicCheckTask).notifyStatus();
        assertNotNull(activity.binding);
    }
}
