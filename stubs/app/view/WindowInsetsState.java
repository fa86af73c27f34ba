/* Stand-in for AndroidX core's WindowInsetsCompat: a wrapper that hands on to the platform WindowInsets. */
package app.view;

import android.view.WindowInsets;

public final class WindowInsetsState {
    public final WindowInsets impl;

    public WindowInsetsState(WindowInsets insets) {
        this.impl = insets;
    }

    public int getTopInset() {
        return impl.getSystemWindowInsetTop();
    }
}
