/* Stand-in for the TextView helper that CompatWrapper kind 14 wraps: it keeps the TextView. */
package textview;

import android.widget.TextView;

public class TextViewHelper {
    public final TextView textView;

    public TextViewHelper(TextView textView) {
        this.textView = textView;
    }
}
