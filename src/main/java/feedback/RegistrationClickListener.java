/*
 * Checks the registration dialog's email and name fields and starts the registration. It trims
 * both fields, clears the old errors, then requires the email and then the name. Only when both
 * are non-empty does it lock the register button and call registerUser. It passes a
 * GetStartedViewHolder that holds the button, the email layout, the activity and the dialog.
 */
package feedback;

import android.view.View;

import com.example.aliveexample.MainActivity;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import dialog.AppDialog;
import onboarding.GetStartedViewHolder;

/**
 * The registration dialog's register button: both fields must be filled before anything is sent.
 */
public final class RegistrationClickListener implements View.OnClickListener {
    public final MainActivity activity;
    public final TextInputEditText emailInput;
    public final TextInputEditText nameInput;
    public final TextInputLayout emailLayout;
    public final TextInputLayout nameLayout;
    public final MaterialButton registerButton;
    public final AppDialog dialog;

    public RegistrationClickListener(MainActivity activity, TextInputEditText emailInput, TextInputEditText nameInput,
                                     TextInputLayout emailLayout, TextInputLayout nameLayout,
                                     MaterialButton registerButton, AppDialog dialog) {
        this.activity = activity;
        this.emailInput = emailInput;
        this.nameInput = nameInput;
        this.emailLayout = emailLayout;
        this.nameLayout = nameLayout;
        this.registerButton = registerButton;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Trimming makes a field of only spaces count as empty.
        String email = emailInput.getText().toString().trim();
        String name = nameInput.getText().toString().trim();
        // Old errors are cleared first, so a field that has been fixed loses its message.
        emailLayout.setError(null);
        nameLayout.setError(null);
        // Email is checked first. With both fields empty, only the email error shows until the
        // email is filled.
        if (email.isEmpty()) {
            emailLayout.setError("Please enter your email");
            return;
        }
        if (name.isEmpty()) {
            nameLayout.setError("Please enter your name");
            return;
        }
        // The button is disabled and relabelled before the request, so another tap can't start a
        // second registration while this one runs.
        registerButton.setEnabled(false);
        registerButton.setText("Registering...");
        activity.licenseManager.registerUser(email, name, new GetStartedViewHolder(registerButton, emailLayout, activity, dialog));
    }
}
