/*
 * Copies source elements from startIndex up to but not including endIndex into destination at
 * destinationOffset, after null checks on both arrays. Example: start 2, end 5, offset 0 copies
 * three elements into destination[0..2].
 */
package app.util;

import kotlin.jvm.internal.Intrinsics;

public abstract class ArrayUtils {
    public static final void copyRange(Object[] source, Object[] destination, int destinationOffset, int startIndex, int endIndex) {
        Intrinsics.checkNotNullParameter(source, "<this>");
        Intrinsics.checkNotNullParameter(destination, "destination");
        System.arraycopy(source, startIndex, destination, destinationOffset, endIndex - startIndex);
    }
}
