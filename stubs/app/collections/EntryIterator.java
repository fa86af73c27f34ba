/* Stand-in for the entry iterator of AndroidX arch-core's SafeIterableMap: it stays correct while entries are removed. */
package app.collections;

import java.util.Iterator;

public class EntryIterator implements Iterator, RemovalListener {
    /** 0 walks next links (start is the head), any other kind walks prev links (start is the tail). */
    private final int kind;
    private ListNode next;
    private ListNode expectedEnd;

    public EntryIterator(ListNode start, ListNode expectedEnd, int kind) {
        this.next = start;
        this.expectedEnd = expectedEnd;
        this.kind = kind;
    }

    @Override
    public boolean hasNext() {
        return next != null;
    }

    @Override
    public Object next() {
        ListNode result = next;
        next = following(next);
        return result;
    }

    @Override
    public void onEntryRemoved(ListNode node) {
        if (node == expectedEnd && node == next) {
            // The last entry left to return goes: nothing remains.
            next = null;
            expectedEnd = null;
        }
        if (node == expectedEnd) {
            expectedEnd = kind == 0 ? expectedEnd.prev : expectedEnd.next;
        }
        if (node == next) {
            next = following(next);
        }
    }

    /** The entry after the given one, or null when the given one is the end. */
    private ListNode following(ListNode node) {
        if (node == expectedEnd || expectedEnd == null) {
            return null;
        }
        return kind == 0 ? node.next : node.prev;
    }
}
