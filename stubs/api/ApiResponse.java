/* Stand-in for the obfuscated AndroidX AppCompat dialog builder that this app's files call
 * api.ApiResponse: params.view is the content, params.cancelable (true unless set) whether back or
 * an outside tap may close it; create() makes the platform dialog. */
package api;

import android.content.Context;
import android.view.View;

import dialog.AppDialog;

public class ApiResponse {
    public static class Params {
        public View view;
        public boolean cancelable = true;
    }

    public final Params params = new Params();
    private final Context context;

    public ApiResponse(Context context) {
        this.context = context;
    }

    public AppDialog create() {
        AppDialog dialog = new AppDialog(context);
        dialog.setContentView(params.view);
        dialog.setCancelable(params.cancelable);
        return dialog;
    }
}
