/*
 * Abstract callback that RegisterTask posts to the main handler once a registration has been
 * stored.
 */
package app.feedback;

/**
 * Told on the main thread that the registration succeeded.
 */
public abstract class ViewHolderBase {
    public abstract void onRegistered();
}
