package app.callbacks;

import app.view.InsetsListener;
import app.view.ViewDirectionHelper;
import app.view.ViewFitHelper;
import app.view.ViewHelper;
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
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import info.evromex.alive.TaskListener;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.WeakHashMap;

import org.json.JSONObject;

public final class CallbackDispatcher implements TaskListener, ViewCommand, InsetsListener, InsetsHandler {
    public final int kind;
    public final Object target;

    @Override
    public boolean dismiss(View view) {
        boolean isRtl = false;
        if (((SwipeDismissBehavior)this.target).canSwipeDismissView(view)) {
            WeakHashMap weakHashMap = ViewHelper.viewMap;
            if (ViewDirectionHelper.getLayoutDirection(view) == View.LAYOUT_DIRECTION_RTL) {
                isRtl = true;
            }
            int i = ((SwipeDismissBehavior)this.target).swipeDirection;
            if ((i == 0 && isRtl) || (i == 1 && !isRtl)) {
                view.offsetLeftAndRight(-view.getWidth());
            } else {
                view.offsetLeftAndRight(view.getWidth());
            }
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
            case 2:
                SheetDialog bottomSheetDialog = (SheetDialog)this.target;
                EdgeInsetsCallback insetsCallback = bottomSheetDialog.insetsCallback;
                if (insetsCallback != null) {
                    bottomSheetDialog.behavior.callbacks.remove(insetsCallback);
                }

                bottomSheetDialog.insetsCallback = new EdgeInsetsCallback(bottomSheetDialog.sheet, windowInsetsCompat);
                bottomSheetDialog.insetsCallback.setWindow(bottomSheetDialog.getWindow());

                BottomSheetBehavior bottomSheetBehavior = bottomSheetDialog.behavior;
                EdgeInsetsCallback insetsCallback2 = bottomSheetDialog.insetsCallback;
                ArrayList arrayList = bottomSheetBehavior.callbacks;
                if (!arrayList.contains(insetsCallback2)) {
                    arrayList.add(insetsCallback2);
                }

                break;
            default:
                CoordinatorLayout coordinatorLayout = (CoordinatorLayout)this.target;
                if (!ObjectUtils.areEqual(coordinatorLayout.mLastInsets, windowInsetsCompat)) {
                    coordinatorLayout.mLastInsets = windowInsetsCompat;
                    boolean hasTopInset = windowInsetsCompat.getTopInset() > 0;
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
                            WeakHashMap weakHashMap = ViewHelper.viewMap;
                            if (ViewFitHelper.getFitsSystemWindows(childAt) && ((ChildLayoutParams)childAt.getLayoutParams()).behavior != null && windowInsetsCompat.impl.isConsumed()) {
                                break;
                            }
                            i++;
                        }
                    }

                    coordinatorLayout.requestLayout();
                }
                return windowInsetsCompat;
        }

        return windowInsetsCompat;
    }

    public CallbackDispatcher(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public void onTaskError(int error) {
        TestFragment dis = (TestFragment) this.target;
        dis.getClass();

        String str = switch (error) {
            case -17 -> dis.getString(R.string.permissionsNotGrantedMessage);
            case -16 -> dis.getString(R.string.errorMissingSensorsMessage);
            case -15 -> "Model inference failed";
            case -14 -> "Feature extraction failed";
            case -13 -> "Not enough sensor data collected. Close other apps and try again.";
            case -12 -> "Gyroscope sample rate too low. Close other apps and try again.";
            case -11 -> dis.getString(R.string.gyroscopeNotAvailable);
            case -10 -> dis.getString(R.string.errorAttestationsCertificatesMessage);
            case -9 -> dis.getString(R.string.errorAttestationsIntegrityMessage);
            case -8 -> dis.getString(R.string.errorTokenRequestMessage);
            case -7 -> dis.getString(R.string.errorAdvertisingMessage);
            case -6 -> dis.getString(R.string.errorNoAvailableIpMessage);
            case -5 -> dis.getString(R.string.errorMissingSensorsMessage);
            case -4 -> dis.getString(R.string.errorInitializingAttestations);
            case -3 -> dis.getString(R.string.errorInitializingSensorManager);
            case -2 -> dis.getString(R.string.errorInitializingServer);
            case -1 -> dis.getString(R.string.errorInitializingBluetooth);
            default -> String.format(dis.getString(R.string.errorUnknownCode), error);
        };

        if (error >= -7 && error <= -4) {
            dis.setControlsEnabled(false);
        }

        if (dis.automatedTestFragment == null) {
            dis.resultCounter.incrementCount(3);
        }

        AutomatedTestFragment AutomatedTestFragment = dis.automatedTestFragment;
        if (AutomatedTestFragment != null) {
            AutomatedTestFragment.recordSample(3);
        }

        if (error == -11) {
            dis.updateState(2);
            // Mostra popup errore giroscopio
            if (dis.getActivity() != null) {
                dis.getActivity().runOnUiThread(new TestFragmentAction(dis, 1));
            }
        } else if (error == -17) {
            dis.updateState(2);
            if (dis.getActivity() != null) {
                dis.getActivity().runOnUiThread(new TestFragmentAction(dis, 2));
            }
        } else {
            dis.updateState(5);
            if (dis.getActivity() != null) {
                dis.getActivity().runOnUiThread(new TestFragmentMessage(dis, str, 1));
            }
        }
    }

    @Override
    public void onTaskResult(String result) {
        TestFragment dis = (TestFragment) this.target;
        dis.getClass();

        // A dotted token carries the outcome in the "result" field of its first Base64url segment
        int dotIndex = result.indexOf('.');
        String realResult;
        if (dotIndex > 0) {
            try {
                byte[] decoded = Base64.decode(result.substring(0, dotIndex).replace('-', '+').replace('_', '/'),
                        Base64.NO_PADDING | Base64.NO_WRAP);
                String json = new String(decoded, StandardCharsets.UTF_8);
                realResult = new JSONObject(json).optString("result", result);
            } catch (Exception e) {
                e.getMessage();
                realResult = result;
            }
        } else {
            realResult = result;
        }

        String str;
        int sample; // 1 -> ALIVE; 2 -> NOT ALIVE; 3 -> ERROR;

        if ("ALIVE".equalsIgnoreCase(realResult)) {
            dis.updateState(4);
            if (dis.getActivity() != null) {
                dis.getActivity().runOnUiThread(new TestFragmentAction(dis, 0));
            }

            sample = 1;
        } else {
            sample = switch (realResult.toUpperCase()) {
                case "LOW_SAMPLE_RATE", "INSUFFICIENT_DATA", "ALGORITHM_ERROR", "MODEL_ERROR" -> 3;
                default -> 2;
            };

            str = switch (realResult.toUpperCase()) {
                case "INSUFFICIENT_DATA" -> "Error: Insufficient sensor data collected";
                case "LOW_SAMPLE_RATE" -> "Error: Gyroscope sample rate too low";
                case "ALGORITHM_ERROR" -> "Error: Algorithm processing failed";
                case "MODEL_ERROR" -> "Error: Model inference failed";
                case "NOT ALIVE" -> "Liveness could not be verified";
                case "PHONE_NOT_UPRIGHT" -> "Phone was too flat - hold device upright";
                case "EXCESSIVE_MOTION" -> "Excessive motion detected - hold device steady";
                default -> "Error: " + realResult;
            };

            dis.updateState(5);

            if (dis.getActivity() != null) {
                dis.getActivity().runOnUiThread(new TestFragmentMessage(dis, str, 0));
            }
        }

        if (dis.automatedTestFragment == null) {
            dis.resultCounter.incrementCount(sample);
        }

        AutomatedTestFragment AutomatedTestFragment = dis.automatedTestFragment;
        if (AutomatedTestFragment != null) {
            AutomatedTestFragment.recordSample(sample);
        }

        if (!dis.isBusy) {
            dis.setControlsEnabled(true);
        }
    }
}
