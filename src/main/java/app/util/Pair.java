/*
 * Immutable two-value holder whose equality and hash use both elements and treat null elements as
 * equal to each other.
 */
package app.util;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

public final class Pair implements Serializable {
    public final Object first;
    public final Object second;

    public Pair(Object a, Object b) {
        this.first = a;
        this.second = b;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Pair)) {
            return false;
        }
        Pair other = (Pair) obj;
        // Null-safe comparison of each element in turn.
        return Intrinsics.areEqual(this.first, other.first) && Intrinsics.areEqual(this.second, other.second);
    }

    @Override
    public int hashCode() {
        Object a = this.first;
        int hashCode = 0;
        // Null elements hash as 0, e.g. first hashing to 2 and second to 3 gives 2 * 31 + 3 = 65.
        int hashCode2 = (a == null ? 0 : a.hashCode()) * 31;
        Object obj = this.second;
        if (obj != null) {
            hashCode = obj.hashCode();
        }
        return hashCode2 + hashCode;
    }

    @Override
    public String toString() {
        return "(" + this.first + ", " + this.second + ")";
    }
}
