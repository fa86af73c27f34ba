/*
 * Tests SafeIterableMap as a doubly linked list of ListNode entries. The helper builds maps by
 * linking nodes through head, tail and size directly, and the tests check order, equality and hash
 * by entries, removal by key, and what a live iterator sees after removals.
 */
package app.collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import java.util.Iterator;

import org.junit.Test;

public class SafeIterableMapTest {
    // the class has no put
    private static SafeIterableMap map(String... keys) {
        SafeIterableMap map = new SafeIterableMap();
        for (String key : keys) {
            ListNode node = new ListNode(key, key.toUpperCase());
            node.prev = map.tail;
            if (map.tail == null) {
                map.head = node;
            } else {
                map.tail.next = node;
            }
            map.tail = node;
            map.size++;
        }
        return map;
    }

    @Test
    public void iteratesInOrderAndComparesByEntries() {
        SafeIterableMap map = map("a", "b", "c");
        assertEquals("[a=A, b=B, c=C]", map.toString());
        assertEquals(map("a", "b", "c"), map);
        assertEquals(map("a", "b", "c").hashCode(), map.hashCode());
        assertNotEquals(map("a", "b"), map);
        assertNotEquals(map("a", "b", "d"), map);
    }

    @Test
    public void removeEntryUnlinksAndReturnsTheValue() {
        SafeIterableMap map = map("a", "b", "c");
        assertNull(map.removeEntry("x"));
        assertEquals("A", map.removeEntry("a"));
        assertEquals("C", map.removeEntry("c"));
        assertEquals(1, map.size);
        assertEquals("[b=B]", map.toString());
    }

    @Test
    public void removalDuringIterationIsToldToLiveIterators() {
        SafeIterableMap map = map("a", "b", "c", "d");
        Iterator it = map.iterator();
        assertEquals("a", ((ListNode) it.next()).key);
        // Here b is the iterator's next node and d is the tail, so the iterator must step from a
        // straight to c and then end.
        map.removeEntry("b");
        map.removeEntry("d");
        assertEquals("c", ((ListNode) it.next()).key);
        assertFalse(it.hasNext());
    }
}
