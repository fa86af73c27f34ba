/* Stand-in for the part of AppCompat's MenuBuilder (joined with MenuModel, GAPS.md section 3) that
 * this app calls. */
package menu;

public class MenuModel {
    public MenuModel getRootMenu() {
        return this;
    }

    public void close(boolean allMenusAreClosing) {
        // A stand-in menu shows no views, so there is nothing to close.
    }
}
