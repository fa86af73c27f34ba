/*
 * Looks up the liveness test screen's views by id from an already inflated root, once, in the
 * constructor. TestFragment builds it in onCreateView and sets it to null in onDestroyView.
 */
package databinding;

import android.view.View;
import android.widget.TextView;

import com.example.aliveexample.R;
import com.google.android.material.button.MaterialButton;

/**
 * The views of the liveness test screen.
 */
public final class FragmentTestBinding {
    public final View root;
    public final TextView statusText;
    public final TextView messageView;
    public final View progressView;
    public final MaterialButton actionButton;
    public final View spinner;
    public final View successIcon;
    public final View hintText;

    public FragmentTestBinding(View root) {
        this.root = root;
        // findViewById returns null for an id that the layout lacks, so a field can end up null
        // with no error raised here.
        this.statusText = root.findViewById(R.id.statusText);
        this.messageView = root.findViewById(R.id.messageView);
        this.progressView = root.findViewById(R.id.progressView);
        this.actionButton = root.findViewById(R.id.actionButton);
        this.spinner = root.findViewById(R.id.spinner);
        this.successIcon = root.findViewById(R.id.successIcon);
        this.hintText = root.findViewById(R.id.hintText);
    }
}
