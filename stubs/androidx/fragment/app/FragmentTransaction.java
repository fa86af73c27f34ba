/* Stand-in for AndroidX's FragmentTransaction: holds the adds until commit. */
package androidx.fragment.app;

import java.util.ArrayList;
import java.util.List;

public class FragmentTransaction {
    private final FragmentManager manager;
    private final List<Runnable> adds = new ArrayList<>();

    FragmentTransaction(FragmentManager manager) {
        this.manager = manager;
    }

    public FragmentTransaction add(int containerId, Fragment fragment, String tag) {
        adds.add(() -> manager.attach(containerId, fragment));
        return this;
    }

    public int commit() {
        adds.forEach(Runnable::run);
        // The real commit returns -1 unless the transaction was added to the back stack.
        return 0;
    }
}
