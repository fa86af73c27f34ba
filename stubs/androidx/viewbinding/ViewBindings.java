/* Stand-in for AndroidX ViewBinding's ViewBindings: findChildViewById finds a view below the given
 * root. */
package androidx.viewbinding;

import android.view.View;

public final class ViewBindings {
    private ViewBindings() {
    }

    public static View findChildViewById(View rootView, int id) {
        // Unlike the real helper, this may return rootView itself and searches a non-ViewGroup
        // root.
        return rootView.findViewById(id);
    }
}
