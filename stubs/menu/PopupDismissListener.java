/* Stand-in for MenuPopupHelper's internal dismiss listener in AppCompat: when the popup goes away,
 * the helper drops it. */
package menu;

public class PopupDismissListener {
    private final MenuPopupHelper helper;

    public PopupDismissListener(MenuPopupHelper helper) {
        this.helper = helper;
    }

    public void onDismiss() {
        // MenuPopupHelper.dismiss() clears popup before it calls its dismissListener, so when this
        // listener is that dismissListener the second call stops here instead of recursing.
        if (helper.popup != null) {
            helper.dismiss();
        }
    }
}
