/* Stand-in for the part of AndroidX core's view compat helpers that reads a view's layout direction. */
package app.view;

import android.view.View;

public final class ViewDirectionHelper {
    private ViewDirectionHelper() {
    }

    /** 0 is left-to-right, 1 is right-to-left. */
    public static int getLayoutDirection(View view) {
        return view.getLayoutDirection();
    }
}
