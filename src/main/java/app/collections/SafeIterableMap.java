/*
 * Keeps entries in a doubly linked list from head to tail and records every iterator it hands out
 * in a weak map. A removal can then notify iterators that are still reachable, while unreferenced
 * ones drop out on their own. Equality, hashing and the string form all walk the list through
 * those registered iterators.
 */
package app.collections;

import java.util.Iterator;
import java.util.Map;
import java.util.WeakHashMap;

public class SafeIterableMap implements Iterable {
    public ListNode head;
    /**
     * The keys are the live iterators and the value is unused; weak keys let collected iterators
     * leave without being unregistered.
     */
    public final WeakHashMap iterators = new WeakHashMap();
    public ListNode tail;
    public int size = 0;

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof SafeIterableMap)) {
            return false;
        }
        SafeIterableMap safeIterableMap = (SafeIterableMap) obj;
        // Sizes are compared first, then entries pair by pair in list order, so the same pairs in
        // a different order are unequal.
        if (this.size != safeIterableMap.size) {
            return false;
        }
        Iterator it = iterator();
        Iterator otherIt = safeIterableMap.iterator();
        while (true) {
            if (!it.hasNext() || !otherIt.hasNext()) {
                break;
            }
            Map.Entry entry = (Map.Entry) it.next();
            Object next = otherIt.next();
            if ((entry == null && next != null) || (entry != null && !entry.equals(next))) {
                return false;
            }
        }
        // Both walks must end together for the maps to be equal.
        return !it.hasNext() && !otherIt.hasNext();
    }

    public ListNode findEntry(Object obj) {
        ListNode listNode = this.head;
        // A linear scan from head using the stored key's equals; it returns null when no key
        // matches.
        while (listNode != null && !listNode.key.equals(obj)) {
            listNode = listNode.next;
        }
        return listNode;
    }

    public Object removeEntry(Object obj) {
        ListNode findEntry = findEntry(obj);
        if (findEntry == null) {
            return null;
        }
        this.size--;
        WeakHashMap weakHashMap = this.iterators;
        // Iterators are notified before the node is unlinked, while its prev and next links are
        // still intact.
        if (!weakHashMap.isEmpty()) {
            // Tell every live iterator about the removal
            Iterator it = weakHashMap.keySet().iterator();
            while (it.hasNext()) {
                ((RemovalListener) it.next()).onEntryRemoved(findEntry);
            }
        }
        // Unlinking moves head or tail when the node sits at an end. Example: removing the only
        // node sets both head and tail to null.
        ListNode listNode = findEntry.prev;
        if (listNode != null) {
            listNode.next = findEntry.next;
        } else {
            this.head = findEntry.next;
        }
        ListNode listNode2 = findEntry.next;
        if (listNode2 != null) {
            listNode2.prev = listNode;
        } else {
            this.tail = listNode;
        }
        findEntry.next = null;
        findEntry.prev = null;
        // Returns the removed value, or null when the key was absent.
        return findEntry.value;
    }

    @Override
    public final int hashCode() {
        Iterator it = iterator();
        int i = 0;
        while (true) {
            if (!it.hasNext()) {
                return i;
            }
            // The sum of entry hash codes does not depend on order, which matches Map's hashing of
            // entry sets.
            i += ((Map.Entry) it.next()).hashCode();
        }
    }

    @Override
    public final Iterator iterator() {
        EntryIterator entryIterator = new EntryIterator(this.head, this.tail, 0);
        // Every iterator, including the ones equals, hashCode and toString create, is registered
        // so it hears about removals.
        this.iterators.put(entryIterator, Boolean.FALSE);
        return entryIterator;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("[");
        Iterator it = iterator();
        while (true) {
            if (!it.hasNext()) {
                sb.append("]");
                return sb.toString();
            }
            sb.append(((Map.Entry) it.next()).toString());
            if (it.hasNext()) {
                sb.append(", ");
            }
        }
    }
}
