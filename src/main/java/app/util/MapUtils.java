/*
 * Sizes and builds maps from lists of pairs, choosing an empty, singleton or insertion-ordered map
 * by the list's size.
 */
package app.util;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public abstract class MapUtils {
    public static int mapCapacity(int i) {
        // Capacity for i entries at load factor 0.75: below 3 it is i+1, below 2^30 it is i/0.75+1
        // truncated, and from there on Integer.MAX_VALUE; negative values come back unchanged.
        // Example: 6 gives 8+1 = 9.
        return i >= 0 ? i < 3 ? i + 1 : i < 1073741824 ? (int) ((i / 0.75f) + 1.0f) : Integer.MAX_VALUE : i;
    }

    public static Map toMap(ArrayList arrayList) {
        // Empty and one-pair lists return immutable maps; only two or more pairs give a mutable
        // LinkedHashMap in list order, where a later duplicate key overwrites the earlier value.
        Map map = Collections.emptyMap();
        int size = arrayList.size();
        if (size == 0) {
            return map;
        }
        if (size != 1) {
            Map linkedHashMap = new LinkedHashMap(mapCapacity(arrayList.size()));
            Iterator it = arrayList.iterator();
            while (it.hasNext()) {
                Pair pair = (Pair) it.next();
                linkedHashMap.put(pair.first, pair.second);
            }
            return linkedHashMap;
        }
        Pair pair = (Pair) arrayList.get(0);
        Intrinsics.checkNotNullParameter(pair, "pair");
        Map singletonMap = Collections.singletonMap(pair.first, pair.second);
        Intrinsics.checkNotNullExpressionValue(singletonMap, "singletonMap(pair.first, pair.second)");
        return singletonMap;
    }
}
