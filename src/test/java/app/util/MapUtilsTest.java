/*
 * Tests MapUtils.toMap over lists of Pair, MapUtils.mapCapacity and ArrayUtils.copyRange.
 */
package app.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.Test;

public class MapUtilsTest {
    @Test
    public void toMapPicksTheMapBySize() {
        assertSame(Collections.emptyMap(), MapUtils.toMap(new ArrayList()));
        Map one = MapUtils.toMap(new ArrayList(List.of(new Pair("a", 1))));
        assertEquals(Map.of("a", 1), one);
        assertThrows(UnsupportedOperationException.class, () -> one.put("b", 2));
        Map many = MapUtils.toMap(new ArrayList(List.of(new Pair("b", 1), new Pair("a", 2), new Pair("b", 3))));
        assertEquals("{b=3, a=2}", many.toString());
    }

    @Test
    public void capacityAndCopyRange() {
        assertEquals(List.of(-1, 3, 5, Integer.MAX_VALUE), List.of(MapUtils.mapCapacity(-1),
                MapUtils.mapCapacity(2), MapUtils.mapCapacity(3), MapUtils.mapCapacity(1 << 30)));
        Object[] destination = new Object[4];
        // Elements from index 1 up to but not including 3 land at the same indices, leaving both
        // ends null.
        ArrayUtils.copyRange(new Object[] {"a", "b", "c", "d"}, destination, 1, 1, 3);
        assertArrayEquals(new Object[] {null, "b", "c", null}, destination);
    }
}
