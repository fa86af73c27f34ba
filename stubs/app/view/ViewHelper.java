/* Stand-in for the part of AndroidX core's ViewCompat that the app reads: its static per-view map. */
package app.view;

import java.util.WeakHashMap;

public final class ViewHelper {
    public static WeakHashMap viewMap;

    private ViewHelper() {
    }
}
