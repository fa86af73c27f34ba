/* Stand-in for AndroidX's FragmentHostCallback: the host that a fragment is attached to. */
package androidx.fragment.app;

import android.content.Context;

public class FragmentHostCallback {
    public final Context mContext;

    public FragmentHostCallback(Context context) {
        this.mContext = context;
    }
}
