package com.example.aliveexample.ui.automated;

/**
 * Handler/Runnable that drives the automated test loop on the main thread.
 * Handles button state, count updates, scheduling the next test, and progress checks.
 */
public final class FragmentTask implements Runnable {
    /**
     * 0 refreshes buttons, 1 refreshes counts, 2 schedules the next test, anything else checks
     * progress.
     */
    public final int kind;
    public final AutomatedTestFragment fragment;

    public FragmentTask(AutomatedTestFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: fragment.updateButtons(); break;
            case 1: fragment.updateCounts(); break;
            case 2:
                // Schedule next sample after interval
                if (!fragment.running || fragment.binding == null) return;

                // Checked here too so the loop ends at the limit without waiting one more
                // interval.
                if (fragment.maxSamples > 0 && fragment.sampleCount >= fragment.maxSamples) {
                    fragment.stopTest();
                    return;
                }

                float interval = fragment.binding.intervalSlider.getValue();
                // Interval is in seconds with a 0.2 s floor; 1.5 gives a 1500 ms delay.
                if (interval < 0.2f) interval = 0.2f;
                int delay = (int) (interval * 1000);

                fragment.handler.postDelayed(new FragmentTask(fragment, 3), delay);
                break;
            default:
                fragment.checkProgress();
                break;
        }
    }
}
