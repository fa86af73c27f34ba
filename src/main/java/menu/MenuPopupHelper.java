/*
 * Builds, configures and shows a menu popup anchored to a view, choosing a standard or cascading
 * popup by the smaller display dimension. getPopup creates the popup lazily and copies the
 * helper's current anchor, gravity, overlap, presenter callback and internal dismiss listener into
 * it, so later field changes reach a popup only after it is rebuilt. showAt builds the popup if
 * needed, optionally applies offsets and an epicenter, then shows it. dismiss closes and drops the
 * popup so the next call builds a fresh one.
 */
package menu;

import view.ViewLayoutHelper;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

public class MenuPopupHelper {
    public final Context context;
    public final MenuModel menu;
    public final boolean forceShowIcon;
    public View anchorView;
    public final int popupStyleAttr;
    public MenuPopup popup;
    public PopupDismissListener dismissListener;
    public boolean overlapAnchor;
    public MenuCallback presenterCallback;
    public int gravity = Gravity.START;

    /**
     * Built with this helper and handed to every popup that getPopup creates.
     */
    public final PopupDismissListener internalDismissListener = new
            PopupDismissListener(this);

    public MenuPopupHelper(int popupStyleAttr, Context context, View anchorView,
            MenuModel menu, boolean forceShowIcon) {
        this.context = context;
        this.menu = menu;
        this.anchorView = anchorView;
        this.forceShowIcon = forceShowIcon;
        this.popupStyleAttr = popupStyleAttr;
    }

    public final MenuPopup getPopup() {
        if (this.popup == null) {
            Point point = new Point();
            WindowManager wm = (WindowManager)
                    this.context.getSystemService(Context.WINDOW_SERVICE);
            @SuppressWarnings("deprecation")
            Display display = wm.getDefaultDisplay();
            DisplayHelper.getRealSize(display, point);
            final MenuPopup popup;
            // The smaller side of the real display size decides the popup type; a 1080x1920
            // display gives 1080, and if that is under the dimension resource the standard popup
            // is used.
            int minSize = Math.min(point.x, point.y);
            final int threshold = context.getResources().getDimensionPixelSize(
                    R.dimen.abc_cascading_menus_min_smallest_width);
            if (minSize < threshold) {
                popup = new StandardMenuPopup(this.context, this.anchorView,
                        popupStyleAttr, forceShowIcon);
            } else {
                popup = new CascadingMenuPopup(popupStyleAttr, this.context,
                        this.anchorView, menu, forceShowIcon);
            }
            popup.setMenu(this.menu);
            popup.setOnDismissListener(this.internalDismissListener);
            popup.setAnchorView(this.anchorView);
            popup.setPresenterCallback(this.presenterCallback);
            popup.setOverlapAnchor(overlapAnchor);
            popup.setGravity(gravity);
            this.popup = popup;
        }
        return this.popup;
    }

    public final boolean isShowing() {
        return popup != null && popup.isShowing();
    }

    public void dismiss() {
        if (isShowing()) {
            popup.dismiss();
        }
        // Cleared even when nothing was showing, so the next getPopup rebuilds with the current
        // settings.
        popup = null;
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
    }

    public final void showAt(int x, int y, boolean useOffsets,
            boolean flipHorizontalOffset) {
        final MenuPopup popup = getPopup();
        popup.setForceShowIcon(forceShowIcon);

        if (useOffsets) {
            // Resolves gravity against the anchor's layout direction; when it ends up right, x
            // drops by the anchor width, e.g. x=300 with a 100-pixel anchor becomes 200.
            if ((Gravity.getAbsoluteGravity(gravity,
                    ViewLayoutHelper.getLayoutDirection(anchorView))
                    & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.RIGHT) {
                x -= anchorView.getWidth();
            }
            popup.setHorizontalOffset(x);
            popup.setVerticalOffset(y);
            // The epicenter is a square 48 density units wide centered on (x, y): at density 2.0,
            // halfSize is 48, so the bounds run from x-48 to x+48.
            final float scale = context.getResources().getDisplayMetrics().density;
            final int halfSize = (int) (48 * scale / 2);
            popup.epicenterBounds = new Rect(x - halfSize, y - halfSize,
                    x + halfSize, y + halfSize);
        }

        popup.show();
    }
}
