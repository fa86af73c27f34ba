/*
 * Holds the activity as a PeriodicCheckListener. The interface declares no methods, so nothing is
 * called on this object here.
 */
package monitor;

import com.example.aliveexample.MainActivity;

import feedback.PeriodicCheckListener;

/**
 * Leads a confirmed periodic check back to the activity.
 */
public final class MainPeriodicListener implements PeriodicCheckListener {
    public final MainActivity activity;

    public MainPeriodicListener(MainActivity activity) {
        this.activity = activity;
    }
}
