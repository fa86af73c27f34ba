package app.util2;

import androidx.emoji2.text.q_2;

import kotlin.jvm.internal.Intrinsics;

public abstract class ArrayUtils extends q_2 {
    public static final void copyRange(Object[] source, Object[] destination, int destinationOffset, int startIndex, int endIndex) {
        Intrinsics.checkNotNullParameter(source, "<this>");
        Intrinsics.checkNotNullParameter(destination, "destination");
        System.arraycopy(source, startIndex, destination, destinationOffset, endIndex - startIndex);
    }
}
