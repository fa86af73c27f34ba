/*
 * Runnable that shows a not-alive result dialog with a message from the caller; mode 0 shows the
 * message as given, and any other mode puts "Error: " in front of it.
 */
package app.callbacks;

import com.example.aliveexample.R;
import com.example.aliveexample.ui.test.TestFragment;

public final class TestFragmentMessage implements Runnable {
    public final int mode;
    public final String message;
    public final TestFragment fragment;

    public TestFragmentMessage(TestFragment testFragment, String message, int mode) {
        this.mode = mode;
        this.fragment = testFragment;
        this.message = message;
    }

    @Override
    public final void run() {
        // CallbackDispatcher uses mode 0 for result outcomes, whose text already carries any
        // prefix, and mode 1 for error-code messages.
        switch (this.mode) {
            case 0:
                fragment.showResultDialog(false, fragment.getString(R.string.dialogNotAliveTitle), this.message);
                return;
            default:
                fragment.showResultDialog(false, fragment.getString(R.string.dialogNotAliveTitle), "Error: " + this.message);
                return;
        }
    }
}
