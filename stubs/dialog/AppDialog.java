/* Stand-in for AndroidX AppCompat's dialog, under the name this app's files use: a platform
 * Dialog in the theme's alert dialog theme, as wide as an alert dialog. */
package dialog;

import android.app.Dialog;
import android.content.Context;
import android.util.TypedValue;

import ui.FeedbackCallback;

public class AppDialog extends Dialog implements FeedbackCallback {
    public AppDialog(Context context) {
        super(context, alertDialogTheme(context));
    }

    private static int alertDialogTheme(Context context) {
        TypedValue value = new TypedValue();
        context.getTheme().resolveAttribute(android.R.attr.alertDialogTheme, value, true);
        return value.resourceId;
    }
}
