/*
 * A Runnable whose run method does nothing, so posting it has no effect.
 */
package app.feedback;

/**
 * Ends a validation on the main thread; its callback is not handed on, so there is nothing to tell.
 */
public final class DismissRunnable implements Runnable {
    @Override
    public void run() {
    }
}
