/* Stand-in for the part of AppCompat's MenuItemImpl that this app reads: the item id. */
package menu;

public class MenuItemModel {
    public int id;
}
