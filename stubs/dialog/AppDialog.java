/* Stand-in for AndroidX AppCompat's dialog, under the name this app's files use: a platform
 * Dialog. */
package dialog;

import android.app.Dialog;
import android.content.Context;

import ui.FeedbackCallback;

public class AppDialog extends Dialog implements FeedbackCallback {
    public AppDialog(Context context) {
        super(context);
    }
}
