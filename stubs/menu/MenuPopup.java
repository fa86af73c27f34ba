/* Stand-in for AppCompat's MenuPopup: it keeps what MenuPopupHelper gives it, and show() and
 * dismiss() only mark it showing or not (no popup window is drawn). */
package menu;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

public abstract class MenuPopup {
    public final Context context;
    public final int popupStyleAttr;
    public View anchorView;
    public boolean forceShowIcon;
    public MenuModel menu;
    public PopupDismissListener onDismissListener;
    public MenuCallback presenterCallback;
    public boolean overlapAnchor;
    public int gravity;
    public int horizontalOffset;
    public int verticalOffset;
    public Rect epicenterBounds;
    public boolean showing;

    protected MenuPopup(Context context, View anchorView, int popupStyleAttr, boolean forceShowIcon) {
        this.context = context;
        this.anchorView = anchorView;
        this.popupStyleAttr = popupStyleAttr;
        this.forceShowIcon = forceShowIcon;
    }

    public void setMenu(MenuModel menu) {
        this.menu = menu;
    }

    public void setOnDismissListener(PopupDismissListener listener) {
        this.onDismissListener = listener;
    }

    public void setAnchorView(View anchorView) {
        this.anchorView = anchorView;
    }

    public void setPresenterCallback(MenuCallback callback) {
        this.presenterCallback = callback;
    }

    public void setOverlapAnchor(boolean overlapAnchor) {
        this.overlapAnchor = overlapAnchor;
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    public void setForceShowIcon(boolean forceShowIcon) {
        this.forceShowIcon = forceShowIcon;
    }

    public void setHorizontalOffset(int x) {
        this.horizontalOffset = x;
    }

    public void setVerticalOffset(int y) {
        this.verticalOffset = y;
    }

    public void show() {
        showing = true;
    }

    public void dismiss() {
        showing = false;
    }

    public boolean isShowing() {
        return showing;
    }
}
