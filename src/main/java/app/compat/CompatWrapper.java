/*
 * Adapts many unrelated objects behind one class by pairing an int `kind` with a `wrapped` object,
 * where each constructor or factory fixes both. Each interface method casts `wrapped` to the one
 * type its role needs. Callers must therefore invoke only the methods that match how the instance
 * was built, or the cast throws ClassCastException. Most methods then forward to that object or to
 * a callback it holds. `notifyStatus`, `onCheckFailed`, `onCheckError`, `onCancel` and `toString`
 * branch on `kind` to pick the target type.
 */
package app.compat;

import editing.EditTextHelper;

import api31.ContentInfoApi;

import content.ContentBuilder;
import content.ContentInfoHolder;
import content.ContentInfoSource;

import accessibility.NodeInfo;
import accessibility.NodeProvider;

import textview.TextViewHelper;

import android.animation.Animator;
import android.content.ClipData;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.ContentInfo;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.appcompat.widget.ActionMenuView;
import androidx.fragment.app.Cancellable;
import androidx.fragment.app.RefreshHolder;
import androidx.profileinstaller.ProfileInstallReceiver;

import bytes.Bytes;

import com.example.aliveexample.DemoLicenseManager;
import com.google.crypto.tink.SecretKeyAccess;
import com.example.aliveexample.MainActivity;

import feedback.LicenseStatusCallback;
import feedback.PeriodicCheckListener;
import monitor.MainPeriodicListener;
import periodic.PeriodicCheckTask;

import menu.CascadingPopup;
import menu.HoverRunnable;
import menu.MenuCallback;
import menu.MenuItemModel;
import menu.MenuModel;
import menu.PopupEntry;
import menu.PresenterCallback;
import menu.SubMenuModel;

import signal.CancelListener;

import status.StatusMapper;

import support.Failures;
import support.ResultCallback;

import widget.ActionPresenter;
import widget.MenuHoverListener;
import widget.MenuItemClickListener;
import widget.ToolbarMenuCallback;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;

public class CompatWrapper implements ContentBuilder, ContentInfoSource, ResultCallback, CancelListener,
        MenuHoverListener, PresenterCallback, MenuCallback, LicenseStatusCallback {
    /**
     * Process-wide instance, created lazily by getInstance from the Context constructor, so it
     * always wraps the stats preferences.
     */
    public static CompatWrapper instance;
    /**
     * Chooses the role; switch statements below test values 5, 17 and 28, and every other value
     * falls to their default branch.
     */
    public final int kind;
    /**
     * Object the role's methods cast to; stays null when built with the kind-only constructor.
     */
    public Object wrapped;

    public CompatWrapper(Context context) {
        kind = 0;
        // Opens the private "aliveness_stats" preferences through the application context;
        // incrementCount reads and writes its counters here.
        this.wrapped = context.getApplicationContext().getSharedPreferences("aliveness_stats", Context.MODE_PRIVATE);
    }

    public CompatWrapper(ViewGroup group) {
        this.kind = 3;
        this.wrapped =  group.getOverlay();
    }

    public CompatWrapper(EditText editText) {
        this.kind = 13;
        this.wrapped =  new EditTextHelper(editText);
    }

    public CompatWrapper(TextView textView) {
        this.kind = 14;
        this.wrapped =  new TextViewHelper(textView);
    }

    /**
     * Leaves wrapped null, so any method that casts it fails until a caller assigns it.
     */
    public CompatWrapper(int kind) {
        this.kind = kind;
    }

    public CompatWrapper(int kind, Object wrapped) {
        this.kind = kind;
        this.wrapped = wrapped;
    }

    public CompatWrapper() {
        this.kind = 8;
        this.wrapped =  new NodeProvider(this);
    }

    public CompatWrapper(ContentInfo contentInfo) {
        this.kind = 5;
        // Rejects null here instead of letting getSource, getClip or getFlags fail later.
        Objects.requireNonNull(contentInfo);
        this.wrapped = contentInfo;
    }

    public CompatWrapper(ClipData clipData, int i) {
        this.kind = 4;
        // The resulting ContentInfo.Builder is what setExtras, setLinkUri, setFlags and build cast
        // wrapped back to.
        this.wrapped = ContentInfoApi.newBuilder(clipData, i);
    }

    @NonNull
    public static CompatWrapper ofBytes(@NonNull byte[] bytes, SecretKeyAccess access) {
        // Requires a non-null access token before the bytes are wrapped as kind 25.
        if (access == null) {
            throw new NullPointerException("SecretKeyAccess required");
        }

        return new CompatWrapper(25, Bytes.of(bytes));
    }

    /**
     * Synchronized so concurrent first calls create exactly one instance; later calls ignore their
     * context, e.g. a second call from another activity still gets the first-built wrapper.
     */
    public static synchronized CompatWrapper getInstance(Context context) {
        if (instance == null) {
            instance = new CompatWrapper(context);
        }

        return instance;
    }

    public static CompatWrapper obtainCollectionItem(boolean isSelected, int index, int length, int rowIndex, int spanSize) {
        // Reorders the arguments for obtain: index, length, rowIndex and spanSize go first, then a
        // fixed false, then isSelected.
        return new CompatWrapper(7, AccessibilityNodeInfo.CollectionItemInfo.obtain(index, length, rowIndex, spanSize, false, isSelected));
    }

    /**
     * Synchronized so the read of a counter and its write happen as one step per caller, e.g. two
     * reports of an alive status move alive_count from 4 to 6, not 5. Mapped values other than 0,
     * 1 and 2 change nothing.
     */
    public synchronized void incrementCount(int statusCode) {

        switch (StatusMapper.map(statusCode)) {
            case 0: // Alive
                ((SharedPreferences) this.wrapped).edit()
                        .putInt("alive_count", ((SharedPreferences) this.wrapped).getInt("alive_count", 0) + 1)
                        .apply();
                break;
            case 1: // Not Alive
                ((SharedPreferences) this.wrapped).edit()
                        .putInt("not_alive_count", ((SharedPreferences) this.wrapped).getInt("not_alive_count", 0) + 1)
                        .apply();
                break;
            case 2: // Error
                ((SharedPreferences) this.wrapped).edit()
                        .putInt("error_count", ((SharedPreferences) this.wrapped).getInt("error_count", 0) + 1)
                        .apply();
                break;
        }
    }

    @Override
    public void onMenuModeChange(@NonNull MenuModel menu, boolean options) {
        // A submenu first closes the whole menu tree from its parent's root without animation,
        // then the change is forwarded like any other.
        if(menu instanceof SubMenuModel) {
            ((SubMenuModel) menu).parentMenu.getRootMenu().close(false);
        }

        // Forwarding is skipped when the presenter has no callback set.
        PresenterCallback menuPresenterCallback = ((ActionPresenter)this.wrapped).callback;
        if(menuPresenterCallback != null) {
            menuPresenterCallback.onMenuModeChange(menu, options);
        }
    }

    @Override
    public void setExtras(Bundle bundle) {
        ContentInfoApi.setExtras((ContentInfo.Builder) this.wrapped, bundle);
    }

    @Override
    public void setLinkUri(Uri uri) {
        ContentInfoApi.setLinkUri((ContentInfo.Builder) this.wrapped, uri);
    }

    @Override
    public void notifyStatus() {
        switch (this.kind) {
            case 28: {
                // Kind 28 reaches the activity through the task's manager and its periodic
                // listener; with no listener registered, nothing is refreshed.
                PeriodicCheckListener listener = ((DemoLicenseManager) ((PeriodicCheckTask) this.wrapped).manager).periodicCheckListener;
                if (listener != null) {
                    MainPeriodicListener activityListener = (MainPeriodicListener) listener;
                    ((MainActivity) activityListener.activity).refreshLicenseState();
                }
                return;
            }
            default:
                ((MainActivity) this.wrapped).refreshLicenseState();
                return;
        }
    }

    @Override
    @RequiresApi(31)
    public int getSource() {
        return ((ContentInfo) this.wrapped).getSource();
    }

    @Override
    public void onCheckFailed() {
        switch (this.kind) {
            case 28: {
                DemoLicenseManager manager = (DemoLicenseManager) ((PeriodicCheckTask) this.wrapped).manager;
                // Check again in five minutes
                manager.mainHandler.postDelayed(manager.periodicCheckTask, 300000L);
                return;
            }
            default:
                // Other kinds hand the failure to the wrapped activity.
                MainActivity.handleLicenseFailure((MainActivity) this.wrapped);
                return;
        }
    }

    @Override
    public void onMenuChanged(MenuModel menu) {
        ToolbarMenuCallback menuCallback = ((ActionMenuView) this.wrapped).mMenuBuilderCallback;
        if (menuCallback != null) {
            menuCallback.onMenuChanged(menu);
        }
    }

    @Override
    @RequiresApi(31)
    public ClipData getClip() {
        return ((ContentInfo) this.wrapped).getClip();
    }

    @Override
    public void onItemHoverEnter(MenuModel menu, MenuItemModel item) {
        CascadingPopup popup = (CascadingPopup) this.wrapped;
        // A null token removes every pending hover action, so only the latest hovered item can
        // open anything.
        popup.handler.removeCallbacksAndMessages(null);
        ArrayList showingMenus = popup.showingMenus;
        int size = showingMenus.size();
        // Finds the hovered menu among the shown popups; a menu not in the list schedules nothing.
        int index = -1;
        for (int i = 0; i < size; i++) {
            if (menu == ((PopupEntry) showingMenus.get(i)).menu) {
                index = i;
                break;
            }
        }
        if (index == -1) {
            return;
        }
        int nextIndex = index + 1;
        // The entry after the hovered one is the popup cascaded from it, or null when the hovered
        // menu is the last shown.
        PopupEntry nextEntry = nextIndex < showingMenus.size() ? (PopupEntry) showingMenus.get(nextIndex) : null;
        HoverRunnable runnable = new HoverRunnable(this, nextEntry, item, menu);
        // Delays 200 ms and posts with the menu as token, so onItemHoverExit can drop exactly this
        // menu's pending action.
        long uptime = SystemClock.uptimeMillis() + 200L;
        popup.handler.postAtTime(runnable, menu, uptime);
    }

    @Override
    public boolean onOpenSubMenu(MenuModel menu) {
        ActionPresenter presenter = (ActionPresenter) this.wrapped;
        // The presenter's own root menu is not treated as a submenu open; for a submenu, the
        // opening item's id is recorded before the callback decides, and without a callback the
        // result is false.
        if (menu == presenter.menu) {
            return false;
        }
        presenter.openSubMenuId = ((SubMenuModel) menu).item.id;
        PresenterCallback presenterCallback = presenter.callback;
        return presenterCallback != null ? presenterCallback.onOpenSubMenu(menu) : false;
    }

    @Override
    public ContentInfoHolder build() {
        // Builds the ContentInfo and wraps it as kind 5, which the getters and toString expect.
        return new ContentInfoHolder(new CompatWrapper(((ContentInfo.Builder) this.wrapped).build()));
    }

    @Override
    public void onResultReceived(int code, Serializable data) {
        ((ProfileInstallReceiver) this.wrapped).setResultCode(code);
    }

    @Override
    public boolean onMenuItemSelected(MenuModel menu, MenuItem item) {
        MenuItemClickListener clickListener = ((ActionMenuView) this.wrapped).mOnMenuItemClickListener;
        if (clickListener != null) {
            // With a listener set, an iterator over the host's registered providers is taken; when
            // at least one exists, Failures.fromIterator supplies an exception that is thrown
            // instead of returning.
            Iterator iterator = ((CopyOnWriteArrayList) ((ToolbarMenuCallback) clickListener).owner.menuHost.providers).iterator();
            if (iterator.hasNext()) {
                throw Failures.fromIterator(iterator);
            }
        }
        return false;
    }

    @Override
    public void onItemHoverExit(MenuModel menu, MenuItemModel item) {
        ((CascadingPopup) this.wrapped).handler.removeCallbacksAndMessages(menu);
    }

    @Override
    public void onCancel() {
        // Kind 17 ends the wrapped animator; every other kind must wrap a Cancellable.
        switch (this.kind) {
            case 17:
                ((Animator) this.wrapped).end();
                return;
            default:
                ((Cancellable) this.wrapped).cancel();
                return;
        }
    }

    @Override
    @RequiresApi(31)
    public int getFlags() {
        return ((ContentInfo) this.wrapped).getFlags();
    }

    @Override
    public void onCheckError() {
        switch (this.kind) {
            case 28: {
                DemoLicenseManager manager = (DemoLicenseManager) ((PeriodicCheckTask) this.wrapped).manager;
                // Check again in five minutes
                manager.mainHandler.postDelayed(manager.periodicCheckTask, 300000L);
                return;
            }
            default:
                MainActivity.handleLicenseFailure((MainActivity) this.wrapped);
                return;
        }
    }

    @Override
    @RequiresApi(31)
    public ContentInfo getContentInfo() {
        return (ContentInfo) this.wrapped;
    }

    @Override
    public void setFlags(int flags) {
        ContentInfoApi.setFlags((ContentInfo.Builder) this.wrapped, flags);
    }

    @Override
    public String toString() {
        switch (this.kind) {
            case 5:
                // Only kind 5 prints the wrapped content; other kinds use Object's default form.
                return "ContentInfoCompat{" + this.wrapped + "}";
            default:
                return super.toString();
        }
    }

    /**
     * Returns null for every index.
     */
    public NodeInfo getPanelState(int i) {
        return null;
    }

    public NodeInfo getMenuState(int i) {
        return null;
    }

    /**
     * The wrapped object must be a RefreshHolder; the refresh goes to its target.
     */
    public void dispatchRefresh() {
        ((RefreshHolder) this.wrapped).target.refresh();
    }

    /**
     * Performs no action and reports false for every view and action.
     */
    public boolean performAction(int virtualViewId, int action, Bundle arguments) {
        return false;
    }
}
