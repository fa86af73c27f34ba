package app.callbacks;

import com.example.aliveexample.R;
import com.example.aliveexample.ui.test.TestFragment;

public final class TestFragmentAction implements Runnable {
    public final int mode;
    public final TestFragment fragment;

    public TestFragmentAction(TestFragment testFragment, int i) {
        this.mode = i;
        this.fragment = testFragment;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                TestFragment testFragment = this.fragment;
                testFragment.showResultDialog(true, testFragment.getString(R.string.dialogTitleAlive), testFragment.getString(R.string.dialogMessageAlive));
                return;
            case 1:
                TestFragment testFragment2 = this.fragment;
                testFragment2.showErrorDialog(testFragment2.getString(R.string.dialogTitleError), testFragment2.getString(R.string.gyroscopeNotAvailable));
                return;
            default:
                TestFragment testFragment3 = this.fragment;
                testFragment3.showErrorDialog(testFragment3.getString(R.string.dialogTitleError), testFragment3.getString(R.string.permissionsNotGrantedMessage));
                return;
        }
    }
}
