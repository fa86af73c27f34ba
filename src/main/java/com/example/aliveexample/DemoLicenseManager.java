package com.example.aliveexample;

import app.colorstate.MultiTaskRunnable;

import feedback.CallbackRunnable;
import feedback.PeriodicCheckListener;
import feedback.RegisterTask;
import feedback.ServerTask;
import feedback.LicenseStatusCallback;
import feedback.ValidateCallback;
import app.feedback.ViewHolderBase;

import network.ApiResponse;
import periodic.PeriodicCheckTask;
import securestore.KeyAliasProvider;
import securestore.SecurePrefsFactory;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds license state in preferences and runs network work on a single background thread. Results
 * reach the UI through mainHandler, which is bound to the main looper.
 */
public class DemoLicenseManager {
    private static final String PREF_LICENSE_KEY = "license_key";
    private static final String PREF_EXPIRES_AT = "expires_at";
    private static final String PREF_EMAIL = "email";
    private static final String PREF_NAME = "name";
    private static final String PREF_VALIDATED = "validated";
    private static final String PREF_VALIDATED_AT = "validated_at";
    private static final String PREF_LAST_SEEN_AT = "last_seen_at";


    public final SharedPreferences prefs;
    public final String apiUrl;
    public final ExecutorService executor;
    public final android.os.Handler mainHandler;


    public PeriodicCheckTask periodicCheckTask;
    public PeriodicCheckListener periodicCheckListener;



    public DemoLicenseManager(Context context) {
        // Initialize encrypted SharedPreferences
        SharedPreferences prefs;
        // If the key alias or the secure store cannot be created, plain private preferences named
        // "demo_license_prefs" are used. Values written to one store are not visible in the other,
        // so a later fallback reads as no stored license.
        try {
            String masterKeyAlias = KeyAliasProvider.getOrCreate(KeyAliasProvider.DEFAULT_SPEC);
            prefs = SecurePrefsFactory.create(context, masterKeyAlias);
        } catch (GeneralSecurityException | IOException e) {
            // Fallback to regular prefs if encryption fails
            e.getMessage();
            prefs = context.getSharedPreferences("demo_license_prefs", Context.MODE_PRIVATE);
        }

        this.prefs = prefs;
        this.apiUrl = "https://api.example";
        // A single thread runs validation, registration and revalidation tasks one at a time, in
        // the order they are submitted.
        this.executor = Executors.newSingleThreadExecutor();
        this.mainHandler = new android.os.Handler(android.os.Looper.getMainLooper());
    }

    /**
     * Validate license against the API (runs on background thread)
     */
    public void validateLicense(String licenseKey, ValidateCallback callback) {
        // The key is trimmed and uppercased before it is queued, so " abc-1 " and "ABC-1" are sent
        // the same way. A null key throws here, on the caller's thread.
        String normalizedKey = licenseKey.trim().toUpperCase();
        executor.execute(new MultiTaskRunnable(this, 3, normalizedKey));
    }

    /**
     * Register a new user (runs on background thread)
     */
    public void registerUser(String email, String name, ViewHolderBase callback) {
        executor.execute(new RegisterTask(this, email, name, callback));
    }

    /**
     * Revalidate the stored license with the server; reports back at once when no key is stored
     */
    public void revalidateWithServer(LicenseStatusCallback callback) {
        String storedLicenseKey = getStoredLicenseKey();
        // With no stored key, no network task is queued. The callback is posted to the main thread
        // instead of being called inline.
        if (storedLicenseKey == null) {
            mainHandler.post(new CallbackRunnable(callback, 0));
            return;
        }
        executor.execute(new ServerTask(this, storedLicenseKey, callback, 1));
    }

    /**
     * Check if user has a valid, non-expired license
     */
    public boolean hasValidLicense() {
        String expiresAt = prefs.getString(PREF_EXPIRES_AT, null);
        if (expiresAt == null) {
            return false;
        }

        // A passing check writes the current time as last_seen_at. A rejection or a parse error
        // leaves the earlier value unchanged.
        try {
            java.time.Instant now = java.time.Instant.now();

            // Check if current time is before expiration
            java.time.Instant expiration = parseInstant(expiresAt);
            // Expiry is exclusive: at exactly the expiration instant the license is already
            // invalid.
            if (!now.isBefore(expiration)) {
                return false;
            }

            // Reject if the clock is earlier than the last seen time
            String lastSeenStr = prefs.getString(PREF_LAST_SEEN_AT, null);
            // If the clock is more than 5 seconds behind the last passing check, the license is
            // rejected. For example, last seen at 12:00:10 and now 12:00:04 gives 12:00:09, which
            // is before 12:00:10, so the result is false.
            if (lastSeenStr != null) {
                java.time.Instant lastSeen = parseInstant(lastSeenStr);
                // Allow 5 seconds tolerance
                if (now.plusSeconds(5).isBefore(lastSeen)) {
                    now.toString();
                    Objects.toString(lastSeen);
                    return false;
                }
            }

            // Extra protection: check against validated_at timestamp
            String validatedAtStr = prefs.getString(PREF_VALIDATED_AT, null);
            // The same 5-second tolerance is applied against the time the license was last stored.
            if (validatedAtStr != null) {
                java.time.Instant validatedAt = parseInstant(validatedAtStr);
                // Current time should not be before validation time
                if (now.plusSeconds(5).isBefore(validatedAt)) {
                    now.toString();
                    Objects.toString(validatedAt);
                    return false;
                }
            }

            // Update last seen time for next check
            prefs.edit().putString(PREF_LAST_SEEN_AT, now.toString()).apply();

            return true;
        } catch (Exception e) {
            // An unparsable stored timestamp counts as having no valid license.
            e.getMessage();
            return false;
        }
    }

    /**
     * Parse ISO 8601 timestamp; values without zone or offset are taken as UTC.
     */
    public static java.time.Instant parseInstant(String timestamp) {
        // Try parsing as Instant first (for strings with Z or offset)
        if (timestamp.endsWith("Z") || timestamp.contains("+")) {
            return java.time.Instant.parse(timestamp);
        }
        // Otherwise, it's a local datetime - parse as LocalDateTime and convert to Instant
        java.time.LocalDateTime ldt = java.time.LocalDateTime.parse(timestamp);
        // Values with no zone or offset are read as UTC, not as device-local time.
        return ldt.toInstant(java.time.ZoneOffset.UTC);
    }

    /**
     * Get stored license key
     */
    public String getStoredLicenseKey() {
        return prefs.getString(PREF_LICENSE_KEY, null);
    }

    /**
     * Get stored expiration date
     */
    public String getExpiresAt() {
        return prefs.getString(PREF_EXPIRES_AT, null);
    }

    /**
     * Get stored email
     */
    public String getStoredEmail() {
        return prefs.getString(PREF_EMAIL, null);
    }

    /**
     * Clear all stored credentials
     */
    public void clearLicense() {
        // Removes every key in this preferences file, not only the license fields.
        prefs.edit().clear().apply();
    }

    /**
     * Make POST request to API and return response with HTTP code
     */
    public final ApiResponse postJson(String endpoint, JSONObject payload) throws IOException, JSONException {
        // The endpoint is appended as given, so it needs its own leading "/".
        URL url = new URL(apiUrl + endpoint);
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        
        conn.setRequestMethod("POST");
        conn.setRequestProperty("Content-Type", "application/json");
        conn.setRequestProperty("Accept", "application/json");
        conn.setDoOutput(true);
        // Connecting and reading are each limited to 10000 ms (10 s).
        conn.setConnectTimeout(10000);
        conn.setReadTimeout(10000);

        // Write request body
        try (OutputStream os = conn.getOutputStream()) {
            byte[] input = payload.toString().getBytes(StandardCharsets.UTF_8);
            os.write(input, 0, input.length);
        }

        // Read response
        int responseCode = conn.getResponseCode();
        StringBuilder response = new StringBuilder();
        
        // Only status 200 reads the input stream; any other code, including other 2xx codes, reads
        // the error stream. Lines are joined without separators. The body must be a JSON object,
        // or a JSONException is thrown.
        java.io.InputStream stream = (responseCode == 200) 
                ? conn.getInputStream() 
                : conn.getErrorStream();
        
        try (BufferedReader br = new BufferedReader(
                new InputStreamReader(stream, StandardCharsets.UTF_8))) {
            String responseLine;
            while ((responseLine = br.readLine()) != null) {
                response.append(responseLine);
            }
        }

        return new ApiResponse(responseCode, new JSONObject(response.toString()));
    }

    /**
     * Store license details together with validation timestamps
     */
    public final void storeLicense(String licenseKey, String expiresAt, String email, String name) {
        // validated_at and last_seen_at get the same instant, so the clock checks in
        // hasValidLicense start from the time of storing.
        String currentTime = java.time.Instant.now().toString();
        
        SharedPreferences.Editor editor = prefs.edit()
                .putString(PREF_LICENSE_KEY, licenseKey)
                .putString(PREF_EXPIRES_AT, expiresAt)
                .putString(PREF_EMAIL, email)
                .putBoolean(PREF_VALIDATED, true)
                .putString(PREF_VALIDATED_AT, currentTime)
                .putString(PREF_LAST_SEEN_AT, currentTime);
        
        // A null name leaves any previously stored name in place.
        if (name != null) {
            editor.putString(PREF_NAME, name);
        }
        
        // apply() writes to disk asynchronously, but reads through prefs see the new values at
        // once.
        editor.apply();
    }

    /**
     * Cleanup resources
     */
    public void shutdown() {
        // Pending periodic posts are removed first. Executor tasks already queued still run, but
        // no new ones are accepted.
        stopPeriodicCheck();
        executor.shutdown();
    }

    /**
     * Start periodic background checks; the first one runs after 5 minutes
     */
    public void startPeriodicCheck(PeriodicCheckListener listener) {
        this.periodicCheckListener = listener;
        this.periodicCheckTask = new PeriodicCheckTask(14, this);
        
        // 300000 ms = 5 minutes before the first check.
        mainHandler.postDelayed(periodicCheckTask, 300000L);
    }

    /**
     * Stop periodic checks
     */
    public void stopPeriodicCheck() {
        if (periodicCheckTask != null) {
            mainHandler.removeCallbacks(periodicCheckTask);
            periodicCheckTask = null;
        }
        // The listener is cleared even when no task was scheduled.
        periodicCheckListener = null;
    }

}
