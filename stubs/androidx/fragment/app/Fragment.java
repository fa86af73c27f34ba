/* Stand-in for the part of AndroidX's Fragment that this app calls: onCreateView creates the view,
 * onViewCreated is told the view was created, onDestroyView that it is destroyed; getActivity() is
 * the activity and getContext() the context of the host. */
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

    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        return null;
    }

    public void onViewCreated(View view) {
    }

    public void onDestroyView() {
        mCalled = true;
    }

    public final AppCompatActivity getActivity() {
        // The real getActivity returns the host's FragmentActivity; this cast throws
        // ClassCastException when the host context is not an AppCompatActivity.
        return mHost == null ? null : (AppCompatActivity) mHost.mContext;
    }

    public final Context getContext() {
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
