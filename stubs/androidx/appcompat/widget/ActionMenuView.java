/* Stand-in for the part of AppCompat's ActionMenuView that CompatWrapper reads: the menu
 * builder callback and the item click listener, on a platform LinearLayout. */
package androidx.appcompat.widget;

import android.content.Context;
import android.widget.LinearLayout;

import widget.MenuItemClickListener;
import widget.ToolbarMenuCallback;

public class ActionMenuView extends LinearLayout {
    public ToolbarMenuCallback mMenuBuilderCallback;
    public MenuItemClickListener mOnMenuItemClickListener;

    public ActionMenuView(Context context) {
        super(context);
    }
}
