/* Stand-in for AppCompat's CascadingMenuPopup, the popup that opens submenus beside it (see
 * MenuPopup). */
package menu;

import android.content.Context;
import android.view.View;

public final class CascadingMenuPopup extends MenuPopup {
    public CascadingMenuPopup(int popupStyleAttr, Context context, View anchorView, MenuModel menu,
            boolean forceShowIcon) {
        super(context, anchorView, popupStyleAttr, forceShowIcon);
        this.menu = menu;
    }
}
