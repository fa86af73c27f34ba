/* Stand-in for the obfuscated AndroidX fragment type that CompatWrapper.onCancel hands the cancel
 * on to through a(). */
package androidx.fragment.app;

public interface M_2 {
    void a();
}
