/*
 * Holds the root ConstraintLayout of activity_main together with its bottom navigation and two
 * buttons. The constructor receives every view ready-made and looks nothing up, so the caller must
 * find each view in the inflated layout before building this object.
 */
package databinding;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.button.MaterialButton;

/**
 * The views of activity_main that MainActivity binds.
 */
public final class ActivityMainBinding {
    public final ConstraintLayout root;
    public final BottomNavigationView navView;
    public final MaterialButton takeScreenButton;
    public final MaterialButton feedbackButton;

    public ActivityMainBinding(ConstraintLayout root, BottomNavigationView navView, MaterialButton takeScreenButton,
                               MaterialButton feedbackButton) {
        this.root = root;
        this.navView = navView;
        this.takeScreenButton = takeScreenButton;
        this.feedbackButton = feedbackButton;
    }
}
