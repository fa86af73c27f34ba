/*
 * Copies the report JSON shown in the report dialog to the clipboard when the dialog's Copy button
 * is pressed.
 */
package com.example.aliveexample.ui.automated;

import android.widget.Toast;

/** Copies the test report text to the clipboard. */
public final class ReportCopyListener implements android.content.DialogInterface.OnClickListener {
    public final AutomatedTestFragment fragment;
    public final String reportText;

    public ReportCopyListener(AutomatedTestFragment fragment, String reportText) {
        this.fragment = fragment;
        this.reportText = reportText;
    }

    @Override
    public final void onClick(android.content.DialogInterface dialog, int which) {
        android.content.ClipboardManager cm = (android.content.ClipboardManager)
                fragment.requireContext().getSystemService(android.content.Context.CLIPBOARD_SERVICE);
        // The text was fixed when the dialog was built, so it matches what the dialog shows; the
        // first argument is only the clip's label.
        cm.setPrimaryClip(android.content.ClipData.newPlainText("ALiveness Report", reportText));
        // A short toast confirms the copy.
        Toast.makeText(fragment.requireContext(), "Report copied to clipboard", Toast.LENGTH_SHORT).show();
    }
}
