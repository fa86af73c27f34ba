/* Stand-in for AppCompat's MenuPresenter.Callback as this app names it. */
package menu;

public interface PresenterCallback {
    void onMenuModeChange(MenuModel menu, boolean options);

    boolean onOpenSubMenu(MenuModel menu);
}
