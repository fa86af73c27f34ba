/* Stand-in for the insets-handler interface that CallbackDispatcher implements. */
package app.insets;

import android.view.View;

import app.view.WindowInsetsState;

public interface InsetsHandler {
    WindowInsetsState onApplyWindowInsets(View view, WindowInsetsState insets);
}
