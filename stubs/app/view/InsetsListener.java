/* Stand-in for the window-insets listener interface (AndroidX core's) that CallbackDispatcher implements. */
package app.view;

import android.view.View;

public interface InsetsListener {
    WindowInsetsState onApplyWindowInsets(View view, WindowInsetsState insets);
}
