/* Stand-in for AppCompat's ActionMenuView.OnMenuItemClickListener; this app calls none of its
 * methods. */
package widget;

public interface MenuItemClickListener {
}
