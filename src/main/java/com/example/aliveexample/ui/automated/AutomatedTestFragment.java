/*
 * Runs a repeated liveness-test loop against the test screen held by MainActivity and keeps
 * running totals for a report. A start click (ClickHandler) resets the counters and calls
 * checkProgress, which asks the TestFragment to run a test. Each recordSample updates the counts
 * and rate figures, then posts FragmentTask work that waits the slider interval and calls
 * checkProgress again. The loop ends in stopTest, which can come from a stop click, the sample
 * limit, a test screen that cannot run, onStop or onDestroyView; stopTest drops pending callbacks
 * and writes the report through ReportWriter. All of this state is kept in public fields shared
 * with those helper classes.
 */
package com.example.aliveexample.ui.automated;

import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.viewbinding.ViewBindings;

import com.example.aliveexample.MainActivity;
import com.example.aliveexample.R;
import com.example.aliveexample.ui.test.TestFragment;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.slider.Slider;
import com.google.android.material.textfield.TextInputEditText;

import info.evromex.alive.NativeClient;

import databinding.AutomatedTestBinding;
import report.ReportSetup;
import report.ReportWriter;
import app.compat.TestStats;
import status.StatusMapper;
import watchers.InputWatcher;

/**
 * Fragment for automated/batch testing mode.
 * Repeatedly triggers tests at a configurable interval, collects stats,
 * and generates a JSON report.
 */
public class AutomatedTestFragment extends Fragment {

    /**
     * Null until onCreateView() builds the views and again after onDestroyView(), so the
     * view-updating methods check it before use.
     */
    public AutomatedTestBinding binding;
    /**
     * Gate read by recordSample, checkProgress and the scheduling task; once it is false, late
     * results and queued steps do nothing.
     */
    public boolean running = false;
    /**
     * Every recorded result counts here, whatever its status index; the three counters below count
     * only indices 0, 1 and 2.
     */
    public int sampleCount = 0;
    public int aliveCount = 0;
    public int notAliveCount = 0;
    public int errorCount = 0;
    /**
     * Zero means no limit; parseMaxSamples also turns negative or unreadable input into zero.
     */
    public int maxSamples = 0;
    /**
     * Zero until the first start, in which case createStats reports a duration of zero.
     */
    public long startTime = 0;
    /**
     * MAX_VALUE marks that no positive rate has been seen yet; createStats reports it as zero.
     */
    public float minRate = Float.MAX_VALUE;
    public float maxRate = 0f;
    /**
     * Sum of positive rates only, used for the average in createStats.
     */
    public double sumRate = 0;
    /**
     * Null until onViewCreated; stopTest and the report button skip writing while it is null.
     */
    public ReportWriter reporter;

    /**
     * Bound to the main looper, so posted FragmentTask work runs on the UI thread in posting
     * order.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    // A running loop is stopped when this lifecycle callback fires, so it does not keep
    // driving the test screen. One instance, so a recreated view does not add a second.
    public final DefaultLifecycleObserver stopObserver = new DefaultLifecycleObserver() {
        @Override
        public final void onStop(LifecycleOwner owner) {
            // The guard keeps an already stopped loop from running stopTest again, which would
            // write another report.
            if (running) stopTest();
        }
    };

    // Creates the view and binds it, failing on the first missing view id
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_automated_test, container, false);
        // id is set before each lookup, so when a break leaves the block it still holds the id of
        // the view that was not found.
        int id;
        missingView: {
            id = R.id.startButton;
            MaterialButton startButton = (MaterialButton) ViewBindings.findChildViewById(view, id);
            if (startButton == null) break missingView;
            id = R.id.intervalSlider;
            Slider intervalSlider = (Slider) ViewBindings.findChildViewById(view, id);
            if (intervalSlider == null) break missingView;
            id = R.id.intervalValueText;
            TextView intervalValueText = (TextView) ViewBindings.findChildViewById(view, id);
            if (intervalValueText == null) break missingView;
            id = R.id.descriptionText;
            TextView descriptionText = (TextView) ViewBindings.findChildViewById(view, id);
            if (descriptionText == null) break missingView;
            id = R.id.reportButton;
            MaterialButton reportButton = (MaterialButton) ViewBindings.findChildViewById(view, id);
            if (reportButton == null) break missingView;
            id = R.id.aliveCountText;
            TextView aliveCountText = (TextView) ViewBindings.findChildViewById(view, id);
            if (aliveCountText == null) break missingView;
            id = R.id.errorCountText;
            TextView errorCountText = (TextView) ViewBindings.findChildViewById(view, id);
            if (errorCountText == null) break missingView;
            id = R.id.notAliveCountText;
            TextView notAliveCountText = (TextView) ViewBindings.findChildViewById(view, id);
            if (notAliveCountText == null) break missingView;
            id = R.id.sampleCountText;
            TextView sampleCountText = (TextView) ViewBindings.findChildViewById(view, id);
            if (sampleCountText == null) break missingView;
            id = R.id.maxSamplesInput;
            TextInputEditText maxSamplesInput = (TextInputEditText) ViewBindings.findChildViewById(view, id);
            if (maxSamplesInput == null) break missingView;

            // The cast assumes the layout's root view is a LinearLayout.
            LinearLayout root = (LinearLayout) view;
            binding = new AutomatedTestBinding(root, startButton, intervalSlider, intervalValueText,
                    descriptionText, reportButton, aliveCountText, errorCountText, notAliveCountText,
                    sampleCountText, maxSamplesInput);
            return root;
        }
        // Reached only through a break; for example, if intervalValueText is missing, id is
        // R.id.intervalValueText and its resource name goes into the message.
        throw new NullPointerException("Missing required view with ID: "
                .concat(view.getResources().getResourceName(id)));
    }

    // Sets up the report writer and the view listeners
    @Override
    public final void onViewCreated(View view) {
        ReportSetup.init(requireContext());
        reporter = new ReportWriter(requireContext(), 1);

        // Both buttons share ClickHandler: kind 0 is start/stop and kind 1 is the report.
        binding.startButton.setOnClickListener(new ClickHandler(this, 0));
        binding.intervalSlider.changeListeners.add(new FragmentHolder(this));
        binding.maxSamplesInput.addTextChangedListener(new InputWatcher(1, this));
        binding.maxSamplesInput.setOnEditorActionListener(new EditorActionHandler(this));
        binding.reportButton.setOnClickListener(new ClickHandler(this, 1));

        // Sets the idle state: start label, inputs enabled, and the report button disabled while
        // sampleCount is 0.
        updateButtons();

        mLifecycleRegistry.addObserver(stopObserver);
    }

    public final TestFragment getTestFragment() {
        // Null when the fragment is detached or its activity is not MainActivity, because
        // instanceof is false for null; callers treat null as a test screen that cannot run.
        return getActivity() instanceof MainActivity ? ((MainActivity) getActivity()).testFragment : null;
    }

    /** Records a test result and schedules UI updates on the main thread. */
    public final void recordSample(int statusType) {
        // Results that arrive after stopTest are dropped, so the counts match the written report.
        if (!running) return;

        sampleCount++;
        // Only indices 0, 1 and 2 reach a counter; any other index raises sampleCount alone.
        switch (StatusMapper.toIndex(statusType)) {
            case 0: aliveCount++; break;
            case 1: notAliveCount++; break;
            case 2: errorCount++; break;
        }

        float currentRate = NativeClient.instance().getLastSampleRate();
        // A rate of zero or less leaves min, max and sum untouched, but that sample still counts
        // toward the divisor of the average in createStats.
        if (currentRate > 0) {
            if (currentRate < minRate) minRate = currentRate;
            if (currentRate > maxRate) maxRate = currentRate;
            sumRate += currentRate;
        }

        // The counts are shown first, then the next test is scheduled; posting makes this work
        // whichever thread calls recordSample.
        handler.post(new FragmentTask(this, 1));
        handler.post(new FragmentTask(this, 2));
    }

    /** Stops when max samples are reached or the test screen can't run; otherwise triggers the next test. */
    public final void checkProgress() {
        if (!running) return;

        // Example: with maxSamples 5, the call after the fifth result stops here; with 0 the limit
        // check is skipped.
        if (maxSamples > 0 && sampleCount >= maxSamples) {
            stopTest();
            return;
        }

        TestFragment testFragment = getTestFragment();
        // A test runs only if the screen exists, is active, and its state is neither 1 nor 3;
        // otherwise the loop stops instead of waiting.
        if (testFragment != null
                && testFragment.state != 3
                && testFragment.state != 1
                && testFragment.active) {
            testFragment.runTest();
            return;
        }
        stopTest();
    }

    // Ends the loop and writes the report file if any samples were taken
    public final void stopTest() {
        // Cleared first, so any queued step that still runs sees the loop as over.
        running = false;
        // A null token removes every pending message and callback, including the delayed next
        // step; it runs before the post below, so the button update is not removed too.
        handler.removeCallbacksAndMessages(null);
        TestFragment testFragment = getTestFragment();
        if (testFragment != null) {
            // Unlinks this fragment from the test screen, which ClickHandler linked at start.
            testFragment.automatedTestFragment = null;
        }

        // A run stopped before any result writes no report.
        if (sampleCount > 0 && reporter != null) {
            TestStats stats = createStats();
            reporter.write(stats);
        }
        // Posted rather than run directly; the main looper then redraws the idle button state.
        handler.post(new FragmentTask(this, 0));
    }

    public final void updateCounts() {
        // Posted updates can arrive after onDestroyView has cleared binding, so a null binding
        // means skip.
        if (binding == null) return;
        binding.sampleCountText.setText(String.valueOf(sampleCount));
        binding.aliveCountText.setText(String.valueOf(aliveCount));
        binding.notAliveCountText.setText(String.valueOf(notAliveCount));
        binding.errorCountText.setText(String.valueOf(errorCount));
    }

    public final void parseMaxSamples() {
        // Precondition: the view must exist, because binding is used here directly.
        String text = binding.maxSamplesInput.getText().toString().trim();
        if (text.isEmpty()) {
            maxSamples = 0;
        } else {
            try {
                // Example: "25" gives 25, "-3" gives 0, and "abc" or "9999999999", which overflows
                // int, throws and gives 0.
                maxSamples = Integer.parseInt(text);
                if (maxSamples < 0) maxSamples = 0;
            } catch (NumberFormatException e) {
                maxSamples = 0;
            }
        }
    }

    public final void updateButtons() {
        if (binding == null) return;
        // While running, the interval, limit and report controls are locked; the interval is read
        // from the slider before each wait, so locking keeps it fixed for the run.
        if (running) {
            binding.startButton.setText(R.string.test_camera_stop);
            binding.startButton.setBackgroundTintList(ContextCompat.getColorStateList(requireContext(), R.color.dns));
            binding.intervalSlider.setEnabled(false);
            binding.maxSamplesInput.setEnabled(false);
            binding.reportButton.setEnabled(false);
        } else {
            binding.startButton.setText(R.string.test_camera_start);
            binding.startButton.setBackgroundTintList(ContextCompat.getColorStateList(requireContext(), R.color.ae));
            binding.intervalSlider.setEnabled(true);
            binding.maxSamplesInput.setEnabled(true);
            // The report button is enabled only once a run has recorded at least one result.
            binding.reportButton.setEnabled(sampleCount > 0);
        }
        // Also refreshes the counters, so one call redraws the whole panel.
        updateCounts();
    }

    public final TestStats createStats() {
        // Integer division truncates: 10,900 ms since start gives 10 seconds.
        long durationSeconds = startTime > 0 ? (System.currentTimeMillis() - startTime) / 1000 : 0;
        float min = 0f, max = 0f, avg = 0f;
        // Rates stay zero if no positive rate was seen.
        if (sampleCount > 0 && sumRate > 0) {
            min = minRate == Float.MAX_VALUE ? 0f : minRate;
            max = maxRate;
            // Divides by every sample, not only those with a positive rate: rates 30 and 60 over 3
            // samples give sumRate 90 and avg 30.
            avg = (float) (sumRate / sampleCount);
        }
        return new TestStats(sampleCount, aliveCount, notAliveCount, errorCount,
                durationSeconds, min, max, avg);
    }

    @Override
    public final void onDestroyView() {
        // A running loop is stopped before binding is cleared; its posted button update then finds
        // binding null and returns.
        mCalled = true;
        if (running) stopTest();
        binding = null;
    }
}
