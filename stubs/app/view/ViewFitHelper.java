/* Stand-in for the part of AndroidX core's view compat helpers that reads fitsSystemWindows. */
package app.view;

import android.view.View;

public final class ViewFitHelper {
    private ViewFitHelper() {
    }

    public static boolean getFitsSystemWindows(View view) {
        return view.getFitsSystemWindows();
    }
}
