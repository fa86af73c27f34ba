/* Stand-in for the removal listener of AndroidX arch-core's SafeIterableMap: told about an entry before it is unlinked. */
package app.collections;

public interface RemovalListener {
    void onEntryRemoved(ListNode node);
}
