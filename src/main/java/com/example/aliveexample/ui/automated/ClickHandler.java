/*
 * Handles clicks on the automated screen's two buttons, chosen by kind: 0 toggles the test loop,
 * and any other value shows the report. Starting resets every counter and rate figure on the
 * shared fragment before checkProgress requests the first test. The report path writes the file
 * and shows the JSON in a dialog whose Share and Copy buttons are handled by other listeners.
 */
package com.example.aliveexample.ui.automated;

import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.example.aliveexample.R;
import com.example.aliveexample.ui.test.TestFragment;

import app.compat.TestStats;
import report.ReportWriter;
import tasks.PostedRunnable;

/**
 * Handles the start/stop button: parses the max samples, resets the stats
 * and starts the test loop. Also handles the report button.
 */
public final class ClickHandler implements View.OnClickListener {
    public final int kind;
    public final AutomatedTestFragment fragment;

    public ClickHandler(AutomatedTestFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                if (fragment.running) {
                    fragment.stopTest();
                } else {
                    TestFragment testFragment = fragment.getTestFragment();
                    // Same test-screen conditions as checkProgress; a click that could not run a
                    // test is ignored, instead of starting and stopping at once.
                    if (testFragment == null
                            || testFragment.state == 3
                            || testFragment.state == 1
                            || !testFragment.active) return;

                    // The limit is read once per run; updateButtons then disables the field until
                    // the run ends.
                    fragment.parseMaxSamples();
                    // running is set before checkProgress, which returns at once while it is
                    // false.
                    fragment.running = true;
                    fragment.sampleCount = 0;
                    fragment.aliveCount = 0;
                    fragment.notAliveCount = 0;
                    fragment.errorCount = 0;
                    fragment.startTime = System.currentTimeMillis();
                    fragment.minRate = Float.MAX_VALUE;
                    fragment.maxRate = 0f;
                    fragment.sumRate = 0;

                    // stopTest clears this link again.
                    testFragment.automatedTestFragment = fragment;
                    fragment.updateButtons();

                    Runnable printSamples = new PostedRunnable(11, fragment);
                    fragment.handler.post(printSamples);

                    // The first test is requested right away; later ones wait for the slider
                    // interval.
                    fragment.checkProgress();
                }
                break;
            default:
                // With no samples, only a short toast is shown.
                if (fragment.sampleCount == 0) {
                    Toast.makeText(fragment.requireContext(), R.string.test_automated_no_data, Toast.LENGTH_SHORT).show();
                } else if (fragment.reporter != null) {
                    TestStats stats = fragment.createStats();
                    // The file is written on each report click, with stats computed at that
                    // moment.
                    fragment.reporter.write(stats);

                    String reportText = ReportWriter.toJson(stats);
                    // When the JSON text is null, no dialog opens.
                    if (reportText != null) {
                        TextView reportView = new TextView(fragment.requireContext());
                        reportView.setText(reportText);
                        reportView.setTypeface(Typeface.MONOSPACE);
                        reportView.setTextSize(10f);
                        reportView.setTextColor(0xFF1F2937);
                        reportView.setBackgroundColor(Color.WHITE);
                        reportView.setPadding(32, 24, 32, 24);
                        reportView.setTextIsSelectable(true);

                        // Close has no listener, so it only dismisses the dialog.
                        AlertDialog.Builder dialog = new AlertDialog.Builder(fragment.requireContext())
                                .setView(reportView)
                                .setPositiveButton("Share", new DialogClickHandler(0, fragment))
                                .setNeutralButton("Copy", new ReportCopyListener(fragment, reportText))
                                .setNegativeButton("Close", null);
                        dialog.create().show();
                    }
                }
                break;
        }
    }
}
