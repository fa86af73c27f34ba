/* Stand-in for the obfuscated AndroidX fragment type that CompatWrapper.dispatchRefresh reads:
 * field f, whose E() it calls. */
package androidx.fragment.app;

public class q_2 {
    public Target f;

    public interface Target {
        void E();
    }
}
