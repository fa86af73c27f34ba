/* Stand-in for the part of Material's SideSheetBehavior that this app calls. */
package com.google.android.material.sidesheet;

import android.view.View;

import java.lang.ref.WeakReference;

public class SideSheetBehavior {
    /** The sheet view. */
    public WeakReference viewRef;

    /** Puts the sheet straight into the given state, without animation: 5 (hidden) hides it, any other state shows it. */
    public void startSettling(View sheet, int state, boolean isReleasingView) {
        sheet.setVisibility(state == 5 ? View.INVISIBLE : View.VISIBLE);
    }
}
