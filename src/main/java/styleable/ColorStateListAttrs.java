/*
 * Positions in attrs are the indexes that a TypedArray from obtainAttributes uses for its values.
 * Inserting or reordering entries shifts every index that callers read.
 */
package styleable;

import com.example.aliveexample.R;

/**
 * The attributes a color state list item is read with, by index: 0 android:color, 1 android:alpha,
 * 2 android:lStar, 3 app alpha, 4 app lStar. The array is sorted ascending, as obtainAttributes
 * requires.
 */
public final class ColorStateListAttrs {
    public static final int[] attrs = {
            android.R.attr.color,
            android.R.attr.alpha,
            android.R.attr.lStar,
            R.attr.alpha,
            R.attr.lStar};

    private ColorStateListAttrs() {
    }
}
