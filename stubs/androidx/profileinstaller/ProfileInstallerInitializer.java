/* Stand-in for AndroidX profileinstaller's ProfileInstallerInitializer; MultiTaskRunnable kind 1
 * only needs the type. */
package androidx.profileinstaller;

public class ProfileInstallerInitializer {
}
