/* Stand-in for AndroidX AppCompat's dialog builder: params.view is the content, params.cancelable
 * (true unless set) whether back or an outside tap may close it; create() makes the platform dialog. */
package dialog;

import android.content.Context;
import android.view.View;

public class DialogBuilder {
    public static class Params {
        public View view;
        public boolean cancelable = true;
    }

    public final Params params = new Params();
    private final Context context;

    public DialogBuilder(Context context) {
        this.context = context;
    }

    public AppDialog create() {
        AppDialog dialog = new AppDialog(context);
        dialog.setContentView(params.view);
        dialog.setCancelable(params.cancelable);
        return dialog;
    }
}
