/* Stand-in for AndroidX profileinstaller's delayed install task that MultiTaskRunnable kind 1
 * posts. There is no ART profile to write under this host, so running it does nothing. */
package profile;

import android.content.Context;

public class DelayedContextTask implements Runnable {
    public final Context context;
    public final int kind;

    public DelayedContextTask(Context context, int kind) {
        this.context = context;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Nothing to install here.
    }
}
