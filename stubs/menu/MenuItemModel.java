/* Stand-in for the part of AppCompat's MenuItemImpl (joined with MenuItemModel, GAPS.md section 3)
 * that this app reads: the item id. */
package menu;

public class MenuItemModel {
    public int id;
}
