/*
 * Robolectric tests of the colour-state code. ColorStateListParser reads a sample state list and
 * colours are picked for state sets, covering alpha, nested lists, fallbacks and a lightness
 * target. The tests then cover ResourcesThemeKey equality and what MultiTaskRunnable and
 * UiStateRunnable do to their targets, including release of a holder when the task throws.
 */
package app.colorstate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import androidx.profileinstaller.ProfileInstallerInitializer;

import com.example.aliveexample.R;
import com.google.android.material.sidesheet.SideSheetBehavior;

import java.lang.ref.WeakReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ColorStateTest {
    private final Resources res = RuntimeEnvironment.getApplication().getResources();

    /**
     * Parses the sample list anew on each call and returns the colour for the given states,
     * passing 0 as the colour to use when nothing matches.
     */
    private int colorFor(Resources.Theme theme, int... states) throws Exception {
        return ColorStateListParser.createFromXml(res, res.getXml(R.color.state_list_sample), theme)
                .getColorForState(states, 0);
    }

    @Test
    public void parsesStatesAlphaNestedListsAndFallbacks() throws Exception {
        // android:alpha 0.5: 127.5 rounds to 128
        assertEquals(0x800000FF, colorFor(null, android.R.attr.state_pressed));
        // enabled="false" is kept negated; the nested list's default colour, app:alpha 0.25 -> 64
        int nested = res.getColorStateList(android.R.color.primary_text_dark, null).getDefaultColor();
        // Shifting 64 left by 24 sets the alpha byte, while the mask keeps only the nested
        // colour's red, green and blue.
        assertEquals(64 << 24 | nested & 0xFFFFFF, colorFor(null));
        assertEquals(colorFor(null), colorFor(res.newTheme()));
        // a reference to no colour list falls back to its value, no colour at all to 0xFFFF00FF
        int enabled = android.R.attr.state_enabled;
        assertEquals(res.getInteger(android.R.integer.config_shortAnimTime),
                colorFor(null, enabled, android.R.attr.state_focused));
        assertEquals(0xFFFF00FF, colorFor(null, enabled));
    }

    @Test
    public void lStarGivesThatLightnessAtTheSameHue() throws Exception {
        int color = colorFor(null, android.R.attr.state_enabled, android.R.attr.state_selected);
        // Turns relative luminance Y into L* with 116·∛Y − 16; an L* of 70 needs Y of about 0.41,
        // and the result must be within 0.5 of 70.
        assertEquals(70.0, 116.0 * Math.cbrt(Color.luminance(color)) - 16.0, 0.5);
        // The hue must stay within 2 of the reference colour's CamColor hue, and unequal red and
        // blue rule out a grey.
        assertEquals(CamColor.fromColor(0xFF3366CC).hue, CamColor.fromColor(color).hue, 2.0);
        assertNotEquals(Color.red(color), Color.blue(color));
    }

    @Test
    public void themeKeyComparesResourcesAndTheme() {
        Resources.Theme theme = res.newTheme();
        assertEquals(new ResourcesThemeKey(res, null), new ResourcesThemeKey(res, null));
        assertNotEquals(new ResourcesThemeKey(res, theme), new ResourcesThemeKey(res, null));
    }

    @Test
    public void runnableKinds() {
        TextView text = new TextView(RuntimeEnvironment.getApplication());
        new MultiTaskRunnable(new ColorUtils(text), 0, Typeface.MONOSPACE).run();
        assertSame(Typeface.MONOSPACE, text.getTypeface());
        new UiStateRunnable(new ColorUtils(text), Color.RED, 0).run();
        assertEquals(Color.RED, text.getCurrentTextColor());

        // With this target and argument the runnable posts work on the main looper instead of
        // acting at once, and that work starts 5000 to 6000 ms ahead of the uptime clock.
        new MultiTaskRunnable(new ProfileInstallerInitializer(), 1, text.getContext()).run();
        long delay = shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().toMillis() - SystemClock.uptimeMillis();
        assertTrue(delay >= 5000 && delay < 6000);

        SideSheetBehavior behavior = new SideSheetBehavior();
        // The behavior belongs to no layout, so its view reference is set by hand to give the
        // runnable a view to make invisible.
        behavior.viewRef = new WeakReference<>(text);
        new UiStateRunnable(behavior, 5, 1).run();
        assertEquals(View.INVISIBLE, text.getVisibility());
    }

    @Test
    public void holderIsReleasedEvenWhenTheTaskThrows() {
        int[] released = {0};
        Runnable failing = () -> {
            throw new IllegalStateException();
        };
        assertThrows(IllegalStateException.class,
                () -> new MultiTaskRunnable((tasks.ResourceHolder) () -> released[0]++, 2, failing).run());
        assertEquals(1, released[0]);
    }
}
