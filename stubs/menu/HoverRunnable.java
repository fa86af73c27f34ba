/* Stand-in for AppCompat's delayed hover action of a cascading menu: after the hover delay, the
 * popup shown after the hovered menu is closed. The hovered item and menu are not used here. */
package menu;

import app.compat.CompatWrapper;

public class HoverRunnable implements Runnable {
    private final PopupEntry nextEntry;

    public HoverRunnable(CompatWrapper listener, PopupEntry nextEntry, MenuItemModel item, MenuModel menu) {
        this.nextEntry = nextEntry;
    }

    @Override
    public void run() {
        if (nextEntry != null) {
            nextEntry.menu.close(false);
        }
    }
}
