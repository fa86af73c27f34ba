/* Stand-in for the part of AppCompat's SubMenuBuilder that this app reads: the parent menu and the
 * item that opens the submenu. */
package menu;

public class SubMenuModel extends MenuModel {
    public MenuModel parentMenu;
    public MenuItemModel item;

    @Override
    public MenuModel getRootMenu() {
        return parentMenu.getRootMenu();
    }
}
