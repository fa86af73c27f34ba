/* Stand-in for AndroidX core's AccessibilityNodeInfoCompat; this app only names the type. */
package accessibility;

/**
 * Has no members, unlike AccessibilityNodeInfoCompat, which wraps a platform
 * AccessibilityNodeInfo.
 */
public class NodeInfo {
}
