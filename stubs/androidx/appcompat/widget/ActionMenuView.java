/* Stand-in for the part of AppCompat's ActionMenuView that CompatWrapper reads: u (the menu
 * callback) and z (the item click listener), on a platform LinearLayout. */
package androidx.appcompat.widget;

import android.content.Context;
import android.widget.LinearLayout;

import widget.MenuItemClickListener;
import widget.ToolbarMenuCallback;

public class ActionMenuView extends LinearLayout {
    public ToolbarMenuCallback u;
    public MenuItemClickListener z;

    public ActionMenuView(Context context) {
        super(context);
    }
}
