/*
 * Provides one lazily built shared holder using double-checked locking. Kind 1 creates a plain
 * lock object and a four-thread fixed pool from PoolThreadFactory. Other kinds store a freshly
 * built kind-1 holder as their `lock`.
 */
package app.threading;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public final class ThreadPoolHolder {

    /**
     * Volatile so a thread taking the unlocked fast path sees a fully constructed holder.
     */
    public static volatile ThreadPoolHolder instance;
    // Kind 1 keeps a plain lock object here; any other kind keeps a kind-1 holder instead
    public final Object lock;

    public ThreadPoolHolder(int kind) {
        if (kind == 1) {
            this.lock = new Object();
            ThreadFactory factory = new PoolThreadFactory();
            Executors.newFixedThreadPool(4, factory);
        } else {
            this.lock = new ThreadPoolHolder(1);
        }
    }

    public static ThreadPoolHolder getInstance() {
        // Fast path: once set, callers return without locking.
        ThreadPoolHolder result = instance;
        if (result != null) {
            return result;
        }
        synchronized (ThreadPoolHolder.class) {
            // Re-checked under the class lock so two racing first callers still build one holder.
            if (instance == null) {
                instance = new ThreadPoolHolder(0);
            }
            result = instance;
        }
        return result;
    }
}
