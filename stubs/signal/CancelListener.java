/* Stand-in for AndroidX core's CancellationSignal.OnCancelListener as this app names it. */
package signal;

public interface CancelListener {
    void onCancel();
}
