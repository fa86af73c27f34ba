/*
 * Carries a kind number and an exception, but run ignores both, so posting it changes nothing.
 */
package errors;

/**
 * Ends a failed validation on the main thread; its callback is not handed on, so there is nothing
 * to tell.
 */
public final class ErrorRunnable implements Runnable {
    public final int kind;
    public final Exception error;

    public ErrorRunnable(int kind, Exception error) {
        this.kind = kind;
        this.error = error;
    }

    @Override
    public void run() {
    }
}
