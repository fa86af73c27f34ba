/*
 * Sends the email and name to /demo-api/register as JSON through the manager's postJson. On
 * success it stores the returned license and posts the callback's onRegistered to the main
 * handler. Any other outcome posts a MultiTaskRunnable: kind 4 carries the server message, kind 5
 * carries the exception.
 */
package feedback;

import app.colorstate.MultiTaskRunnable;
import app.feedback.ViewHolderBase;

import com.example.aliveexample.DemoLicenseManager;

import network.ApiResponse;

import org.json.JSONObject;

/**
 * Registers the user with the server on the manager's thread; the answer reaches the dialog on the
 * main thread.
 */
public final class RegisterTask implements Runnable {
    public final DemoLicenseManager manager;
    public final String email;
    public final String name;
    public final ViewHolderBase callback;

    public RegisterTask(DemoLicenseManager manager, String email, String name, ViewHolderBase callback) {
        this.manager = manager;
        this.email = email;
        this.name = name;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            JSONObject body = new JSONObject();
            body.put("email", email);
            body.put("name", name);
            ApiResponse response = manager.postJson("/demo-api/register", body);
            // A body that is not a JSONObject makes this cast throw, and the catch below turns
            // that into kind 5.
            JSONObject json = (JSONObject) response.body;
            // Both a 200 status and success true are required. A 200 whose body lacks success
            // counts as a failure.
            if (response.code == 200 && json.optBoolean("success", false)) {
                // The license is stored before onRegistered is posted, so the main thread sees it
                // saved. expires_at may be null.
                manager.storeLicense(json.getString("license_key"), json.optString("expires_at", null), email, name);
                manager.mainHandler.post(callback::onRegistered);
            } else {
                // With no message field, the text "Registration failed" is used. A null body
                // throws here, so it ends up as kind 5.
                manager.mainHandler.post(new MultiTaskRunnable(callback, 4, json.optString("message", "Registration failed")));
            }
        } catch (Exception e) {
            manager.mainHandler.post(new MultiTaskRunnable(callback, 5, e));
        }
    }
}
