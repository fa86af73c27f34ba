/* Stand-in for the part of Material's SwipeDismissBehavior that this app calls. */
package com.google.android.material.behavior;

import android.view.View;

import app.swipe.DismissListener;

public class SwipeDismissBehavior {
    /** Swipe direction: 0 start to end, 1 end to start. */
    public int swipeDirection;
    public DismissListener listener;

    public boolean canSwipeDismissView(View view) {
        return true;
    }
}
