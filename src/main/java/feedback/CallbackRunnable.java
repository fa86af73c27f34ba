/*
 * Posted to report a failed check. run always calls onCheckFailed on the stored callback, whatever
 * the kind, so kind only labels the cause.
 */
package feedback;

/**
 * Reports a failed check to the callback (kind 0: no license key is stored).
 */
public final class CallbackRunnable implements Runnable {
    public final LicenseStatusCallback callback;
    public final int kind;

    public CallbackRunnable(LicenseStatusCallback callback, int kind) {
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public void run() {
        callback.onCheckFailed();
    }
}
