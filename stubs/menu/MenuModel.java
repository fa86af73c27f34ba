/* Stand-in for the part of AppCompat's MenuBuilder that this app calls. */
package menu;

public class MenuModel {
    public MenuModel getRootMenu() {
        return this;
    }

    public void close(boolean allMenusAreClosing) {
        // A stand-in menu shows no views, so there is nothing to close.
    }
}
