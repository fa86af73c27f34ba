package com.example.aliveexample;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import app.compat.CompatWrapper;
import databinding.ActivityMainBinding;
import dialog.AppDialog;
import dialog.DialogBuilder;
import feedback.DemoClickListener;
import feedback.DialogClickListener;
import feedback.DismissClickListener;
import app.feedback.FeedbackClickListener;
import feedback.RegistrationClickListener;
import monitor.MainPeriodicListener;

import com.example.aliveexample.ui.test.TestFragment;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Entry screen routed by the stored license. With no key it shows the registration dialog. With a
 * key that is no longer valid it shows the demo dialog. Otherwise it shows the main layout and
 * revalidates in the background.
 */
public class MainActivity extends AppCompatActivity {
    public DemoLicenseManager licenseManager;
    public ActivityMainBinding binding;
    public TestFragment testFragment;
    public static final int REQUEST_NONE = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // The manager is created before any branch, so onDestroy can shut down its executor on
        // every path.
        this.licenseManager = new DemoLicenseManager(this);

        // Check if user has registered (has license key)
        if (licenseManager.getStoredLicenseKey() == null) {
            // First time - show registration
            showRegistrationDialog();
            // Returns without setting a content view, so the dialog is the only visible UI.
            return;
        }

        // User is registered - check if license is still valid
        if (!licenseManager.hasValidLicense()) {
            // License no longer valid - show demo dialog
            showDemoDialog();
            // As above, the demo dialog replaces the main layout rather than covering it.
            return;
        }

        // License valid - show main layout
        setContentView(R.layout.activity_main);

        // Revalidate license with server in background
        licenseManager.revalidateWithServer(new CompatWrapper(29, this));
    }

    /**
     * Setup main app layout
     */
    public static void setupLayout(MainActivity activity) {
        // Inflates a fresh layout and binds the four required views in order. The first absent one
        // stops binding and is reported by resource name in a NullPointerException.
        View root = activity.getLayoutInflater().inflate(R.layout.activity_main, null, false);

        // Bind the required views; the id of the first missing one is reported
        int missingId = R.id.nav_view;
        BottomNavigationView navView = (BottomNavigationView) ViewBindings.findChildViewById(root, R.id.nav_view);
        if (navView != null) {
            missingId = R.id.takeScreenButton;
            MaterialButton takeScreenButton = (MaterialButton) ViewBindings.findChildViewById(root, R.id.takeScreenButton);
            if (takeScreenButton != null) {
                missingId = R.id.closeButton;
                // The feedback button is looked up under R.id.closeButton, so that is the id
                // reported when it is absent.
                MaterialButton feedbackButton = (MaterialButton) ViewBindings.findChildViewById(root, R.id.closeButton);
                if (feedbackButton != null) {
                    missingId = R.id.nav_host_fragment;
                    if (ViewBindings.findChildViewById(root, R.id.nav_host_fragment) != null) {
                        ConstraintLayout layout = (ConstraintLayout) root;
                        activity.binding = new ActivityMainBinding(layout, navView, takeScreenButton, feedbackButton);
                        activity.setContentView(layout);

                        activity.testFragment = new TestFragment();

                        activity.getSupportFragmentManager().beginTransaction()
                                .add(R.id.nav_host_fragment, activity.testFragment, "test")
                                .commit();

                        // Hide navigation and show the action buttons instead
                        activity.binding.navView.setVisibility(View.GONE);

                        // The navigation bar is hidden, so these two buttons are the only actions
                        // on the main layout.
                        activity.binding.takeScreenButton.setVisibility(View.VISIBLE);
                        activity.binding.takeScreenButton.setOnClickListener(new DemoClickListener(activity, 5));

                        activity.binding.feedbackButton.setVisibility(View.VISIBLE);
                        activity.binding.feedbackButton.setOnClickListener(new DemoClickListener(activity, 1));

                        // Start periodic license checks
                        DemoLicenseManager manager = activity.licenseManager;
                        // Periodic checks start only after the layout is fully bound. shutdown()
                        // in onDestroy stops them.
                        if (manager != null) {
                            manager.startPeriodicCheck(new MainPeriodicListener(activity));
                        }
                        return;
                    }
                }
            }
        }
        // missingId always holds the id of the last lookup attempted, which is the first one that
        // failed.
        String resourceName = root.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Rebinds after the server confirmed the license: the main layout once while it is valid, else
     * the demo dialog.
     */
    public final void refreshLicenseState() {
        if (!licenseManager.hasValidLicense()) {
            showDemoDialog();
        } else if (binding == null) {
            setupLayout(this);
        }
    }

    /**
     * The server did not confirm the license.
     */
    public static void handleLicenseFailure(MainActivity activity) {
        activity.showDemoDialog();
    }

    /**
     * Show registration dialog for first-time app users.
     *
     * <p>Presents a dialog where the user enters their email and name.
     */

    public final void showRegistrationDialog() {
        View view = getLayoutInflater().inflate(R.layout.registration_dialog_layout, null);

        final TextInputLayout emailLayout = view.findViewById(R.id.emailInputLayout);
        final TextInputEditText emailInput = view.findViewById(R.id.emailInput);

        final TextInputLayout nameLayout = view.findViewById(R.id.nameInputLayout);
        final TextInputEditText nameInput = view.findViewById(R.id.nameInput);

        final MaterialButton registerButton = view.findViewById(R.id.registerButton);

        final MaterialButton broadcastSendButton = view.findViewById(R.id.broadcastSendButton);

        DialogBuilder builder = new DialogBuilder(this);
        builder.params.view = view;
        // Not cancelable: a back press or an outside tap cannot dismiss it, so the user has to use
        // one of its buttons.
        builder.params.cancelable = false;

        final AppDialog dialog = builder.create();
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        broadcastSendButton.setOnClickListener(new DemoClickListener(this, 0));

        registerButton.setOnClickListener(new RegistrationClickListener(this, emailInput, nameInput, emailLayout, nameLayout, registerButton, dialog));

        dialog.show();
    }

    @Override
    public final void onDestroy() {
        // Guards against a destroy that happens before onCreate assigned the manager.
        if (licenseManager != null) {
            licenseManager.shutdown();
        }
        super.onDestroy();
    }

    /**
     * Show demo/premium dialog when the stored license is no longer valid.
     */
    public final void showDemoDialog() {
        // Inflate custom layout
        View view = getLayoutInflater().inflate(R.layout.demo_dialog_layout, null);

        // Find views
        final MaterialButton widgetDemoButton = view.findViewById(R.id.demoButton);
        final MaterialButton widgetPremiumButton = view.findViewById(R.id.premiumButton);
        final MaterialButton widgetCloseButton = view.findViewById(R.id.closeButton);

        // Build dialog
        DialogBuilder builder = new DialogBuilder(this);
        builder.params.view = view;
        builder.params.cancelable = false;

        final AppDialog dialog = builder.create();
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        // Premium button
        widgetPremiumButton.setOnClickListener(new DialogClickListener(this, dialog));

        // Close button
        widgetCloseButton.setOnClickListener(new DemoClickListener(this, 4));

        // Demo button
        widgetDemoButton.setOnClickListener(new DemoClickListener(this, 3));

        // Show dialog
        dialog.show();
    }

    /**
     * Show options dialog for feedback.
     *
     * <p>Presents a dialog with radio buttons for the feedback type and an optional
     * "other" type input.
     */
    public final void showOptionsDialog() {
        // Inflate the custom feedback input layout
        View view = getLayoutInflater().inflate(R.layout.feedback_input_layout, null);

        // Find views
        final RadioGroup widgetRadioTypes = view.findViewById(R.id.radioGroupTypes);
        final TextInputLayout widgetOtherInputLayout = view.findViewById(R.id.otherTypeInputLayout);
        final TextInputEditText widgetOtherInput = view.findViewById(R.id.otherTypeInput);
        final MaterialButton widgetFeedbackButton = view.findViewById(R.id.feedbackButton);
        final MaterialButton widgetCloseButton = view.findViewById(R.id.cancelButton);

        // Build dialog
        DialogBuilder builder = new DialogBuilder(this);
        // Unlike the registration and demo dialogs, cancelable is left at the builder's default
        // here.
        builder.params.view = view;

        final AppDialog dialog = builder.create();
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        // "Close" button
        widgetCloseButton.setOnClickListener(new DismissClickListener(dialog, 1));

        // Feedback button handler
        widgetFeedbackButton.setOnClickListener(new FeedbackClickListener(this, widgetRadioTypes, widgetOtherInputLayout, widgetOtherInput, widgetFeedbackButton, dialog));
        dialog.show();
    }
}
