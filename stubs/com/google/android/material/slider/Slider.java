/* Stand-in for Material Components' Slider: a plain platform view holding its value (1.0)
 * and its change listeners in l. */
package com.google.android.material.slider;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;

public class Slider extends View {
    public final ArrayList<Object> l = new ArrayList<>();
    private final float value = 1.0f;

    public Slider(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public float getValue() {
        return value;
    }
}
