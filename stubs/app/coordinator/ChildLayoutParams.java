/* Stand-in for CoordinatorLayout's child layout params: platform layout params plus the child's behavior. */
package app.coordinator;

import android.view.ViewGroup;

/**
 * These extend plain layout params; the real CoordinatorLayout params extend MarginLayoutParams.
 */
public class ChildLayoutParams extends ViewGroup.LayoutParams {
    public Object behavior;

    public ChildLayoutParams(int width, int height) {
        super(width, height);
    }
}
