/* Stand-in for the part of AndroidX core's ViewCompat that MenuPopupHelper calls: a view's layout
 * direction. */
package view;

import android.view.View;

public final class ViewLayoutHelper {
    private ViewLayoutHelper() {
    }

    public static int getLayoutDirection(View view) {
        return view.getLayoutDirection();
    }
}
