/* Stand-in for the menu callbacks of AppCompat's Toolbar that CompatWrapper reaches through
 * ActionMenuView: the owning toolbar's menu host and its list of menu providers. */
package widget;

import menu.MenuModel;

import java.util.concurrent.CopyOnWriteArrayList;

public class ToolbarMenuCallback implements MenuItemClickListener {
    public Owner owner;

    public void onMenuChanged(MenuModel menu) {
        // The stand-in toolbar has no menu views to refresh.
    }

    public static class Owner {
        public MenuHost menuHost;
    }

    public static class MenuHost {
        public final CopyOnWriteArrayList<Object> providers = new CopyOnWriteArrayList<>();
    }
}
