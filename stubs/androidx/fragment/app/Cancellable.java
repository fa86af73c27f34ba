/* Stand-in for the AndroidX fragment type that CompatWrapper.onCancel hands the cancel on to. */
package androidx.fragment.app;

public interface Cancellable {
    void cancel();
}
