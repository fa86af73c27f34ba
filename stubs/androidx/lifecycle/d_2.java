/* Stand-in for AndroidX Lifecycle's observer, under the name this app's files use: b is told when
 * the owner stops. */
package androidx.lifecycle;

public interface d_2 {
    void b(r_2 owner);
}
