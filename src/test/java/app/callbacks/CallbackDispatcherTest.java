/*
 * Robolectric tests of CallbackDispatcher in three setups. With kind 0 and a SwipeDismissBehavior,
 * dismiss slides a view out, fades it and notifies the listener. With kind 2 and a SheetDialog,
 * applying insets returns them unchanged and leaves only the dialog's insets callback on the
 * behavior. With kind 0 and a CoordinatorLayout, the top system inset turns status bar drawing on
 * or off. Re-applying the same insets leaves the current flag untouched.
 */
package app.callbacks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Insets;
import android.view.View;
import android.view.WindowInsets;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import app.bottomsheet.SheetDialog;
import app.view.WindowInsetsState;

import com.google.android.material.behavior.SwipeDismissBehavior;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CallbackDispatcherTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private int dismissedLeft(int swipeDirection, int layoutDirection) {
        // Overriding getLayoutDirection forces RTL or LTR without any configuration.
        View view = new View(context) {
            @Override
            public int getLayoutDirection() {
                return layoutDirection;
            }
        };
        // A width of 100 sets the slide distance, which is why the expected left positions are 100
        // or -100.
        view.layout(0, 0, 100, 10);
        SwipeDismissBehavior behavior = new SwipeDismissBehavior();
        behavior.swipeDirection = swipeDirection;
        behavior.listener = v -> v.setTag("told");
        assertTrue(new CallbackDispatcher(0, behavior).dismiss(view));
        // List.of rejects nulls, so a listener that never ran throws NullPointerException here
        // instead of failing the comparison. Alpha 0 shows the view was faded out.
        assertEquals(List.of("told", 0f), List.of(view.getTag(), view.getAlpha()));
        return view.getLeft();
    }

    @Test
    public void dismissSlidesTheViewOutBySwipeAndLayoutDirection() {
        // Swipe direction 0 follows the layout: right in LTR (left becomes 100), left in RTL
        // (-100). Direction 1 goes left even in LTR.
        assertEquals(100, dismissedLeft(0, View.LAYOUT_DIRECTION_LTR));
        assertEquals(-100, dismissedLeft(0, View.LAYOUT_DIRECTION_RTL));
        assertEquals(-100, dismissedLeft(1, View.LAYOUT_DIRECTION_LTR));
    }

    @Test
    public void sheetSwapsInsetsCallbackAndCoordinatorKeepsNewInsets() {
        SheetDialog dialog = new SheetDialog(context);
        dialog.behavior = new BottomSheetBehavior();
        CallbackDispatcher dispatcher = new CallbackDispatcher(2, dialog);
        WindowInsetsState insets = new WindowInsetsState(WindowInsets.CONSUMED);
        // assertSame checks that the very same insets object comes back, not an equal copy.
        assertSame(insets, dispatcher.onApplyWindowInsets(null, insets));
        dispatcher.onApplyWindowInsets(null, insets);
        // After two applications there is still exactly one callback, so applying insets replaces
        // the dialog's callback rather than adding another.
        assertEquals(List.of(dialog.insetsCallback), dialog.behavior.callbacks);

        CoordinatorLayout layout = new CoordinatorLayout(context);
        dispatcher = new CallbackDispatcher(0, layout);
        WindowInsetsState top = new WindowInsetsState(
                new WindowInsets.Builder().setSystemWindowInsets(Insets.of(0, 24, 0, 0)).build());
        assertSame(top, dispatcher.onApplyWindowInsets(layout, top));
        assertEquals(List.of(true, false),
                List.of(layout.mDrawStatusBarBackground, layout.willNotDraw()));
        // The consumed insets have no top inset, so drawing turns off and the layout skips drawing
        // again.
        dispatcher.onApplyWindowInsets(layout, insets);
        assertEquals(List.of(false, true),
                List.of(layout.mDrawStatusBarBackground, layout.willNotDraw()));
        // The flag is forced on by hand. Re-applying the same insets object must not recompute it.
        layout.mDrawStatusBarBackground = true;
        dispatcher.onApplyWindowInsets(layout, insets);
        assertTrue(layout.mDrawStatusBarBackground);
    }
}
