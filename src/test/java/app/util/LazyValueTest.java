/*
 * Tests LazyValue's one-off initialisation and Pair's equality and hash.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

public class LazyValueTest {
    @Test
    public void initialisesOnceAndRetriesAfterAThrow() {
        int[] calls = {0};
        // The first supplier call throws and the second returns "v". A throw leaves the value
        // unset, so the next read retries, and after a success the supplier is not run again.
        LazyValue lazy = new LazyValue(() -> {
            if (calls[0]++ == 0) {
                throw new IllegalStateException();
            }
            return "v";
        });
        assertThrows(IllegalStateException.class, lazy::getValue);
        assertEquals("Lazy value not initialized yet.", lazy.toString());
        assertEquals("v", lazy.getValue());
        assertEquals("v", lazy.getValue());
        assertEquals("v", lazy.toString());
        assertEquals(2, calls[0]);
    }

    @Test
    public void pairComparesBothElementsAndHashesNullAsZero() {
        assertEquals(new Pair(null, "b"), new Pair(null, "b"));
        assertNotEquals(new Pair("a", "b"), new Pair("a", "c"));
        // The hash is 31 times the first element's hash plus the second's: (3, 5) gives 98, and a
        // null first element counts as 0, giving 5.
        assertEquals(3 * 31 + 5, new Pair(3, 5).hashCode());
        assertEquals(5, new Pair(null, 5).hashCode());
    }
}
