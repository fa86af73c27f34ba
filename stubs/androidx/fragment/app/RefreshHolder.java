/* Stand-in for the AndroidX fragment type that CompatWrapper.dispatchRefresh reads: its target,
 * which it tells to refresh. */
package androidx.fragment.app;

public class RefreshHolder {
    public Target target;

    public interface Target {
        void refresh();
    }
}
