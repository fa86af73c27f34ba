/*
 * ServerTask posts notifyStatus when the key is valid, onCheckFailed when it isn't, and
 * onCheckError on an exception.
 */
package feedback;

/**
 * Told on the main thread how a revalidation with the server ended.
 */
public interface LicenseStatusCallback {
    void notifyStatus();

    void onCheckFailed();

    void onCheckError();
}
