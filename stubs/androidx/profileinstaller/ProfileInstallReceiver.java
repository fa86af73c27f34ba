/* Stand-in for AndroidX profileinstaller's ProfileInstallReceiver: a platform BroadcastReceiver
 * whose result code CompatWrapper sets. There is no ART profile to install under this host. */
package androidx.profileinstaller;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class ProfileInstallReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // Nothing to install here.
    }
}
