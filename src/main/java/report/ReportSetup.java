/*
 * Returns the reports folder inside the app's files directory, creating it if needed.
 */
package report;

import android.content.Context;

import java.io.File;

/**
 * Makes the folder that automated test reports are written to.
 */
public final class ReportSetup {
    private ReportSetup() {
    }

    public static File init(Context context) {
        File dir = new File(context.getFilesDir(), "reports");
        // The result of mkdirs is ignored. If creation fails, the later file write throws
        // IOException, and ReportWriter turns that into null.
        dir.mkdirs();
        return dir;
    }
}
