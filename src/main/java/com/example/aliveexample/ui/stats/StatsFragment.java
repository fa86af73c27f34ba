/*
 * Shows three counters read from the SharedPreferences held by a CompatWrapper, and offers a
 * confirm dialog for resetting them. onCreateView inflates the layout, keeps the three text views
 * and wires the reset button. onViewCreated then fetches the shared store and fills the texts.
 * refreshStats needs both the views and the store, so it only works after both steps have run.
 */
package com.example.aliveexample.ui.stats;

import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import app.compat.CompatWrapper;

import com.example.aliveexample.R;
import com.example.aliveexample.ui.automated.DialogClickHandler;

/**
 * Shows the stored alive, not-alive and error counts, with a reset.
 */
public class StatsFragment extends Fragment {
    public CompatWrapper store;
    public TextView aliveText;
    public TextView notAliveText;
    public TextView errorText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_stats, container, false);
        aliveText = view.findViewById(R.id.statsAliveText);
        notAliveText = view.findViewById(R.id.statsNotAliveText);
        errorText = view.findViewById(R.id.statsErrorText);
        // The positive button hands this fragment to a DialogClickHandler of kind 1. Cancel passes
        // a null listener, so it only closes the dialog.
        view.findViewById(R.id.resetButton).setOnClickListener(v -> new AlertDialog.Builder(requireContext())
                .setMessage("Reset all statistics?")
                .setPositiveButton("Reset", new DialogClickHandler(1, this))
                .setNegativeButton("Cancel", null)
                .create().show());
        return view;
    }

    @Override
    public void onViewCreated(View view) {
        // store stays null until this point, so a refreshStats call before onViewCreated would
        // throw.
        store = CompatWrapper.getInstance(getContext());
        refreshStats();
    }

    public void refreshStats() {
        // The wrapper's wrapped object is cast to SharedPreferences. Each count defaults to 0 when
        // its key was never written, so a fresh install shows "Alive: 0".
        SharedPreferences prefs = (SharedPreferences) store.wrapped;
        aliveText.setText("Alive: " + prefs.getInt("alive_count", 0));
        notAliveText.setText("Not alive: " + prefs.getInt("not_alive_count", 0));
        errorText.setText("Errors: " + prefs.getInt("error_count", 0));
    }
}
