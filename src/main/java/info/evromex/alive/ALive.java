package info.evromex.alive;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class ALive {
    private static final String TAG = "ALive";
    /**
     * 86,400,000 ms; the L keeps the product in long.
     */
    private static final long REVALIDATION_INTERVAL_MS = 24 * 60 * 60 * 1000L; // 24 hours

    /** SDK log levels in order of verbosity */
    public enum LogLevel {
        NONE(0),
        ERROR(1),
        WARN(2),
        INFO(3),
        DEBUG(4);

        final int value;
        LogLevel(int value) {
            this.value = value;
        }
    }

    /** Logger interface for custom log redirection */
    public interface Logger {
        void log(LogLevel level, String tag, String msg);
    }

    private static volatile LogLevel sLogLevel = LogLevel.INFO;
    private static volatile Logger sLogger = new DefaultLogger();

    /**
     * Sets the SDK log level. Default is INFO.
     * <ul>
     *   <li>NONE: no SDK logs</li>
     *   <li>ERROR: only errors</li>
     *   <li>WARN: warnings and errors</li>
     *   <li>INFO: SDK lifecycle and liveness check events</li>
     *   <li>DEBUG: all logs</li>
     * </ul>
     */
    public static void setLogLevel(LogLevel level) {
        sLogLevel = level;
    }

    /**
     * Sets a custom Logger to redirect SDK logs.
     * Pass null to reset to the default logger.
     */
    public static void setLogger(Logger logger) {
        // Null falls back to a discarding logger, so logMessage never calls a null sLogger.
        sLogger = logger != null ? logger : new DefaultLogger();
    }

    private static void logMessage(LogLevel level, String msg) {
        // A message passes when its value is at or below the set level: with WARN(2), ERROR(1) and
        // WARN(2) pass but INFO(3) does not. The NONE check also drops messages logged at NONE.
        if (level.value <= sLogLevel.value && sLogLevel != LogLevel.NONE) {
            sLogger.log(level, TAG, msg);
        }
    }

    /**
     * Discards every message, so nothing appears until setLogger installs another logger.
     */
    private static class DefaultLogger implements Logger {
        @Override
        public void log(LogLevel level, String tag, String msg) {
            // Writes nothing; use setLogger to receive messages
        }
    }

    /** Liveness check result */
    public enum Result {
        ALIVE,
        NOT_ALIVE
    }

    /** Error codes from the ALive SDK */
    public enum ErrorCode {
        GENERAL_ERROR(-1, "Algorithm error"),
        CREATE_ERROR(-2, "Failed to initialize SDK"),
        NOT_INITIALIZED(-3, "SDK not initialized"),
        LICENSE_NOT_VALID(-4, "Invalid license key"),
        LICENSE_EXPIRED(-5, "License expired"),
        LICENSE_SUSPENDED(-6, "License suspended"),
        LICENSE_TOO_MANY_MACHINES(-7, "License device limit exceeded"),
        LICENSE_NETWORK_ERROR(-8, "Network error validating license"),
        LICENSE_SIGNATURE_INVALID(-9, "License signature invalid"),
        SENSOR_ERROR(-10, "Sensor error"),
        EXCESSIVE_MOTION(-11, "Excessive motion detected"),
        LOW_SAMPLE_RATE(-12, "Sample rate too low"),
        INSUFFICIENT_DATA(-13, "Insufficient sensor data"),
        FEATURE_EXTRACTION_FAILED(-14, "Feature extraction failed"),
        MODEL_INFERENCE_FAILED(-15, "Model inference failed"),
        LICENSE_OFFLINE_EXPIRED(-16, "License expired (offline)"),
        PHONE_NOT_UPRIGHT(-17, "Phone not held upright"),
        UNKNOWN(Integer.MIN_VALUE, "Unknown error");

        public final int code;
        public final String message;

        ErrorCode(int code, String message) {
            this.code = code;
            this.message = message;
        }

        /**
         * Linear scan: -17 gives PHONE_NOT_UPRIGHT, while 0 or any unlisted code gives UNKNOWN.
         */
        public static ErrorCode fromCode(int code) {
            for (ErrorCode ec : values()) {
                if (ec.code == code) return ec;
            }
            return UNKNOWN;
        }

        /**
         * Returns true if this error is license-related.
         */
        public boolean isLicenseError() {
            // Covers codes -4 to -9 and also -16, LICENSE_OFFLINE_EXPIRED.
            switch (this) {
                case LICENSE_NOT_VALID:
                case LICENSE_EXPIRED:
                case LICENSE_SUSPENDED:
                case LICENSE_TOO_MANY_MACHINES:
                case LICENSE_NETWORK_ERROR:
                case LICENSE_SIGNATURE_INVALID:
                case LICENSE_OFFLINE_EXPIRED:
                    return true;
                default:
                    return false;
            }
        }
    }

    private final NativeClient nativeClient;
    private final Handler mainHandler;
    private volatile LicenseStatusListener licenseStatusListener;
    private volatile ResultCallback currentResultCallback;
    private volatile ErrorCallback currentErrorCallback;
    private boolean destroyed;
    private boolean expiringSoonNotified;
    private Runnable revalidationRunnable;

    /** Callback for liveness check results */
    public interface ResultCallback {
        void onResult(Result result, String aliveToken);
    }

    /** Callback for errors */
    public interface ErrorCallback {
        void onError(ErrorCode code, int additionalCode);
    }

    /** Listener for background license status changes */
    public interface LicenseStatusListener {
        void onLicenseInvalid(ErrorCode code, int additionalCode);
        default void onLicenseExpiringSoon(int daysRemaining) {}
    }

    /**
     * Creates and initializes the ALive SDK.
     *
     * @param context   the application context
     * @param licenseKey the license key string
     * @return the initialized ALive instance, or null if creation failed
     */
    public static ALive create(Context context, String licenseKey) {
        return create(context, licenseKey, null);
    }

    /**
     * Creates and initializes the ALive SDK with an optional
     * error callback for init failures.
     *
     * @param context   the application context
     * @param licenseKey the license key string
     * @param errorCallback optional callback for create/init errors
     * @return the initialized ALive instance, or null if creation failed
     */
    public static ALive create(Context context, String licenseKey,
                               ErrorCallback errorCallback) {
        NativeClient.initialize(context.getApplicationContext());
        NativeClient nc = NativeClient.instance();
        ALive instance = new ALive(nc);
        // A one-element array because the anonymous listener can only capture effectively final
        // locals; it lets onTaskError report a failure back to create.
        final boolean[] createFailed = {false};
        TaskListener listener = new TaskListener() {
            @Override
            public void onTaskResult(String token) {
                Result result = parseAliveToken(token);
                logMessage(LogLevel.INFO, "Liveness check result: " + result.name());
                // Results and errors are always posted to the main looper, so callers receive them
                // on the main thread.
                ResultCallback cb = instance.currentResultCallback;
                if (cb != null) {
                    instance.mainHandler.post(() -> cb.onResult(result, token));
                }
            }

            @Override
            public void onTaskError(int errorCode) {
                ErrorCode ec = ErrorCode.fromCode(errorCode);
                // Until checkLiveness sets an error callback, every error is treated as an init
                // failure.
                ErrorCallback cb = instance.currentErrorCallback;
                if (cb != null) {
                    logMessage(LogLevel.ERROR, "Liveness check failed: " + ec.message);
                    instance.mainHandler.post(() ->
                            cb.onError(ec, errorCode));
                } else {
                    // No liveness error callback set yet — treated as a create/init error
                    logMessage(LogLevel.ERROR, "SDK init failed: " + ec.message);
                    // If onTaskError runs before nc.create returns, this makes create return null
                    // even when the native call succeeded.
                    createFailed[0] = true;
                    if (errorCallback != null) {
                        instance.mainHandler.post(() ->
                                errorCallback.onError(ec, errorCode));
                    }
                }
            }
        };
        logMessage(LogLevel.DEBUG, "License validation starting");
        // NativeClient is one shared instance whose create is refused until destroy, so a second
        // create without destroying the first instance returns null.
        boolean ok = nc.create(licenseKey, listener);
        if (!ok || createFailed[0]) {
            return null;
        }
        logMessage(LogLevel.INFO, "SDK initialized (version " +
                instance.version() + ")");
        return instance;
    }

    /**
     * The runnable is built once so removeCallbacks can find the same object that was posted.
     */
    private ALive(NativeClient nativeClient) {
        this.nativeClient = nativeClient;
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.destroyed = false;
        this.expiringSoonNotified = false;
        this.revalidationRunnable = new Runnable() {
            @Override
            public void run() {
                // Runs on the main looper and only starts a thread, so a tick that arrives after
                // destroy does nothing.
                if (destroyed) {
                    return;
                }
                // Revalidation runs on a background thread
                new Thread(() -> revalidateLicense(nativeClient)).start();
            }
        };
    }

    private void revalidateLicense(NativeClient client) {
        // Blocking native call; it runs on the thread started by revalidationRunnable, never on
        // the main thread.
        int status = client.revalidateLicense();
        // On failure the listener is told and nothing is rescheduled, so the daily timer stops
        // until setLicenseStatusListener is called again.
        if (status != 0) {
            ErrorCode code = ErrorCode.fromCode(status);
            logMessage(LogLevel.WARN, "License revalidation failed: " + code.message);
            LicenseStatusListener listener = this.licenseStatusListener;
            if (listener != null) {
                mainHandler.post(() -> listener.onLicenseInvalid(code, status));
            }
            return;
        }
        logMessage(LogLevel.DEBUG, "License revalidation succeeded");
        // The expiry notice fires at most once per instance: 7 days left notifies, 8 does not.
        // Integer.MAX_VALUE, returned when the native instance is gone, never notifies.
        if (!expiringSoonNotified) {
            int expiryDays = client.getLicenseExpiryDays();
            // Notify once when 7 days or fewer remain
            if (expiryDays <= 7) {
                expiringSoonNotified = true;
                LicenseStatusListener listener = this.licenseStatusListener;
                if (listener != null) {
                    mainHandler.post(() -> listener.onLicenseExpiringSoon(expiryDays));
                }
            }
        }
        // Reached only after a successful check, so the next run is 24 hours after this one
        // finishes.
        mainHandler.postDelayed(revalidationRunnable, REVALIDATION_INTERVAL_MS);
    }

    /**
     * Tells the listener that the license expires in the given number of days.
     */
    public static void notifyLicenseExpiringSoon(LicenseStatusListener listener, int daysRemaining) {
        listener.onLicenseExpiringSoon(daysRemaining);
    }

    /**
     * Checks if the current device sensors support the ALive SDK.
     *
     * @param context the application context
     * @return true if the device supports the SDK
     */
    public static boolean isDeviceSupported(Context context) {
        boolean ok = NativeClient.isDeviceSupported(context);
        logMessage(LogLevel.DEBUG, "Device supported: " + ok);
        return ok;
    }

    /**
     * Initiates a liveness check. The result is delivered via the provided
     * callbacks.
     *
     * @param resultCallback callback for check results (ALIVE / NOT_ALIVE)
     * @param errorCallback  callback for errors
     */
    public void checkLiveness(ResultCallback resultCallback,
                              ErrorCallback errorCallback) {
        // After destroy the error callback still fires, posted later, with NOT_INITIALIZED and its
        // code -3.
        if (destroyed) {
            if (errorCallback != null) {
                mainHandler.post(() -> errorCallback.onError(
                    ErrorCode.NOT_INITIALIZED, ErrorCode.NOT_INITIALIZED.code));
            }
            return;
        }
        // Replaces any earlier callbacks. The shared TaskListener reads these fields when the
        // native outcome arrives, so only the latest pair is called.
        currentResultCallback = resultCallback;
        currentErrorCallback = errorCallback;
        logMessage(LogLevel.INFO, "Liveness check started");
        nativeClient.getLivenessToken();
    }

    /**
     * Releases all SDK resources and clears the callbacks.
     * The instance cannot be reused after this call.
     */
    public void destroy() {
        if (destroyed) return;
        // Cancelling the queued tick before releasing the native handle keeps it from starting a
        // revalidation later; a second destroy returns at once.
        mainHandler.removeCallbacks(revalidationRunnable);
        licenseStatusListener = null;
        currentResultCallback = null;
        currentErrorCallback = null;
        nativeClient.destroy();
        destroyed = true;
        logMessage(LogLevel.INFO, "SDK destroyed");
    }

    /**
     * Sets a listener that will be notified when the license becomes invalid
     * after a background revalidation. Pass null to stop listening.
     *
     * @param listener the listener, or null
     */
    public void setLicenseStatusListener(LicenseStatusListener listener) {
        this.licenseStatusListener = listener;
        // Removing first means repeated calls never stack timers; the first revalidation comes a
        // full 24 hours after this call.
        mainHandler.removeCallbacks(revalidationRunnable);
        if (listener != null && !destroyed) {
            mainHandler.postDelayed(revalidationRunnable, REVALIDATION_INTERVAL_MS);
            logMessage(LogLevel.DEBUG, "License revalidation timer started");
        } else {
            logMessage(LogLevel.DEBUG, "License revalidation timer stopped");
        }
    }

    /**
     * Returns the SDK version string.
     */
    public String version() {
        return nativeClient.version();
    }

    /**
     * Parses an alive token string and returns alive/not-alive.
     *
     * <p>The part before the first '.' is decoded as base64url JSON and its
     * {@code "result"} field is read:
     * - {@code "ALIVE"} (case-insensitive) → {@link Result#ALIVE}
     * - any other value → {@link Result#NOT_ALIVE}
     *
     * <p>If no result can be read, falls back to checking if the raw token string equals
     * {@code "ALIVE"} (case-insensitive).
     */
    public static Result parseAliveToken(String token) {
        // Null or empty tokens are NOT_ALIVE without logging.
        if (token == null || token.isEmpty()) {
            return Result.NOT_ALIVE;
        }
        // Try to extract "result" from the part before the first dot
        int firstDot = token.indexOf('.');
        // A token that starts with '.' or has no dot skips payload parsing and goes straight to
        // the raw comparison.
        if (firstDot > 0) {
            try {
                String payloadPart = token.substring(0, firstDot);
                // Convert base64url to standard base64
                String base64 = payloadPart.replace('-', '+').replace('_', '/');
                byte[] decoded = android.util.Base64.decode(base64,
                        android.util.Base64.NO_PADDING | android.util.Base64.NO_WRAP);
                String json = new String(decoded, java.nio.charset.StandardCharsets.UTF_8);
                // Simple JSON parsing for "result" field
                int resultIdx = json.indexOf("\"result\":\"");
                if (resultIdx >= 0) {
                    int valStart = resultIdx + "\"result\":\"".length();
                    int valEnd = json.indexOf('"', valStart);
                    // An empty value such as "result":"" also falls through to the raw check.
                    if (valEnd > valStart) {
                        String resultVal = json.substring(valStart, valEnd);
                        return "ALIVE".equalsIgnoreCase(resultVal)
                                ? Result.ALIVE : Result.NOT_ALIVE;
                    }
                }
            } catch (Exception e) {
                // Undecodable base64 ends here, and the raw token comparison decides.
                logMessage(LogLevel.WARN, "Failed to parse ALive Token payload: " + e.getMessage());
            }
        }
        // Fallback: check raw token string
        return "ALIVE".equalsIgnoreCase(token)
                ? Result.ALIVE : Result.NOT_ALIVE;
    }
}
