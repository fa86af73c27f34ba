/* Stand-in for the part of AppCompat's display helper that MenuPopupHelper calls. */
package menu;

import android.graphics.Point;
import android.view.Display;

public final class DisplayHelper {
    private DisplayHelper() {
    }

    @SuppressWarnings("deprecation")
    public static void getRealSize(Display display, Point point) {
        display.getRealSize(point);
    }
}
