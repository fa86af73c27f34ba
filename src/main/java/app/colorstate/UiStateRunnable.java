/*
 * Carries a target object and an int through one Runnable, and kind decides what the int means. It
 * can be a value applied to a ColorUtils target, a state a side sheet settles to, a count passed
 * to a license-expiry listener, or a status that redraws the test screen. The constructor takes
 * (target, value, kind), which differs from the field order.
 */
package app.colorstate;

import android.view.View;

import com.example.aliveexample.R;
import com.example.aliveexample.ui.test.TestFragment;
import com.google.android.material.sidesheet.SideSheetBehavior;

import info.evromex.alive.ALive;

import status.StatusMapper;

public final class UiStateRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final int value;

    public UiStateRunnable(Object target, int value, int kind) {
        this.kind = kind;
        this.target = target;
        this.value = value;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                ((ColorUtils) this.target).applyValue(value);
                return;
            case 1:
                SideSheetBehavior sideSheetBehavior = (SideSheetBehavior) this.target;
                // viewRef may yield null, in which case nothing happens.
                View view = (View) sideSheetBehavior.viewRef.get();
                if (view != null) {
                    sideSheetBehavior.startSettling(view, this.value, false);
                    return;
                }
                return;
            case 2:
                // value is passed to the listener unchanged.
                ALive.notifyLicenseExpiringSoon((ALive.LicenseStatusListener) this.target, value);
                return;
            default:
                // Updates the test screen for the current status.
                TestFragment testFragment = (TestFragment) this.target;
                // The whole update is dropped when binding is null.
                if (testFragment.binding != null) {
                    // StatusMapper reduces the raw status to one of the cases 0 to 5 handled
                    // below; any other result changes nothing.
                    int map = StatusMapper.map(value);
                    if (map == 0) {
                        testFragment.binding.messageView.setText(R.string.initializing);
                        testFragment.binding.progressView.setVisibility(View.VISIBLE);
                        testFragment.binding.actionButton.setEnabled(false);
                        testFragment.binding.actionButton.setText(R.string.start_test);
                        testFragment.setTint(R.color.state_initializing);
                        testFragment.binding.successIcon.setVisibility(View.GONE);
                    } else if (map == 1) {
                        testFragment.binding.messageView.setText(R.string.ready);
                        testFragment.binding.spinner.setVisibility(View.GONE);
                        testFragment.binding.progressView.setVisibility(View.GONE);
                        testFragment.binding.actionButton.setEnabled(true);
                        testFragment.binding.actionButton.setText(R.string.start_test);
                        testFragment.setTint(R.color.state_ready);
                        testFragment.binding.successIcon.setVisibility(View.VISIBLE);
                        testFragment.binding.hintText.setVisibility(View.GONE);
                    } else if (map == 2) {
                        testFragment.binding.messageView.setText(R.string.hold_steady);
                        testFragment.binding.progressView.setVisibility(View.VISIBLE);
                        testFragment.binding.actionButton.setEnabled(false);
                        testFragment.binding.actionButton.setText(R.string.testing);
                        testFragment.setTint(R.color.state_testing);
                        testFragment.binding.successIcon.setVisibility(View.GONE);
                    } else if (map == 3) {
                        testFragment.binding.messageView.setText(R.string.result_alive);
                        testFragment.binding.progressView.setVisibility(View.GONE);
                        testFragment.binding.actionButton.setEnabled(true);
                        testFragment.binding.actionButton.setText(R.string.start_test);
                        testFragment.setTint(R.color.state_ready);
                    } else if (map == 4) {
                        testFragment.binding.messageView.setText(R.string.result_error);
                        testFragment.binding.progressView.setVisibility(View.GONE);
                        testFragment.binding.actionButton.setEnabled(true);
                        testFragment.binding.actionButton.setText(R.string.start_test);
                        testFragment.setTint(R.color.state_error);
                    } else if (map == 5) {
                        testFragment.binding.progressView.setVisibility(View.GONE);
                        testFragment.binding.actionButton.setEnabled(testFragment.canSubmit);
                        testFragment.binding.actionButton.setText(R.string.start_test);
                        testFragment.setTint(R.color.state_error);
                    }
                }
                return;
        }
    }
}
