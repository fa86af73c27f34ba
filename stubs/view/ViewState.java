/* Stand-in for the part of AndroidX core's ViewCompat that MenuPopupHelper reads: its static
 * per-view map. */
package view;

import java.util.WeakHashMap;

public final class ViewState {
    public static WeakHashMap viewMap;

    private ViewState() {
    }
}
