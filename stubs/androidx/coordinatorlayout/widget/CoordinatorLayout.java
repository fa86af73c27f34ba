/* Stand-in for the part of AndroidX's CoordinatorLayout that this app reads: a plain platform ViewGroup with its insets fields. */
package androidx.coordinatorlayout.widget;

import android.content.Context;
import android.view.ViewGroup;

import app.view.WindowInsetsState;

public class CoordinatorLayout extends ViewGroup {
    /** The last insets applied. */
    public WindowInsetsState mLastInsets;
    /** Whether those insets have a top inset to draw behind. */
    public boolean mDrawStatusBarBackground;

    public CoordinatorLayout(Context context) {
        super(context);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Each child fills the layout; the real one honours gravity, margins and behaviors.
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).layout(0, 0, r - l, b - t);
        }
    }
}
