/* Stand-in for the dismiss listener of Material's SwipeDismissBehavior. */
package app.swipe;

import android.view.View;

public interface DismissListener {
    void onDismiss(View view);
}
