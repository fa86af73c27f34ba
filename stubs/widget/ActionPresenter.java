/* Stand-in for the part of AppCompat's ActionMenuPresenter that CompatWrapper reads: its callback,
 * its menu and the id of the submenu it opened. */
package widget;

import menu.MenuModel;
import menu.PresenterCallback;

public class ActionPresenter {
    public PresenterCallback callback;
    public MenuModel menu;
    public int openSubMenuId;
}
