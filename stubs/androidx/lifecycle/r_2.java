/* Stand-in for AndroidX Lifecycle's LifecycleOwner, under the name this app's files use. */
package androidx.lifecycle;

public interface r_2 {
}
