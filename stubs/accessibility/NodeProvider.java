/* Stand-in for AndroidX core's AccessibilityNodeProviderCompat: it keeps the wrapper that answers
 * for it. */
package accessibility;

import app.compat.CompatWrapper;

/**
 * Lacks node methods such as createAccessibilityNodeInfo that AccessibilityNodeProviderCompat has.
 */
public class NodeProvider {
    public final CompatWrapper wrapper;

    public NodeProvider(CompatWrapper wrapper) {
        this.wrapper = wrapper;
    }
}
