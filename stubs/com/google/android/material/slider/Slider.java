/* Stand-in for Material Components' Slider: a platform SeekBar the user moves in steps of 0.1
 * (the layout gives its range in steps); getValue() is the chosen value, and changeListeners holds
 * the change listeners added to it. */
package com.google.android.material.slider;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

import java.util.ArrayList;

public class Slider extends SeekBar {
    public final ArrayList<Object> changeListeners = new ArrayList<>();

    public Slider(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public float getValue() {
        return getProgress() / 10f;
    }
}
