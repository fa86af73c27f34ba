/*
 * Runs a single liveness test against the native client and mirrors its progress on screen.
 * onViewCreated sets state 1, initializes the native client and creates it with the license key
 * and a CallbackDispatcher of kind 1 holding this fragment. A true result moves the state to 2. A
 * tap on the action button moves to state 3 and asks for a liveness token. Each state is stored
 * and then applied to the views by a UiStateRunnable on the main looper. onDestroyView destroys
 * the client and drops the binding.
 */
package com.example.aliveexample.ui.test;

import android.content.res.ColorStateList;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import app.callbacks.CallbackDispatcher;
import app.callbacks.LivenessStatusUpdate;
import app.colorstate.UiStateRunnable;
import app.compat.CompatWrapper;

import com.example.aliveexample.BuildConfig;
import com.example.aliveexample.R;
import com.example.aliveexample.ui.automated.AutomatedTestFragment;

import databinding.FragmentTestBinding;
import info.evromex.alive.NativeClient;

/**
 * The liveness test screen. It creates the native client with the app's license key; results and
 * errors come back through a CallbackDispatcher.
 */
public class TestFragment extends Fragment {
    public FragmentTestBinding binding;
    public CompatWrapper resultCounter;
    /** Set while an automated test drives this screen; its results are counted there instead. */
    public AutomatedTestFragment automatedTestFragment;
    public int state;
    public boolean active;
    public boolean canSubmit = true;
    public boolean isBusy;
    /**
     * Bound to the main looper, so UI work posted here runs on the UI thread whichever thread
     * posts it.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        binding = new FragmentTestBinding(inflater.inflate(R.layout.fragment_test, container, false));
        return binding.root;
    }

    @Override
    public void onViewCreated(View view) {
        resultCounter = CompatWrapper.getInstance(getContext());
        active = true;
        binding.actionButton.setOnClickListener(v -> runTest());
        updateState(1);
        // initialize must run before instance() is used, so it comes before create.
        NativeClient.initialize(getContext());
        // The state moves to 2 only when create returns true. On false the screen stays in state
        // 1.
        if (NativeClient.instance().create(BuildConfig.LICENSE_KEY, new CallbackDispatcher(1, this))) {
            updateState(2);
        }
    }

    public void runTest() {
        // The state is set to 3 before the token request, so the views show testing while the
        // native call runs.
        updateState(3);
        NativeClient.instance().getLivenessToken();
    }

    public void updateState(int state) {
        this.state = state;
        // The field changes at once, but the view update runs later on the main looper.
        handler.post(new UiStateRunnable(this, state, 3));
    }

    public void setTint(int colorId) {
        binding.actionButton.setBackgroundTintList(ColorStateList.valueOf(getContext().getColor(colorId)));
    }

    public void setControlsEnabled(boolean enabled) {
        canSubmit = enabled;
        // binding is null after onDestroyView. A late call then only records canSubmit and leaves
        // the views alone.
        if (binding != null) {
            binding.actionButton.setEnabled(enabled);
        }
    }

    public void showResultDialog(boolean alive, String title, String message) {
        // LivenessStatusUpdate runs directly on the caller's thread, not through the handler, and
        // runs before the dialog is built.
        new LivenessStatusUpdate(this, alive).run();
        showErrorDialog(title, message);
    }

    public void showErrorDialog(String title, String message) {
        new AlertDialog.Builder(requireContext())
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton("OK", null)
                .create().show();
    }

    @Override
    public void onDestroyView() {
        mCalled = true;
        // The client is destroyed and the binding cleared, so later setControlsEnabled calls skip
        // the view.
        active = false;
        NativeClient.instance().destroy();
        binding = null;
    }
}
