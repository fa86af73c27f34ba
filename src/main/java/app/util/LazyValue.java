/*
 * Stores a Kotlin Function0 and runs it on the first getValue call. A sentinel marks the
 * not-yet-computed state, so a computed null is still cached. Later reads skip the lock.
 */
package app.util;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

// Computes its value once under a lock and drops the initializer afterwards
public final class LazyValue implements Serializable {
    public volatile Object value;
    public Function0 initializer;
    public final Object lock;

    public LazyValue(Function0 initializer) {
        this.initializer = initializer;
        // The sentinel, not null, means "not computed", so an initializer returning null is still
        // cached.
        this.value = UninitializedValue.INSTANCE;
        // Locks on the instance itself.
        this.lock = this;
    }

    public Object getValue() {
        Object value = this.value;
        // Fast path: a volatile read without the lock once the value exists.
        if (value != UninitializedValue.INSTANCE) {
            return value;
        }
        Object value2;
        synchronized (this.lock) {
            // Re-read under the lock so a thread that waited does not run the initializer a second
            // time.
            value2 = this.value;
            if (value2 == UninitializedValue.INSTANCE) {
                Function0 initializer = this.initializer;
                Intrinsics.checkNotNull(initializer);
                value2 = initializer.invoke();
                this.value = value2;
                // Dropping the initializer frees whatever it captured; the re-check above stops it
                // from ever being invoked again.
                this.initializer = null;
            }
        }
        return value2;
    }

    @Override
    public String toString() {
        // Does not force computation; before the first getValue it returns the fixed message.
        return this.value != UninitializedValue.INSTANCE ? String.valueOf(getValue()) : "Lazy value not initialized yet.";
    }
}
