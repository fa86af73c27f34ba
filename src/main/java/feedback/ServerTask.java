/*
 * Runs one of two jobs, chosen by kind, over three untyped slots. Kind 2 shows a feedback network
 * failure through FeedbackResultTask.allowRetry. Any other kind revalidates a license key: it
 * posts the key to /demo-api/validate, stores the license when the answer is valid and posts the
 * matching LicenseStatusCallback method to the manager's main handler. The caller must fill the
 * slots with the types the chosen kind casts them to, or run throws ClassCastException.
 */
package feedback;

import app.feedback.FeedbackResultTask;

import com.example.aliveexample.DemoLicenseManager;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;

import network.ApiResponse;

import org.json.JSONObject;

/**
 * Runnables of the license and feedback flows, by kind: 1 revalidates a key with the server
 * (a manager, the key and a LicenseStatusCallback), 2 shows a feedback network failure on the
 * main thread (the send button, its layout and the exception).
 */
public final class ServerTask implements Runnable {
    public final Object first;
    public final Object second;
    public final Object third;
    public final int kind;

    public ServerTask(Object first, Object second, Object third, int kind) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Kind 2 is handled first. Every other value, not only 1, takes the revalidation path.
        if (kind == 2) {
            // For an exception with message "timeout", the layout shows "Network error: timeout".
            FeedbackResultTask.allowRetry((MaterialButton) first, (TextInputLayout) second,
                    "Network error: " + ((Exception) third).getMessage());
            return;
        }
        DemoLicenseManager manager = (DemoLicenseManager) first;
        String key = (String) second;
        LicenseStatusCallback callback = (LicenseStatusCallback) third;
        try {
            JSONObject body = new JSONObject();
            body.put("license_key", key);
            ApiResponse response = manager.postJson("/demo-api/validate", body);
            JSONObject json = (JSONObject) response.body;
            // The status code is not checked. Only a body whose valid field is true counts, and a
            // missing field means not valid.
            if (json.optBoolean("valid", false)) {
                // The name is stored as null, and the email comes from the answer rather than from
                // the caller.
                manager.storeLicense(key, json.optString("expires_at", null), json.optString("email", null), null);
                manager.mainHandler.post(callback::notifyStatus);
            } else {
                manager.mainHandler.post(callback::onCheckFailed);
            }
        } catch (Exception e) {
            manager.mainHandler.post(callback::onCheckError);
        }
    }
}
