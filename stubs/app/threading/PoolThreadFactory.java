/* Stand-in for the thread factory that ThreadPoolHolder gives its pool. */
package app.threading;

import java.util.concurrent.ThreadFactory;

public final class PoolThreadFactory implements ThreadFactory {
    @Override
    public Thread newThread(Runnable runnable) {
        return new Thread(runnable);
    }
}
