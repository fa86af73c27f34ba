/*
 * Checks which popup MenuPopupHelper picks for a screen size, the offsets and epicentre showAt
 * sets, and that dismiss drops the popup so getPopup builds the next one from current settings.
 */
package menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class MenuPopupHelperTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final View anchor = new View(context);
    private final MenuPopupHelper helper = new MenuPopupHelper(0, context, anchor, new MenuModel(), false);

    /**
     * The qualifiers put the smallest screen side at 719 dp and 720 dp, so the cascading popup is
     * expected from exactly 720 dp up.
     */
    @Test
    @Config(qualifiers = "w1000dp-h719dp")
    public void smallestSideUnderTheWidthGetsStandardPopup() {
        assertTrue(helper.getPopup() instanceof StandardMenuPopup);
    }

    @Test
    @Config(qualifiers = "w720dp-h1280dp")
    public void smallestSideAtTheWidthGetsCascadingPopup() {
        assertTrue(helper.getPopup() instanceof CascadingMenuPopup);
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void showAtShiftsEndGravityByAnchorWidthAndCentresEpicentre() {
        // With a 50 px wide anchor, END gravity must shift the x offset to 100 − 50 = 50 while y
        // stays 200; the epicentre is a square centred on (100, 200) with a 48 px half-side at
        // xhdpi.
        anchor.layout(0, 0, 50, 20);
        helper.gravity = Gravity.END;
        helper.showAt(100, 200, true, true);
        assertTrue(helper.isShowing());
        assertFalse(helper.popup.forceShowIcon);
        assertEquals(50, helper.popup.horizontalOffset);
        assertEquals(200, helper.popup.verticalOffset);
        assertEquals(new Rect(2, 152, 98, 248), helper.popup.epicenterBounds);
    }

    @Test
    public void dismissDropsThePopupSoNewSettingsTakeEffect() {
        helper.dismissListener = new PopupDismissListener(helper) {
            @Override
            public void onDismiss() {
                anchor.setTag("told");
            }
        };
        // While a popup exists getPopup returns it, so END set after showing is ignored; dismiss
        // must hide it, call the listener and drop it, and the popup built next has END and is not
        // shown.
        helper.showAt(100, 200, false, false);
        MenuPopup shown = helper.popup;
        helper.gravity = Gravity.END;
        assertEquals(Gravity.START, helper.getPopup().gravity);
        helper.dismiss();
        assertFalse(shown.isShowing());
        assertFalse(helper.isShowing());
        assertEquals("told", anchor.getTag());
        assertEquals(Gravity.END, helper.getPopup().gravity);
        assertFalse(helper.isShowing());
    }
}
