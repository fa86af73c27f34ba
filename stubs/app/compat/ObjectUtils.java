/* Stand-in for AndroidX core's ObjectsCompat equality helper. */
package app.compat;

import java.util.Objects;

public final class ObjectUtils {
    private ObjectUtils() {
    }

    public static boolean areEqual(Object a, Object b) {
        return Objects.equals(a, b);
    }
}
