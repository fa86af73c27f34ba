package app.callbacks;

import com.example.aliveexample.R;
import com.example.aliveexample.ui.test.TestFragment;

public final class TestFragmentMessage implements Runnable {
    public final int mode;
    public final String str;
    public final TestFragment fragment;

    public TestFragmentMessage(TestFragment testFragment, String str, int i) {
        this.mode = i;
        this.fragment = testFragment;
        this.str = str;
    }

    @Override
    public final void run() {
        TestFragment testFragment;
        switch (this.mode) {
            case 0:
                testFragment = this.fragment;
                testFragment.showResultDialog(false, testFragment.getString(R.string.dialogNotAliveTitle), this.str);
                return;
            default:
                testFragment = this.fragment;
                testFragment.showResultDialog(false, testFragment.getString(R.string.dialogNotAliveTitle), "Error: " + this.str);
                return;
        }
    }
}
