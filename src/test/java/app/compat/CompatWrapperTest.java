/*
 * Robolectric tests of CompatWrapper, which is mostly built from a number and a target object and
 * passes calls on to that object. The targets are a content-info builder, static factories for a
 * collection item and Bytes, menu presenter and cascading popup callbacks, a receiver result and
 * an animator cancel. Menu closes and callback arguments go into the shared seen list, so order is
 * checked along with values.
 */
package app.compat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.animation.ValueAnimator;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.os.Bundle;
import android.os.Looper;
import android.view.ContentInfo;
import android.view.accessibility.AccessibilityNodeInfo.CollectionItemInfo;

import androidx.profileinstaller.ProfileInstallReceiver;

import bytes.Bytes;
import com.google.crypto.tink.InsecureSecretKeyAccess;
import content.ContentInfoSource;
import menu.CascadingPopup;
import menu.MenuItemModel;
import menu.MenuModel;
import menu.PopupEntry;
import menu.PresenterCallback;
import menu.SubMenuModel;
import widget.ActionPresenter;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CompatWrapperTest {
    private final List<Object> seen = new ArrayList<>();

    /**
     * Its close only records "closed", so a test can see when a wrapper closes a menu.
     */
    private MenuModel closingMenu() {
        return new MenuModel() {
            @Override
            public void close(boolean allMenusAreClosing) {
                seen.add("closed");
            }
        };
    }

    /**
     * Moves the main looper clock forward and runs whatever falls due, which drives the delayed
     * hover close.
     */
    private static void idle(int ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void contentInfoItemAndBytes() {
        ClipData clip = ClipData.newPlainText("l", "t");
        CompatWrapper builder = new CompatWrapper(clip, ContentInfo.SOURCE_CLIPBOARD);
        Bundle extras = new Bundle();
        builder.setFlags(ContentInfo.FLAG_CONVERT_TO_PLAIN_TEXT);
        builder.setExtras(extras);
        ContentInfoSource info = builder.build().source;
        assertEquals(List.of(ContentInfo.SOURCE_CLIPBOARD, clip, ContentInfo.FLAG_CONVERT_TO_PLAIN_TEXT, extras),
                List.of(info.getSource(), info.getClip(), info.getFlags(), info.getContentInfo().getExtras()));
        assertEquals("ContentInfoCompat{" + info.getContentInfo() + "}", info.toString());

        // The arguments are selected, row index, row span, column index and column span, as the
        // order of the assertion below shows.
        CollectionItemInfo item = (CollectionItemInfo) CompatWrapper.obtainCollectionItem(true, 1, 2, 3, 4).wrapped;
        assertEquals(List.of(1, 2, 3, 4, true), List.of(item.getRowIndex(), item.getRowSpan(),
                item.getColumnIndex(), item.getColumnSpan(), item.isSelected()));
        assertEquals(Bytes.of(new byte[] {7}), CompatWrapper.ofBytes(new byte[] {7}, InsecureSecretKeyAccess.get()).wrapped);
        // A null access object is refused with NullPointerException.
        assertThrows(NullPointerException.class, () -> CompatWrapper.ofBytes(new byte[] {7}, null));
    }

    @Test
    public void menuCallbacksHandOnToThePresenter() {
        SubMenuModel sub = new SubMenuModel();
        sub.parentMenu = closingMenu();
        sub.item = new MenuItemModel();
        sub.item.id = 7;
        ActionPresenter presenter = new ActionPresenter();
        presenter.menu = sub.parentMenu;
        presenter.callback = new PresenterCallback() {
            public void onMenuModeChange(MenuModel menu, boolean options) {
                seen.add(menu);
            }

            public boolean onOpenSubMenu(MenuModel menu) {
                return seen.add(menu);
            }
        };
        CompatWrapper wrapper = new CompatWrapper(1, presenter);
        // The mode change closes the parent menu and then hands the submenu to the callback, which
        // records "closed" and then sub.
        wrapper.onMenuModeChange(sub, true);
        // The parent menu itself is declined without reaching the callback. The submenu goes
        // through, returns the callback's true and leaves its item id 7 on the presenter.
        assertFalse(wrapper.onOpenSubMenu(sub.parentMenu));
        assertTrue(wrapper.onOpenSubMenu(sub));
        assertEquals(7, presenter.openSubMenuId);
        assertEquals(List.of("closed", sub, sub), seen);
    }

    @Test
    public void hoverClosesTheNextPopupAfter200msUnlessLeft() {
        CascadingPopup popup = new CascadingPopup();
        for (int i = 0; i < 2; i++) {
            popup.showingMenus.add(new PopupEntry());
            popup.showingMenus.get(i).menu = closingMenu();
        }
        MenuModel hovered = popup.showingMenus.get(0).menu;
        CompatWrapper wrapper = new CompatWrapper(9, popup);
        // Enter followed by exit leaves nothing pending, and entering a menu outside showingMenus
        // leads to no close, so 300 ms pass with no close. A new enter then closes exactly once at
        // 200 ms, not at 199.
        wrapper.onItemHoverEnter(hovered, null);
        wrapper.onItemHoverExit(hovered, null);
        wrapper.onItemHoverEnter(new MenuModel(), null);
        idle(300);
        assertEquals(List.of(), seen);
        wrapper.onItemHoverEnter(hovered, null);
        idle(199);
        assertEquals(List.of(), seen);
        idle(1);
        assertEquals(List.of("closed"), seen);
    }

    @Test
    public void resultCodeAndCancel() {
        ProfileInstallReceiver receiver = new ProfileInstallReceiver();
        // An ordered, non-sticky pending result gives the receiver a result code to set and read
        // back; the exception passed with the code does not escape.
        receiver.setPendingResult(new BroadcastReceiver.PendingResult(0, null, null, 0, true, false, null, 0, 0));
        new CompatWrapper(20, receiver).onResultReceived(7, new IllegalStateException());
        assertEquals(7, receiver.getResultCode());

        ValueAnimator animator = ValueAnimator.ofInt(0, 10).setDuration(1000);
        animator.start();
        // Just after start, the wrapper leaves the animator stopped at its end value 10 rather
        // than its start value 0.
        new CompatWrapper(17, animator).onCancel();
        assertEquals(List.of(false, 10), List.of(animator.isStarted(), animator.getAnimatedValue()));
    }
}
