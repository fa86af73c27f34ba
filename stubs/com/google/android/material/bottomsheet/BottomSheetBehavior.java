/* Stand-in for the part of Material's BottomSheetBehavior that this app reads: its list of callbacks. */
package com.google.android.material.bottomsheet;

import java.util.ArrayList;

public class BottomSheetBehavior {
    public final ArrayList callbacks = new ArrayList();
}
