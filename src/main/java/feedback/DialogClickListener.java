/*
 * Handles the demo dialog's Premium button. The demo dialog is dismissed before the activity's
 * options dialog opens, so only one of the two shows at a time.
 */
package feedback;

import android.view.View;

import com.example.aliveexample.MainActivity;

import dialog.AppDialog;

/**
 * The demo dialog's Premium button: closes it and opens the feedback dialog.
 */
public final class DialogClickListener implements View.OnClickListener {
    public final MainActivity activity;
    public final AppDialog dialog;

    public DialogClickListener(MainActivity activity, AppDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        activity.showOptionsDialog();
    }
}
