package info.evromex.alive;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

/**
 * One shared instance per process. initialize must run before instance(), and create before any
 * handle-based call.
 */
public final class NativeClient {

    private static final NativeClient sharedInstance = new NativeClient();

    static {
        // Runs at class initialization, after sharedInstance is assigned; a missing library makes
        // the first use of this class throw UnsatisfiedLinkError.
        System.loadLibrary("ALivenessClient");
    }

    private static Context applicationContext = null;

    /**
     * Initializes the singleton instance with the given Context.
     *
     * @param context Application or activity context.
     */
    public static void initialize(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Context cannot be null.");
        }
        // Keeps only the application context, so an Activity passed here is not held.
        applicationContext = context.getApplicationContext();
    }

    /**
     * Returns the shared SDK instance.
     * Must call initialize(Context) beforehand.
     */
    public static NativeClient instance() {
        if (applicationContext == null) {
            throw new IllegalStateException(
                    "NativeClient is not initialized with context.");
        }
        return sharedInstance;
    }

    /** Check if device sensors are compatible */
    public static boolean isDeviceSupported(Context context) {
        SensorManager sensorManager =
                (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        // Only the gyroscope is checked.
        return sensorManager != null && sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE) != null;
    }

    /** Pointer to native singleton instance (0 when destroyed) */
    private long handle = 0;

    private NativeClient() {
    }

    /**
     * Create the native singleton instance.
     * Must be called before any other method.
     *
     * @param licenseKey        SDK License Key
     * @param listener          callback invoked when the task completes (result or error)
     * @return true on success, false if already created, listener is null or creation failed
     */
    public boolean create(String licenseKey, TaskListener listener) {
        // handle 0 means no native instance; a second create is refused until destroy resets it.
        if (handle != 0 || listener == null) {
            return false;
        }
        // The files directory is what the native cacheDir parameter receives.
        String filesDir = applicationContext.getFilesDir().getAbsolutePath();
        handle = handleCreate(licenseKey, listener, filesDir);
        return handle != 0;
    }

    private native long handleCreate(String licenseKey, TaskListener listener, String cacheDir);

    /**
     * Release all native resources.
     */
    public boolean destroy() {
        if (handle == 0) {
            return false;
        }
        boolean result = handleDestroy(handle);
        // Reset even when handleDestroy reports failure, so create can run again.
        handle = 0;
        return result;
    }

    private native boolean handleDestroy(long handle);

    /** Returns the most recently measured sensor sample rate, or 0.0f if unavailable */
    public float getLastSampleRate() {
        return handle != 0 ? handleGetLastSampleRate(handle) : 0.0f;
    }

    private native float handleGetLastSampleRate(long handle);

    /**
     * Returns the number of days before the license expires, or Integer.MAX_VALUE
     * if the native instance has not been created.
     */
    public int getLicenseExpiryDays() {
        // MAX_VALUE when not created keeps ALive's 7-day expiry notice from firing.
        return handle != 0 ? handleGetLicenseExpiryDays(handle) : Integer.MAX_VALUE;
    }

    private native int handleGetLicenseExpiryDays(long handle);

    /** Initiates a liveness check; the outcome arrives via the TaskListener */
    public boolean getLivenessToken() {
        return handle != 0 && handleGetLivenessToken(handle);
    }

    private native boolean handleGetLivenessToken(long handle);

    /**
     * Performs a synchronous license revalidation.
     * Call this method on a background thread.
     * Returns 0 on success, or a negative ALiveness error code on failure.
     */
    public int revalidateLicense() {
        if (handle != 0) {
            return handleRevalidateLicense(handle);
        }
        // ALive maps this to ErrorCode.NOT_INITIALIZED.
        return TaskStatus.ALivenessNotInitialized;
    }

    private native int handleRevalidateLicense(long handle);

    /** SDK version string */
    public String version() {
        return handleVersion();
    }

    private native String handleVersion();
}
