/*
 * Runs on a worker thread and posts the license key, trimmed feedback text and rating as one JSON
 * POST request. The HTTP status code goes to FeedbackResultTask on the UI thread. Any exception
 * goes instead to ServerTask with mode 2, together with the button and layout it should update.
 */
package app.feedback;

import com.example.aliveexample.MainActivity;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;

import feedback.ServerTask;
import ui.FeedbackCallback;

public final class FeedbackSubmitTask implements Runnable {

    public final MainActivity activity;
    public final String licenseKey;
    public final String feedbackText;
    public final int rating;
    public final FeedbackCallback callback;
    public final MaterialButton submitButton;
    public final TextInputLayout inputLayout;

    public FeedbackSubmitTask(MainActivity activity, String licenseKey, String feedbackText,
                              int rating, FeedbackCallback callback, MaterialButton submitButton,
                              TextInputLayout inputLayout) {
        this.activity = activity;
        this.licenseKey = licenseKey;
        this.feedbackText = feedbackText;
        this.rating = rating;
        this.callback = callback;
        this.submitButton = submitButton;
        this.inputLayout = inputLayout;
    }

    @Override
    public void run() {
        try {
            URL url = new URL("https://service.example/demo-api/feedback");
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "application/json");
            conn.setDoOutput(true);
            // A stalled connect or read fails after 10 seconds each and lands in the catch below.
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            // e.g. {"license_key":"…","feedback_text":"Great app","rating":5}, encoded as UTF-8.
            JSONObject json = new JSONObject();
            json.put("license_key", this.licenseKey);
            json.put("feedback_text", this.feedbackText);
            json.put("rating", this.rating);
            OutputStream os = conn.getOutputStream();
            // Closes the stream if writing fails and keeps any close error as suppressed, so the
            // write error is the one reported.
            try {
                os.write(json.toString().getBytes(StandardCharsets.UTF_8));
            } catch (Throwable th) {
                try {
                    os.close();
                } catch (Throwable th2) {
                    th.addSuppressed(th2);
                }
                throw th;
            }
            os.close();
            // Blocks until the server answers; an error status such as 500 is returned as a code
            // here, not thrown.
            int code = conn.getResponseCode();
            // UI widgets may only be touched on the main thread, hence runOnUiThread.
            this.activity.runOnUiThread(new FeedbackResultTask(this.activity, code, this.callback, this.submitButton, this.inputLayout));
        } catch (Exception e) {
            // Covers URL, connection, JSON and timeout failures alike.
            this.activity.runOnUiThread(new ServerTask(this.submitButton, this.inputLayout, e, 2));
        }
    }
}
