/* Stand-in for one shown popup of AppCompat's CascadingMenuPopup: the menu it shows. */
package menu;

public class PopupEntry {
    public MenuModel menu;
}
