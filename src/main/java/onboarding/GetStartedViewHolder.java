/*
 * Receives the registration outcome on the main thread. On success it dismisses the registration
 * dialog and then has MainActivity set up its layout. The button and input layout are stored, but
 * onRegistered never reads them.
 */
package onboarding;

import app.feedback.ViewHolderBase;

import com.example.aliveexample.MainActivity;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;

import dialog.AppDialog;

/**
 * The registration dialog's parts that the answer of a registration reaches.
 */
public final class GetStartedViewHolder extends ViewHolderBase {
    public final MaterialButton button;
    public final TextInputLayout inputLayout;
    public final MainActivity activity;
    public final AppDialog dialog;

    public GetStartedViewHolder(MaterialButton button, TextInputLayout inputLayout, MainActivity activity, AppDialog dialog) {
        this.button = button;
        this.inputLayout = inputLayout;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onRegistered() {
        dialog.dismiss();
        MainActivity.setupLayout(activity);
    }
}
