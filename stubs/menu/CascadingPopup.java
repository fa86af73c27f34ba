/* Stand-in for the hover state of AppCompat's CascadingMenuPopup that CompatWrapper reads: the
 * handler for delayed hover actions and the popups shown, outermost first. */
package menu;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

public class CascadingPopup {
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final ArrayList<PopupEntry> showingMenus = new ArrayList<>();
}
