/*
 * Handles the feedback form's submit click. It checks that a star rating is picked and that the
 * trimmed text is not empty, maps the checked button to a score of 1 to 5 and fetches the stored
 * license key. Only then does it disable the button and start FeedbackSubmitTask on a new thread.
 * Each validation error goes to the same ratingLayout.
 */
package app.feedback;

import android.view.View;
import android.widget.RadioGroup;

import com.example.aliveexample.DemoLicenseManager;
import com.example.aliveexample.MainActivity;
import com.example.aliveexample.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import ui.FeedbackCallback;

public final class FeedbackClickListener implements View.OnClickListener {

    public final MainActivity activity;
    public final RadioGroup ratingGroup;
    public final TextInputLayout ratingLayout;
    public final TextInputEditText feedbackInput;
    public final MaterialButton submitButton;
    public final FeedbackCallback callback;

    public FeedbackClickListener(MainActivity activity, RadioGroup ratingGroup,
                                 TextInputLayout ratingLayout, TextInputEditText feedbackInput,
                                 MaterialButton submitButton, FeedbackCallback callback) {
        this.activity = activity;
        this.ratingGroup = ratingGroup;
        this.ratingLayout = ratingLayout;
        this.feedbackInput = feedbackInput;
        this.submitButton = submitButton;
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        int checkedId = ratingGroup.getCheckedRadioButtonId();
        // NO_ID is the value RadioGroup returns when no button is checked.
        if (checkedId == View.NO_ID) {
            ratingLayout.setError("Please select a rating");
            return;
        }
        // A null Editable counts as empty, and trimming rejects whitespace-only input.
        String text = feedbackInput.getText() != null ? feedbackInput.getText().toString().trim() : "";
        if (text.isEmpty()) {
            ratingLayout.setError("Please enter your feedback");
            return;
        }
        // Clears any earlier error once both inputs pass.
        ratingLayout.setError(null);

        // Any button other than the first four stars counts as five
        int rating = checkedId == R.id.starBtn1 ? 1
                : checkedId == R.id.starBtn2 ? 2
                : checkedId == R.id.starBtn3 ? 3
                : checkedId == R.id.starBtn4 ? 4 : 5;

        DemoLicenseManager lm = this.activity.licenseManager;
        // A missing license manager is treated like a missing key.
        String key = lm != null ? lm.getStoredLicenseKey() : null;
        if (key == null) {
            this.ratingLayout.setError("No license key found");
            return;
        }
        // Disabled before the thread starts so repeated taps cannot send duplicate submissions
        // while the request runs.
        this.submitButton.setEnabled(false);
        this.submitButton.setText("Sending...");
        // Network work runs off the UI thread; the task posts results back itself.
        new Thread(new FeedbackSubmitTask(this.activity, key, text, rating, this.callback, this.submitButton, this.ratingLayout)).start();
    }
}
