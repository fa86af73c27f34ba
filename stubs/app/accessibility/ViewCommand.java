/* Stand-in for the accessibility view-command interface (AndroidX core's) that CallbackDispatcher implements. */
package app.accessibility;

import android.view.View;

public interface ViewCommand {
    boolean dismiss(View view);
}
