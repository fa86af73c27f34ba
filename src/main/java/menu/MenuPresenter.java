package menu;

import android.content.Context;
import android.os.Parcelable;

/**
 * Implemented by objects that present a MenuBuilder; initForMenu receives the context and the menu
 * to present.
 */
public interface MenuPresenter {
    void onCloseMenu(MenuBuilder menu, boolean allMenusAreClosing);
    void initForMenu(Context context, MenuBuilder menu);
    void setCallback(MenuCallback cb);
    void updateMenuView(boolean cleared);
    boolean flagActionItems();
    boolean expandItemActionView(MenuItemImpl item);
    boolean collapseItemActionView(MenuItemImpl item);
    boolean onSubMenuSelected(SubMenuBuilder subMenu);
    int getId();
    Parcelable onSaveInstanceState();
    void onRestoreInstanceState(Parcelable state);
}
