package menu;

import android.content.Context;
import android.os.Parcelable;

/**
 * Implemented by objects that present a MenuModel; initForMenu receives the context and the menu
 * to present.
 */
public interface MenuPresenter {
    void onCloseMenu(MenuModel menu, boolean allMenusAreClosing);
    void initForMenu(Context context, MenuModel menu);
    void setCallback(MenuCallback cb);
    void updateMenuView(boolean cleared);
    boolean flagActionItems();
    boolean expandItemActionView(MenuItemModel item);
    boolean collapseItemActionView(MenuItemModel item);
    boolean onSubMenuSelected(SubMenuModel subMenu);
    int getId();
    Parcelable onSaveInstanceState();
    void onRestoreInstanceState(Parcelable state);
}
