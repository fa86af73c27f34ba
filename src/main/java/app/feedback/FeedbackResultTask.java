/*
 * Handles the feedback server's status code on the main thread. A 200 dismisses the dialog through
 * the FeedbackCallback and shows a short thank-you toast. Any other code goes to allowRetry.
 * ServerTask also calls allowRetry for network failures. It re-enables the send button, restores
 * its label from R.string.feedback_send and sets the error text on the input layout.
 */
package app.feedback;

import android.widget.Toast;

import com.example.aliveexample.MainActivity;
import com.example.aliveexample.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;

import ui.FeedbackCallback;

/**
 * The feedback server's answer, on the main thread: 200 closes the dialog, any other code lets the
 * user send again.
 */
public final class FeedbackResultTask implements Runnable {
    public final MainActivity activity;
    public final int code;
    public final FeedbackCallback callback;
    public final MaterialButton button;
    public final TextInputLayout layout;

    public FeedbackResultTask(MainActivity activity, int code, FeedbackCallback callback, MaterialButton button,
                              TextInputLayout layout) {
        this.activity = activity;
        this.code = code;
        this.callback = callback;
        this.button = button;
        this.layout = layout;
    }

    @Override
    public void run() {
        // Only exactly 200 counts as success. A code of 500, or even 204, produces the error text
        // "Failed to send feedback (code 500)" or "(code 204)".
        if (code == 200) {
            callback.dismiss();
            Toast.makeText(activity, "Thank you for your feedback!", Toast.LENGTH_SHORT).show();
            return;
        }
        allowRetry(button, layout, "Failed to send feedback (code " + code + ")");
    }

    /** Lets the user send again, with the error on the layout. */
    public static void allowRetry(MaterialButton button, TextInputLayout layout, String error) {
        button.setEnabled(true);
        button.setText(R.string.feedback_send);
        layout.setError(error);
    }
}
