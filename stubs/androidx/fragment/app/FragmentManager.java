/* Stand-in for AndroidX's FragmentManager: a committed add attaches the fragment at once, inflating
 * its view into the container; the host's stop and destroy are handed on to every added fragment. */
package androidx.fragment.app;

import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

public class FragmentManager {
    private final AppCompatActivity activity;
    private final List<Fragment> fragments = new ArrayList<>();

    public FragmentManager(AppCompatActivity activity) {
        this.activity = activity;
    }

    public FragmentTransaction beginTransaction() {
        return new FragmentTransaction(this);
    }

    /**
     * Runs at once from commit; the real manager runs committed transactions later on the main
     * thread.
     */
    void attach(int containerId, Fragment fragment) {
        fragment.mHost = new FragmentHostCallback(activity);
        fragments.add(fragment);
        ViewGroup container = activity.findViewById(containerId);
        View view = fragment.onCreateView(activity.getLayoutInflater(), container);
        if (view != null) {
            container.addView(view);
        }
        fragment.onViewCreated(view);
    }

    public void dispatchStop() {
        for (Fragment fragment : new ArrayList<>(fragments)) {
            fragment.mLifecycleRegistry.dispatchStop();
        }
    }

    public void dispatchDestroy() {
        for (Fragment fragment : new ArrayList<>(fragments)) {
            fragment.onDestroyView();
        }
        fragments.clear();
    }
}
