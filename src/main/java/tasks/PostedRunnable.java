/*
 * Each run calls updateCounts on the fragment. kind is stored but never read, so every instance
 * behaves the same.
 */
package tasks;

import com.example.aliveexample.ui.automated.AutomatedTestFragment;

/**
 * Refreshes the automated test's counts on the main thread (kind 11).
 */
public final class PostedRunnable implements Runnable {
    public final int kind;
    public final AutomatedTestFragment fragment;

    public PostedRunnable(int kind, AutomatedTestFragment fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.updateCounts();
    }
}
