/* Stand-in for the part of AndroidX's Fragment that this app calls, under the names its files use:
 * o creates the view, w is told the view was created, q that it is destroyed; i() is the activity
 * and C() the context of the host. */
package androidx.fragment.app;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

public class Fragment implements LifecycleOwner {
    public FragmentHostCallback mHost;
    public boolean mCalled;
    public final LifecycleRegistry mLifecycleRegistry = new LifecycleRegistry(this);

    @Override
    public Lifecycle getLifecycle() {
        return mLifecycleRegistry;
    }

    public View o(LayoutInflater inflater, ViewGroup container) {
        return null;
    }

    public void w(View view) {
    }

    public void q() {
        mCalled = true;
    }

    public final AppCompatActivity getActivity() {
        return mHost == null ? null : (AppCompatActivity) mHost.mContext;
    }

    public final AppCompatActivity i() {
        return getActivity();
    }

    public final Context C() {
        return mHost == null ? null : mHost.mContext;
    }

    public final Context requireContext() {
        if (mHost == null) {
            throw new IllegalStateException("Fragment " + this + " not attached to a context.");
        }
        return mHost.mContext;
    }

    public final String getString(int resId) {
        return requireContext().getString(resId);
    }
}
