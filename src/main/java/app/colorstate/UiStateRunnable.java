package app.colorstate;

import android.view.View;

import com.example.aliveexample.ui.test.TestFragment;
import com.google.android.material.sidesheet.SideSheetBehavior;

import info.evromex.alive.ALive;

import status.StatusMapper;

/**
 * One runnable class for several UI updates. The kind value fixes the types of target and value.
 */
public final class UiStateRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final int value;

    /**
     * The argument order is (target, value, kind), unlike the field order.
     */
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
                // Nothing is done when get() returns null.
                View view = (View) sideSheetBehavior.viewRef.get();
                if (view != null) {
                    sideSheetBehavior.startSettling(view, this.value, false);
                    return;
                }
                return;
            case 2:
                ALive.notifyLicenseExpiringSoon((ALive.LicenseStatusListener) this.target, value);
                return;
            default:
                // Updates the test screen for the current status.
                TestFragment testFragment = (TestFragment) this.target;
                // The update is skipped when binding is null.
                if (testFragment.binding != null) {
                    // Only mapped states 0–5 change the screen; any other result leaves the UI
                    // unchanged.
                    int map = StatusMapper.map(value);
                    if (map == 0) {
                        testFragment.binding.messageView.setText(2131755113);
                        testFragment.binding.progressView.setVisibility(0);
                        testFragment.binding.actionButton.setEnabled(false);
                        testFragment.binding.actionButton.setText(2131755057);
                        testFragment.setTint(2131034226);
                        testFragment.binding.successIcon.setVisibility(8);
                    } else if (map == 1) {
                        testFragment.binding.messageView.setText(2131755253);
                        testFragment.binding.spinner.setVisibility(8);
                        testFragment.binding.progressView.setVisibility(8);
                        testFragment.binding.actionButton.setEnabled(true);
                        testFragment.binding.actionButton.setText(2131755057);
                        testFragment.setTint(2131034896);
                        testFragment.binding.successIcon.setVisibility(0);
                        testFragment.binding.hintText.setVisibility(8);
                    } else if (map == 2) {
                        testFragment.binding.messageView.setText(2131755255);
                        testFragment.binding.progressView.setVisibility(0);
                        testFragment.binding.actionButton.setEnabled(false);
                        testFragment.binding.actionButton.setText(2131755058);
                        testFragment.setTint(2131034905);
                        testFragment.binding.successIcon.setVisibility(8);
                    } else if (map == 3) {
                        testFragment.binding.messageView.setText(2131755254);
                        testFragment.binding.progressView.setVisibility(8);
                        testFragment.binding.actionButton.setEnabled(true);
                        testFragment.binding.actionButton.setText(2131755057);
                        testFragment.setTint(2131034896);
                    } else if (map == 4) {
                        testFragment.binding.messageView.setText(2131755252);
                        testFragment.binding.progressView.setVisibility(8);
                        testFragment.binding.actionButton.setEnabled(true);
                        testFragment.binding.actionButton.setText(2131755057);
                        testFragment.setTint(2131034218);
                    } else if (map == 5) {
                        testFragment.binding.progressView.setVisibility(8);
                        testFragment.binding.actionButton.setEnabled(testFragment.canSubmit);
                        testFragment.binding.actionButton.setText(2131755057);
                        testFragment.setTint(2131034218);
                    }
                }
                return;
        }
    }
}
