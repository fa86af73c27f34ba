/* Stand-in for AndroidX Lifecycle's LifecycleRegistry: a adds an observer once, and the host's stop
 * reaches each one. */
package androidx.lifecycle;

import java.util.ArrayList;
import java.util.List;

public class LifecycleRegistry {
    private final r_2 owner;
    private final List<d_2> observers = new ArrayList<>();

    public LifecycleRegistry(r_2 owner) {
        this.owner = owner;
    }

    public void a(d_2 observer) {
        if (!observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public void dispatchStop() {
        for (d_2 observer : new ArrayList<>(observers)) {
            observer.b(owner);
        }
    }
}
