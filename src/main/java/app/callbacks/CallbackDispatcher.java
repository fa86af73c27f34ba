/*
 * Routes callbacks from several components through one class, where kind picks the role an
 * instance plays and target holds the object that role acts on. As a swipe command it slides a
 * dismissable view off screen. As an insets listener it either rebuilds a sheet dialog's
 * edge-insets callback (kind 2) or stores new insets on a coordinator layout. As a task listener
 * it turns liveness task errors and results into state changes, tallies and dialogs posted to the
 * UI thread on a test fragment. Every role casts target to its own type, so a kind/target pair
 * built for one role fails with ClassCastException if another role's method is called.
 */
package app.callbacks;

import app.view.InsetsListener;
import app.view.ViewDirectionHelper;
import app.view.ViewFitHelper;
import app.view.WindowInsetsState;

import app.accessibility.ViewCommand;

import app.swipe.DismissListener;

import app.bottomsheet.EdgeInsetsCallback;
import app.bottomsheet.SheetDialog;
import app.compat.ObjectUtils;
import app.coordinator.ChildLayoutParams;
import app.insets.InsetsHandler;

import android.util.Base64;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.example.aliveexample.R;
import com.example.aliveexample.ui.automated.AutomatedTestFragment;
import com.example.aliveexample.ui.test.TestFragment;
import com.google.android.material.behavior.SwipeDismissBehavior;

import info.evromex.alive.TaskListener;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import org.json.JSONObject;

public final class CallbackDispatcher implements TaskListener, ViewCommand, InsetsListener, InsetsHandler {
    /**
     * Read only by onApplyWindowInsets: 2 means target is a SheetDialog, and any other value means
     * a CoordinatorLayout; the other callbacks ignore it.
     */
    public final int kind;
    public final Object target;

    @Override
    public boolean dismiss(View view) {
        boolean isRtl = false;
        // Only views the behavior accepts are moved; otherwise false is returned and the view is
        // left untouched.
        if (((SwipeDismissBehavior)this.target).canSwipeDismissView(view)) {
            if (ViewDirectionHelper.getLayoutDirection(view) == View.LAYOUT_DIRECTION_RTL) {
                isRtl = true;
            }
            int swipeDirection = ((SwipeDismissBehavior)this.target).swipeDirection;
            // Direction 0 slides toward the end edge and direction 1 toward the start edge, so
            // only 0 in RTL or 1 in LTR moves left; every other case moves right. Example: width
            // 300, LTR, direction 0 gives an offset of +300.
            if ((swipeDirection == 0 && isRtl) || (swipeDirection == 1 && !isRtl)) {
                view.offsetLeftAndRight(-view.getWidth());
            } else {
                view.offsetLeftAndRight(view.getWidth());
            }
            // The view is made fully transparent after the offset, and the listener is told only
            // after both changes.
            view.setAlpha(0.0F);
            DismissListener listener = ((SwipeDismissBehavior)this.target).listener;
            if (listener != null) {
                listener.onDismiss(view);
            }
            return true;
        }
        return false;
    }

    @Override
    public WindowInsetsState onApplyWindowInsets(View view, WindowInsetsState windowInsetsCompat) {
        switch (this.kind) {
            // The old insets callback is removed before a new one replaces it, so the behavior
            // never keeps one built from earlier insets.
            case 2:
                SheetDialog bottomSheetDialog = (SheetDialog)this.target;
                EdgeInsetsCallback insetsCallback = bottomSheetDialog.insetsCallback;
                if (insetsCallback != null) {
                    bottomSheetDialog.behavior.callbacks.remove(insetsCallback);
                }

                // The new callback is built from the sheet and the latest insets, and it gets the
                // dialog window before it is registered.
                bottomSheetDialog.insetsCallback = new EdgeInsetsCallback(bottomSheetDialog.sheet, windowInsetsCompat);
                bottomSheetDialog.insetsCallback.setWindow(bottomSheetDialog.getWindow());

                ArrayList callbacks = bottomSheetDialog.behavior.callbacks;
                // The contains check keeps the same callback from being added twice.
                if (!callbacks.contains(bottomSheetDialog.insetsCallback)) {
                    callbacks.add(bottomSheetDialog.insetsCallback);
                }

                break;
            default:
                CoordinatorLayout coordinatorLayout = (CoordinatorLayout)this.target;
                // Equal insets are ignored, so dispatching unchanged insets again causes no
                // relayout.
                if (!ObjectUtils.areEqual(coordinatorLayout.mLastInsets, windowInsetsCompat)) {
                    coordinatorLayout.mLastInsets = windowInsetsCompat;
                    boolean hasTopInset = windowInsetsCompat.getTopInset() > 0;
                    // The status-bar background is drawn only with a top inset, and drawing is
                    // switched off only when there is neither that nor a background. Example: top
                    // inset 0 and no background gives setWillNotDraw(true).
                    coordinatorLayout.mDrawStatusBarBackground = hasTopInset;
                    coordinatorLayout.setWillNotDraw(!hasTopInset && coordinatorLayout.getBackground() == null);

                    if (!windowInsetsCompat.impl.isConsumed()) {
                        int childCount = coordinatorLayout.getChildCount();
                        int i = 0;
                        while (true) {
                            if (i >= childCount) {
                                break;
                            }
                            View childAt = coordinatorLayout.getChildAt(i);
                            if (ViewFitHelper.getFitsSystemWindows(childAt) && ((ChildLayoutParams)childAt.getLayoutParams()).behavior != null && windowInsetsCompat.impl.isConsumed()) {
                                break;
                            }
                            i++;
                        }
                    }

                    // A layout pass is requested only after the stored insets actually changed.
                    coordinatorLayout.requestLayout();
                }
                // Both branches hand back the received insets unchanged.
                return windowInsetsCompat;
        }

        return windowInsetsCompat;
    }

    public CallbackDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onTaskError(int error) {
        TestFragment fragment = (TestFragment) this.target;

        // Maps each negative code to its text; -5 and -16 share the missing-sensors message, and
        // any unlisted code is formatted into the unknown-code string.
        String message = switch (error) {
            case -17 -> fragment.getString(R.string.permissionsNotGrantedMessage);
            case -16 -> fragment.getString(R.string.errorMissingSensorsMessage);
            case -15 -> "Model inference failed";
            case -14 -> "Feature extraction failed";
            case -13 -> "Not enough sensor data collected. Close other apps and try again.";
            case -12 -> "Gyroscope sample rate too low. Close other apps and try again.";
            case -11 -> fragment.getString(R.string.gyroscopeNotAvailable);
            case -10 -> fragment.getString(R.string.errorAttestationsCertificatesMessage);
            case -9 -> fragment.getString(R.string.errorAttestationsIntegrityMessage);
            case -8 -> fragment.getString(R.string.errorTokenRequestMessage);
            case -7 -> fragment.getString(R.string.errorAdvertisingMessage);
            case -6 -> fragment.getString(R.string.errorNoAvailableIpMessage);
            case -5 -> fragment.getString(R.string.errorMissingSensorsMessage);
            case -4 -> fragment.getString(R.string.errorInitializingAttestations);
            case -3 -> fragment.getString(R.string.errorInitializingSensorManager);
            case -2 -> fragment.getString(R.string.errorInitializingServer);
            case -1 -> fragment.getString(R.string.errorInitializingBluetooth);
            default -> String.format(fragment.getString(R.string.errorUnknownCode), error);
        };

        // Only codes -7 to -4 inclusive disable the controls; other codes leave them as they are.
        if (error >= -7 && error <= -4) {
            fragment.setControlsEnabled(false);
        }

        // An error counts as sample 3 in the fragment's own counter or, when an automated test
        // fragment is attached, in that fragment instead, never in both.
        if (fragment.automatedTestFragment == null) {
            fragment.resultCounter.incrementCount(3);
        }

        AutomatedTestFragment automatedTestFragment = fragment.automatedTestFragment;
        if (automatedTestFragment != null) {
            automatedTestFragment.recordSample(3);
        }

        // -11 and -17 move to state 2 and show a dedicated dialog (TestFragmentAction modes 1 and
        // 2); every other code moves to state 5 and shows the computed text with an "Error: "
        // prefix through TestFragmentMessage mode 1.
        if (error == -11) {
            fragment.updateState(2);
            // Show the gyroscope error popup
            if (fragment.getActivity() != null) {
                // With no activity the state and counters still change, but no dialog is shown.
                fragment.getActivity().runOnUiThread(new TestFragmentAction(fragment, 1));
            }
        } else if (error == -17) {
            fragment.updateState(2);
            if (fragment.getActivity() != null) {
                fragment.getActivity().runOnUiThread(new TestFragmentAction(fragment, 2));
            }
        } else {
            fragment.updateState(5);
            if (fragment.getActivity() != null) {
                fragment.getActivity().runOnUiThread(new TestFragmentMessage(fragment, message, 1));
            }
        }
    }

    @Override
    public void onTaskResult(String result) {
        TestFragment fragment = (TestFragment) this.target;

        // A dotted token carries the outcome in the "result" field of its first Base64url segment
        int dotIndex = result.indexOf('.');
        String realResult;
        // Decoding runs only when a dot appears after position 0; a string with no dot or a
        // leading dot is used whole.
        if (dotIndex > 0) {
            try {
                // URL-safe characters are mapped back to the standard Base64 alphabet before
                // unpadded decoding; any decode or JSON failure, or a missing result field, falls
                // back to the raw string.
                byte[] decoded = Base64.decode(result.substring(0, dotIndex).replace('-', '+').replace('_', '/'),
                        Base64.NO_PADDING | Base64.NO_WRAP);
                String json = new String(decoded, StandardCharsets.UTF_8);
                realResult = new JSONObject(json).optString("result", result);
            } catch (Exception e) {
                realResult = result;
            }
        } else {
            realResult = result;
        }

        String message;
        int sample; // 1 -> ALIVE; 2 -> NOT ALIVE; 3 -> ERROR;

        // The match ignores case: "alive" counts as sample 1, sets state 4 and shows the alive
        // dialog through TestFragmentAction mode 0.
        if ("ALIVE".equalsIgnoreCase(realResult)) {
            fragment.updateState(4);
            if (fragment.getActivity() != null) {
                fragment.getActivity().runOnUiThread(new TestFragmentAction(fragment, 0));
            }

            sample = 1;
        } else {
            // Only the four processing failures count as errors (3); everything else, including
            // unknown words, counts as not alive (2). Example: "excessive_motion" gives 2.
            sample = switch (realResult.toUpperCase()) {
                case "LOW_SAMPLE_RATE", "INSUFFICIENT_DATA", "ALGORITHM_ERROR", "MODEL_ERROR" -> 3;
                default -> 2;
            };

            // Unknown outcomes are shown as-is after "Error: ", and TestFragmentMessage mode 0
            // adds no second prefix.
            message = switch (realResult.toUpperCase()) {
                case "INSUFFICIENT_DATA" -> "Error: Insufficient sensor data collected";
                case "LOW_SAMPLE_RATE" -> "Error: Gyroscope sample rate too low";
                case "ALGORITHM_ERROR" -> "Error: Algorithm processing failed";
                case "MODEL_ERROR" -> "Error: Model inference failed";
                case "NOT ALIVE" -> "Liveness could not be verified";
                case "PHONE_NOT_UPRIGHT" -> "Phone was too flat - hold device upright";
                case "EXCESSIVE_MOTION" -> "Excessive motion detected - hold device steady";
                default -> "Error: " + realResult;
            };

            fragment.updateState(5);

            if (fragment.getActivity() != null) {
                fragment.getActivity().runOnUiThread(new TestFragmentMessage(fragment, message, 0));
            }
        }

        // As in onTaskError, the sample goes to exactly one of the two tallies.
        if (fragment.automatedTestFragment == null) {
            fragment.resultCounter.incrementCount(sample);
        }

        AutomatedTestFragment automatedTestFragment = fragment.automatedTestFragment;
        if (automatedTestFragment != null) {
            automatedTestFragment.recordSample(sample);
        }

        // Controls are enabled again only while the fragment is not busy.
        if (!fragment.isBusy) {
            fragment.setControlsEnabled(true);
        }
    }
}
