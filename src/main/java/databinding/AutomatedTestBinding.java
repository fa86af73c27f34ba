/*
 * Holds the views of the automated test screen in final fields, all passed in by the caller. The
 * constructor looks up nothing, so each argument must already be the matching view of the inflated
 * layout, in the given order.
 */
package databinding;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.slider.Slider;
import com.google.android.material.textfield.TextInputEditText;

/**
 * The views of the automated test screen.
 */
public final class AutomatedTestBinding {
    public final LinearLayout root;
    public final MaterialButton startButton;
    public final Slider intervalSlider;
    public final TextView intervalValueText;
    public final TextView descriptionText;
    public final MaterialButton reportButton;
    public final TextView aliveCountText;
    public final TextView errorCountText;
    public final TextView notAliveCountText;
    public final TextView sampleCountText;
    public final TextInputEditText maxSamplesInput;

    /**
     * errorCountText comes before notAliveCountText here, unlike the alive, not alive, error order
     * used elsewhere. Both are TextViews, so swapped arguments still compile and show each count
     * in the other's place.
     */
    public AutomatedTestBinding(LinearLayout root, MaterialButton startButton, Slider intervalSlider,
                                TextView intervalValueText, TextView descriptionText, MaterialButton reportButton,
                                TextView aliveCountText, TextView errorCountText, TextView notAliveCountText,
                                TextView sampleCountText, TextInputEditText maxSamplesInput) {
        this.root = root;
        this.startButton = startButton;
        this.intervalSlider = intervalSlider;
        this.intervalValueText = intervalValueText;
        this.descriptionText = descriptionText;
        this.reportButton = reportButton;
        this.aliveCountText = aliveCountText;
        this.errorCountText = errorCountText;
        this.notAliveCountText = notAliveCountText;
        this.sampleCountText = sampleCountText;
        this.maxSamplesInput = maxSamplesInput;
    }
}
