/*
 * When run, sets a test fragment's status label to the alive or not-alive text and color. It does
 * nothing if the fragment's binding or activity is gone, and only the alive case also moves the
 * fragment to state 2.
 */
package app.callbacks;

import app.content.ColorHelper;

import com.example.aliveexample.R;
import com.example.aliveexample.ui.test.TestFragment;

public final class LivenessStatusUpdate implements Runnable {
    public final TestFragment fragment;
    public final boolean isAlive;

    public LivenessStatusUpdate(TestFragment testFragment, boolean isAlive) {
        this.fragment = testFragment;
        this.isAlive = isAlive;
    }

    @Override
    public final void run() {
        TestFragment testFragment = this.fragment;
        if (testFragment.binding != null) {
            if (testFragment.getActivity() != null) {
                if (this.isAlive) {
                    testFragment.binding.statusText.setText(R.string.statusAlive);
                    testFragment.binding.statusText.setTextColor(ColorHelper.getColor(testFragment.getContext(), R.color.alive_green));
                    testFragment.updateState(2);
                    return;
                }
                testFragment.binding.statusText.setText(R.string.statusNotAlive);
                testFragment.binding.statusText.setTextColor(ColorHelper.getColor(testFragment.getContext(), R.color.not_alive_red));
            }
        }
    }
}
