/* Stand-in for the edge-to-edge callback that Material's bottom sheet dialog keeps: it holds the sheet, its insets and the window. */
package app.bottomsheet;

import android.view.View;
import android.view.Window;

import app.view.WindowInsetsState;

public final class EdgeInsetsCallback {
    private final View sheet;
    private final WindowInsetsState insets;
    private Window window;

    public EdgeInsetsCallback(View sheet, WindowInsetsState insets) {
        this.sheet = sheet;
        this.insets = insets;
    }

    public void setWindow(Window window) {
        this.window = window;
    }
}
