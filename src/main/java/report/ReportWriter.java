/*
 * Turns a TestStats into two-space indented JSON and saves it as a timestamped file in the reports
 * folder. The rates sit in a nested object under sample_rate_hz. write returns null when the JSON
 * can't be built or the file can't be written. kind is stored but never read.
 */
package report;

import android.content.Context;

import app.compat.TestStats;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Writes automated test reports as JSON (kind 1).
 */
public final class ReportWriter {
    public final Context context;
    public final int kind;

    public ReportWriter(Context context, int kind) {
        this.context = context;
        this.kind = kind;
    }

    /** The report as indented JSON text, or null when it can't be made. */
    public static String toJson(TestStats stats) {
        try {
            // Floats widen to double here, so a rate of 0.1f appears as 0.10000000149011612. A NaN
            // or infinite rate makes put throw, and toJson then returns null.
            JSONObject rates = new JSONObject()
                    .put("min", stats.minRate)
                    .put("max", stats.maxRate)
                    .put("avg", stats.avgRate);
            return new JSONObject()
                    .put("total_samples", stats.sampleCount)
                    .put("alive", stats.aliveCount)
                    .put("not_alive", stats.notAliveCount)
                    .put("error", stats.errorCount)
                    .put("duration_seconds", stats.durationSeconds)
                    .put("sample_rate_hz", rates)
                    .toString(2);
        } catch (JSONException e) {
            return null;
        }
    }

    /** Writes the report into files/reports and returns the file, or null on failure. */
    public File write(TestStats stats) {
        String json = toJson(stats);
        if (json == null) {
            return null;
        }
        // The file name uses a millisecond timestamp. Two writes in the same millisecond would
        // target the same file, and the second would replace the first.
        File file = new File(ReportSetup.init(context), "report_" + System.currentTimeMillis() + ".json");
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
            return file;
        } catch (IOException e) {
            return null;
        }
    }
}
