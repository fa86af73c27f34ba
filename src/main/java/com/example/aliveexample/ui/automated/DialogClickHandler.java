/*
 * Handles a dialog button press for one of two screens, chosen by kind, with fragment cast to the
 * type that kind expects. Kind 0 shares the automated test report: it builds the JSON and a file
 * and attaches the file as a content URI when FileProvider can map it. Otherwise it puts the JSON
 * in as text, and in both cases it opens a chooser. Any other kind zeroes the three stored result
 * counts of the stats screen and redraws it.
 */
package com.example.aliveexample.ui.automated;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentHostCallback;

import com.example.aliveexample.R;
import com.example.aliveexample.ui.stats.StatsFragment;

import java.io.File;

import app.compat.TestStats;
import report.ReportWriter;

/**
 * Dialog button listener: shares the automated test report,
 * or resets the stored counts on the stats screen.
 */
public final class DialogClickHandler implements DialogInterface.OnClickListener {
    public final int kind;
    public final Fragment fragment;

    public DialogClickHandler(int kind, Fragment fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.kind) {
            case 0:
                AutomatedTestFragment automatedTestFragment = (AutomatedTestFragment) this.fragment;
                // Stats are computed again at click time, so the shared duration runs up to this
                // press.
                TestStats stats = automatedTestFragment.createStats();
                ReportWriter exporter = automatedTestFragment.reporter;
                Context context = exporter.context;
                String json = ReportWriter.toJson(stats);
                Intent shareIntent;
                if (json == null) {
                    shareIntent = null;
                } else {
                    // A null file, or a file FileProvider cannot map, falls back to sending the
                    // JSON as plain text.
                    File file = exporter.write(stats);
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("application/json");
                    if (file != null) {
                        try {
                            // The authority is the package name plus ".fileprovider";
                            // getUriForFile throws IllegalArgumentException when the file lies
                            // outside the provider's configured paths.
                            Uri uri = FileProvider.getUriForFile(context,
                                    context.getPackageName() + ".fileprovider", file);
                            intent.putExtra(Intent.EXTRA_STREAM, uri);
                            // Lets the receiving app read the content URI.
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        } catch (IllegalArgumentException e) {
                            intent.setType("text/plain");
                            intent.putExtra(Intent.EXTRA_TEXT, json);
                        }
                    } else {
                        intent.setType("text/plain");
                        intent.putExtra(Intent.EXTRA_TEXT, json);
                    }
                    intent.putExtra(Intent.EXTRA_SUBJECT, "ALiveness Test Report");
                    shareIntent = intent;
                }
                if (shareIntent != null) {
                    Intent chooser = Intent.createChooser(shareIntent,
                            automatedTestFragment.getString(R.string.test_automated_share));
                    // A detached fragment has no host, so this throws rather than start the
                    // chooser.
                    FragmentHostCallback host = automatedTestFragment.mHost;
                    if (host == null) {
                        throw new IllegalStateException("Fragment " + automatedTestFragment
                                + " not attached to Activity");
                    }
                    ContextCompat.startActivity(host.mContext, chooser, null);
                    return;
                }
                return;
            default:
                // The wrapped store is cast to SharedPreferences; apply writes to disk in the
                // background but updates memory at once, so refreshStats below reads zeros.
                StatsFragment statsFragment = (StatsFragment) this.fragment;
                ((SharedPreferences) statsFragment.store.wrapped).edit()
                        .putInt("alive_count", 0)
                        .putInt("not_alive_count", 0)
                        .putInt("error_count", 0)
                        .apply();
                statsFragment.refreshStats();
                return;
        }
    }
}
