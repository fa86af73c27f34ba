/* Stand-in for AndroidX profileinstaller's handler helper: a platform Handler on the given looper. */
package profile;

import android.os.Handler;
import android.os.Looper;

public final class HandlerFactory {
    private HandlerFactory() {
    }

    public static Handler create(Looper looper) {
        return new Handler(looper);
    }
}
