/*
 * Runnable that shows one of three fixed dialogs on a test fragment, chosen by mode: 0 shows the
 * alive result, 1 the gyroscope-unavailable error, and any other value the permissions-not-granted
 * error.
 */
package app.callbacks;

import com.example.aliveexample.R;
import com.example.aliveexample.ui.test.TestFragment;

public final class TestFragmentAction implements Runnable {
    public final int mode;
    public final TestFragment fragment;

    public TestFragmentAction(TestFragment testFragment, int mode) {
        this.mode = mode;
        this.fragment = testFragment;
    }

    @Override
    public final void run() {
        // All dialog text comes from string resources, so getString needs the fragment to still be
        // attached when this runs.
        switch (this.mode) {
            case 0:
                fragment.showResultDialog(true, fragment.getString(R.string.dialogTitleAlive), fragment.getString(R.string.dialogMessageAlive));
                return;
            case 1:
                fragment.showErrorDialog(fragment.getString(R.string.dialogTitleError), fragment.getString(R.string.gyroscopeNotAvailable));
                return;
            default:
                fragment.showErrorDialog(fragment.getString(R.string.dialogTitleError), fragment.getString(R.string.permissionsNotGrantedMessage));
                return;
        }
    }
}
