/*
 * Robolectric tests of DemoLicenseManager, which keeps a license key, its expiry and user details
 * in preferences. It judges validity locally from the expiry and stored times, and revalidates
 * with the demo server on a background executor. The server is started once for the class and
 * Outcomes records which callback fired. Asynchronous work is awaited by polling or by waiting on
 * an empty task queued on the manager's executor.
 */
package com.example.aliveexample;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import feedback.LicenseStatusCallback;

import java.time.Instant;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DemoLicenseManagerTest {
    private DemoLicenseManager manager;

    /** Records which outcome a revalidation reported. */
    private static final class Outcomes implements LicenseStatusCallback {
        final List<String> seen = new ArrayList<>();

        @Override
        public void notifyStatus() {
            seen.add("confirmed");
        }

        @Override
        public void onCheckFailed() {
            seen.add("failed");
        }

        @Override
        public void onCheckError() {
            seen.add("error");
        }
    }

    @BeforeClass
    public static void startServer() throws Exception {
        DemoServer.ensureRunning();
    }

    @Before
    public void setUp() {
        manager = new DemoLicenseManager(RuntimeEnvironment.getApplication());
    }

    private void storeExpiringAt(Instant expiresAt) {
        // Stores a fixed key whose expiry is written as an ISO-8601 instant, the form that
        // parseInstant reads back.
        manager.storeLicense("KEY-1", expiresAt.toString(), "a@example.com", "A");
    }

    @Test
    public void storesReadsAndClearsTheLicense() {
        manager.storeLicense("KEY-1", "2030-01-01T00:00:00Z", "a@example.com", "A");
        // The second store replaces key, expiry and email, but its null name leaves the earlier
        // name in place.
        manager.storeLicense("KEY-2", "2031-01-01T00:00:00Z", "b@example.com", null);
        assertEquals("KEY-2", manager.getStoredLicenseKey());
        assertEquals("2031-01-01T00:00:00Z", manager.getExpiresAt());
        assertEquals("b@example.com", manager.getStoredEmail());
        assertEquals("A", manager.prefs.getString("name", null));
        // No AndroidKeyStore here: the manager fell back to its own plain preferences.
        assertEquals("KEY-2", RuntimeEnvironment.getApplication()
                .getSharedPreferences("demo_license_prefs", 0).getString("license_key", null));
        manager.clearLicense();
        assertNull(manager.getStoredLicenseKey());
        assertNull(manager.getExpiresAt());
    }

    @Test
    public void validLicensePassesAndRecordsLastSeen() {
        storeExpiringAt(Instant.now().plusSeconds(3600));
        // An old last-seen time is planted so the check can be seen to overwrite it.
        manager.prefs.edit().putString("last_seen_at", "2000-01-01T00:00:00Z").apply();
        assertTrue(manager.hasValidLicense());
        assertNotEquals("2000-01-01T00:00:00Z", manager.prefs.getString("last_seen_at", null));
    }

    @Test
    public void expiredMissingOrUnreadableLicenseFails() {
        // Nothing stored fails first. An expiry one second in the past also fails, and an expiry
        // that will not parse fails instead of throwing.
        assertFalse(manager.hasValidLicense());
        storeExpiringAt(Instant.now().minusSeconds(1));
        assertFalse(manager.hasValidLicense());
        manager.prefs.edit().putString("expires_at", "not a date").apply();
        assertFalse(manager.hasValidLicense());
    }

    @Test
    public void clockTurnedBackFails() {
        storeExpiringAt(Instant.now().plusSeconds(3600));
        SharedPreferences.Editor editor = manager.prefs.edit();
        // A last-seen time a minute ahead of now reads as a clock turned back, which fails a
        // license that has not expired.
        editor.putString("last_seen_at", Instant.now().plusSeconds(60).toString()).apply();
        assertFalse(manager.hasValidLicense());

        storeExpiringAt(Instant.now().plusSeconds(3600));
        // A validation time a minute ahead fails the same way; each case stores the license again
        // before planting its own time.
        manager.prefs.edit().putString("validated_at", Instant.now().plusSeconds(60).toString()).apply();
        assertFalse(manager.hasValidLicense());

        // Within the 5 seconds' tolerance the license still passes.
        storeExpiringAt(Instant.now().plusSeconds(3600));
        manager.prefs.edit().putString("last_seen_at", Instant.now().plusSeconds(3).toString()).apply();
        assertTrue(manager.hasValidLicense());
    }

    @Test
    public void parseInstantReadsZonesAndTakesNoZoneAsUtc() {
        assertEquals(Instant.parse("2030-05-01T10:00:00Z"), DemoLicenseManager.parseInstant("2030-05-01T10:00:00Z"));
        // The offset is applied, so 10:00 at +02:00 becomes 08:00 UTC, while a time without a zone
        // stays 10:00 UTC.
        assertEquals(Instant.parse("2030-05-01T08:00:00Z"), DemoLicenseManager.parseInstant("2030-05-01T10:00:00+02:00"));
        assertEquals(Instant.parse("2030-05-01T10:00:00Z"), DemoLicenseManager.parseInstant("2030-05-01T10:00:00"));
    }

    @Test
    public void revalidationWithoutKeyReportsAFailedCheck() throws Exception {
        Outcomes outcomes = new Outcomes();
        // With no key the callback reports a failed check, not an error; the test waits until
        // something has been recorded.
        manager.revalidateWithServer(outcomes);
        TestSupport.await(() -> !outcomes.seen.isEmpty());
        assertEquals(List.of("failed"), outcomes.seen);
    }

    @Test
    public void revalidationThatTheServerRefusesReportsAFailedCheck() throws Exception {
        storeExpiringAt(Instant.now().plusSeconds(3600));
        Outcomes outcomes = new Outcomes();
        // A stored key that the server refuses counts as a failed check too.
        manager.revalidateWithServer(outcomes);
        TestSupport.await(() -> !outcomes.seen.isEmpty());
        assertEquals(List.of("failed"), outcomes.seen);
    }

    @Test
    public void validateStoresNothingWhenTheServerRefuses() throws Exception {
        manager.validateLicense("  new-key-1 ", null);
        // Waiting on an empty task queued after the validation gives the validation time to
        // finish, after which the padded key has still not been stored.
        manager.executor.submit(() -> { }).get();
        assertNull(manager.getStoredLicenseKey());
    }
}
