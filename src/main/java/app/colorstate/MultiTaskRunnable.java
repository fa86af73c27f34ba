/*
 * Runs one of several small deferred tasks from a single Runnable: kind picks the task, and target
 * and argument are cast to the types that task expects, so a kind that does not match its target
 * fails with ClassCastException when run. The tasks apply a typeface, schedule a delayed context
 * task, run a task and then release a holder, validate a license key over the network, and show an
 * error on the get-started screen.
 */
package app.colorstate;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;

import androidx.profileinstaller.ProfileInstallerInitializer;

import app.feedback.DismissRunnable;

import com.example.aliveexample.DemoLicenseManager;
import com.google.android.material.button.MaterialButton;

import tasks.ResourceHolder;

import errors.ErrorRunnable;
import network.ApiResponse;
import onboarding.GetStartedViewHolder;
import profile.DelayedContextTask;
import profile.HandlerFactory;

import java.util.Random;

import org.json.JSONObject;

public final class MultiTaskRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object argument;

    public MultiTaskRunnable(Object target, int kind, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        // kind selects the task; target and argument are interpreted per task.
        switch (kind) {
            case 0:
                ((ColorUtils) target).setTypeface((Typeface) this.argument);
                return;
            case 1:
                {
                    ((ProfileInstallerInitializer) target).getClass();
                    Handler handler = HandlerFactory.create(Looper.getMainLooper());
                    // The delay is 5000 ms plus a random 0 to 999 ms, so the task runs on the main
                    // looper between 5 and just under 6 seconds later.
                    int delay = new Random().nextInt(1000);
                    handler.postDelayed(new DelayedContextTask((Context) this.argument, 0), delay + 5000);
                    return;
                }
            case 2:
                Runnable task = (Runnable) this.argument;
                ResourceHolder holder = (ResourceHolder) target;
                holder.getClass();
                // finally releases the holder whether task.run returns or throws.
                try {
                    task.run();
                    return;
                } finally {
                    holder.release();
                }
            case 3:
                String license = (String) this.argument;
                DemoLicenseManager manager = (DemoLicenseManager) target;
                Handler mainHandler = manager.mainHandler;
                // The request runs on the calling thread, and only the outcome is posted back
                // through the manager's main handler.
                try {
                    JSONObject body = new JSONObject();
                    body.put("license_key", license);
                    ApiResponse response = manager.postJson("/demo-api/validate", body);
                    JSONObject jsonBody = (JSONObject) response.body;
                    if (jsonBody.optBoolean("valid", false)) {
                        jsonBody.optString("message", "Unknown error");
                        String email = jsonBody.optString("email", null);
                        String expiresAt = jsonBody.optString("expires_at", null);
                        // The license is stored only when the response is valid and carries an
                        // expiry; the dismiss runnable is posted in both branches.
                        if (expiresAt != null) {
                            manager.storeLicense(license, expiresAt, email, null);
                        }
                    } else {
                        jsonBody.optString("message", "Unknown error");
                    }
                    mainHandler.post(new DismissRunnable());
                    return;
                } catch (Exception e) {
                    e.getMessage();
                    mainHandler.post(new ErrorRunnable(12, e));
                    return;
                }
            case 4:
                // Re-enables the button and shows the argument string as the input error.
                GetStartedViewHolder viewHolder = (GetStartedViewHolder) target;
                MaterialButton button = viewHolder.button;
                button.setEnabled(true);
                button.setText("GET STARTED");
                viewHolder.inputLayout.setError((String) this.argument);
                return;
            // Every other kind treats argument as an Exception and shows its message after the
            // Network error prefix.
            default:
                Exception error = (Exception) this.argument;
                String message = "Network error: " + error.getMessage();
                GetStartedViewHolder viewHolder2 = (GetStartedViewHolder) target;
                MaterialButton button2 = viewHolder2.button;
                button2.setEnabled(true);
                button2.setText("GET STARTED");
                viewHolder2.inputLayout.setError(message);
                return;
        }
    }
}
