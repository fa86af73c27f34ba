/*
 * Closes the given dialog on any click. kind is stored but onClick never reads it, so every kind
 * behaves the same.
 */
package feedback;

import android.view.View;

import dialog.AppDialog;

/**
 * Closes the dialog (kind 1: the feedback dialog's Cancel).
 */
public final class DismissClickListener implements View.OnClickListener {
    public final AppDialog dialog;
    public final int kind;

    public DismissClickListener(AppDialog dialog, int kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
