/* Stand-in for AppCompat's StandardMenuPopup, the single-level menu popup (see MenuPopup). */
package menu;

import android.content.Context;
import android.view.View;

public final class StandardMenuPopup extends MenuPopup {
    public StandardMenuPopup(Context context, View anchorView, int popupStyleAttr, boolean forceShowIcon) {
        super(context, anchorView, popupStyleAttr, forceShowIcon);
    }
}
