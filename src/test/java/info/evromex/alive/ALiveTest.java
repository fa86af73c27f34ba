/*
 * Tests the ALive entry point and its helpers: create with a refused license, log filtering, calls
 * on a destroyed instance, the daily license revalidation, device support, token parsing and
 * error-code mapping. Because create gives null here, tests that need an instance build one
 * through the constructor by reflection. tearDown destroys the NativeClient and resets the static
 * logger to null and the level to INFO, so none of it reaches the next test.
 */
package info.evromex.alive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.util.Base64;

import app.colorstate.UiStateRunnable;

import java.lang.reflect.Constructor;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSensor;

import status.StatusMapper;

@RunWith(RobolectricTestRunner.class)
public class ALiveTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final List<String> seen = new ArrayList<>();

    @After
    public void tearDown() {
        NativeClient.initialize(context);
        NativeClient.instance().destroy();
        ALive.setLogger(null);
        ALive.setLogLevel(ALive.LogLevel.INFO);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** An instance as create would return it, which the stand-in engine's refusal never lets happen. */
    private static ALive instance() throws Exception {
        // getDeclaredConstructor finds the non-public constructor taking a NativeClient, and
        // setAccessible lets newInstance call it once initialize has set up
        // NativeClient.instance().
        Constructor<ALive> constructor = ALive.class.getDeclaredConstructor(NativeClient.class);
        constructor.setAccessible(true);
        NativeClient.initialize(RuntimeEnvironment.getApplication());
        return constructor.newInstance(NativeClient.instance());
    }

    @Test
    public void createWithARefusedLicenseGivesNullAndTellsTheErrorCallback() {
        // WARN still lets ERROR through; the list keeps arrival order, so the log line must come
        // before the error callback, whose additional code is -4, the same code revalidateLicense
        // then returns.
        ALive.setLogLevel(ALive.LogLevel.WARN);
        ALive.setLogger((level, tag, msg) -> seen.add(level + " " + msg));
        ALive alive = ALive.create(context, "ANY-KEY", (code, additional) -> seen.add(code + " " + additional));
        idle();
        assertNull(alive);
        assertEquals(List.of("ERROR SDK init failed: Invalid license key", "LICENSE_NOT_VALID -4"), seen);
        assertEquals(-4, NativeClient.instance().revalidateLicense());
    }

    @Test
    public void logLevelNoneSilencesTheLogger() {
        // NONE must silence every level, ERROR included.
        ALive.setLogLevel(ALive.LogLevel.NONE);
        ALive.setLogger((level, tag, msg) -> seen.add(msg));
        ALive.create(context, "ANY-KEY");
        assertTrue(seen.isEmpty());
    }

    @Test
    public void destroyedInstanceReportsNotInitialized() throws Exception {
        ALive alive = instance();
        alive.destroy();
        // After destroy, checkLiveness must answer only through the error callback, with
        // NOT_INITIALIZED, once the looper runs.
        alive.checkLiveness((result, token) -> seen.add(result.name()), (code, additional) -> seen.add(code.name()));
        idle();
        assertEquals(List.of("NOT_INITIALIZED"), seen);
    }

    @Test
    public void licenseListenerHearsADailyRevalidationFailure() throws Exception {
        ALive alive = instance();
        alive.setLicenseStatusListener((code, additional) -> seen.add(code.name()));
        // Advancing the clock 24 hours fires the scheduled revalidation; the loop then waits up to
        // 100 × 20 ms = 2 s of real time, draining the looper each round, because the listener
        // call follows work the clock alone does not finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(24));
        for (int i = 0; i < 100 && seen.isEmpty(); i++) {
            Thread.sleep(20);
            idle();
        }
        assertEquals(List.of("NOT_INITIALIZED"), seen);
    }

    @Test
    public void expiringSoonReachesTheListener() {
        ALive.LicenseStatusListener listener = new ALive.LicenseStatusListener() {
            @Override
            public void onLicenseInvalid(ALive.ErrorCode code, int additionalCode) {
            }

            @Override
            public void onLicenseExpiringSoon(int daysRemaining) {
                seen.add("days " + daysRemaining);
            }
        };
        // Running UiStateRunnable with 3 and 2 must call onLicenseExpiringSoon with 3 and never
        // onLicenseInvalid.
        new UiStateRunnable(listener, 3, 2).run();
        assertEquals(List.of("days 3"), seen);
    }

    @Test
    public void deviceIsSupportedOnlyWithAGyroscope() {
        // The first assert shows Robolectric starts with no sensors; an accelerometer alone is not
        // enough, and only adding the gyroscope makes the check pass.
        assertFalse(ALive.isDeviceSupported(context));
        SensorManager sensors = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        assertFalse(ALive.isDeviceSupported(context));
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_GYROSCOPE));
        assertTrue(ALive.isDeviceSupported(context));
    }

    private static String token(String json) {
        return Base64.encodeToString(json.getBytes(StandardCharsets.UTF_8),
                Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP) + ".sig";
    }

    @Test
    public void parseAliveTokenReadsThePayloadThenFallsBackToTheRawToken() {
        // In order: the payload's result matches case-insensitively, other or empty results give
        // NOT_ALIVE, an undecodable payload gives NOT_ALIVE, a string with no dot is read as the
        // result itself, a leading dot leaves an empty first part, and null gives NOT_ALIVE.
        assertEquals(ALive.Result.ALIVE, ALive.parseAliveToken(token("{\"result\":\"Alive\"}")));
        assertEquals(ALive.Result.NOT_ALIVE, ALive.parseAliveToken(token("{\"result\":\"NOT_ALIVE\"}")));
        assertEquals(ALive.Result.NOT_ALIVE, ALive.parseAliveToken(token("{\"result\":\"\"}")));
        assertEquals(ALive.Result.NOT_ALIVE, ALive.parseAliveToken("%%%.sig"));
        assertEquals(ALive.Result.ALIVE, ALive.parseAliveToken("alive"));
        assertEquals(ALive.Result.NOT_ALIVE, ALive.parseAliveToken(".alive"));
        assertEquals(ALive.Result.NOT_ALIVE, ALive.parseAliveToken(null));
    }

    @Test
    public void errorCodesMapAndKnowLicenseErrors() {
        assertEquals(ALive.ErrorCode.PHONE_NOT_UPRIGHT, ALive.ErrorCode.fromCode(-17));
        assertEquals(ALive.ErrorCode.UNKNOWN, ALive.ErrorCode.fromCode(0));
        // These seven codes must be license errors, while NOT_INITIALIZED and LOW_SAMPLE_RATE must
        // not; 0 has no entry and maps to UNKNOWN.
        for (int code : new int[] {-4, -5, -6, -7, -8, -9, -16}) {
            assertTrue(ALive.ErrorCode.fromCode(code).isLicenseError());
        }
        assertFalse(ALive.ErrorCode.NOT_INITIALIZED.isLicenseError());
        assertFalse(ALive.ErrorCode.LOW_SAMPLE_RATE.isLicenseError());
    }

    @Test
    public void statusMapperCountsFromZero() {
        assertEquals(0, StatusMapper.map(1));
        assertEquals(2, StatusMapper.toIndex(3));
    }
}
