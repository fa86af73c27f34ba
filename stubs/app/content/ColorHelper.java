/* Stand-in for AndroidX Core's ContextCompat.getColor, under the name this app's files use. */
package app.content;

import android.content.Context;

public final class ColorHelper {
    private ColorHelper() {
    }

    public static int getColor(Context context, int id) {
        return context.getColor(id);
    }
}
