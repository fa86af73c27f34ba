/* Stand-in for the holder that MultiTaskRunnable kind 2 releases once its task has run. */
package tasks;

public interface ResourceHolder {
    void release();
}
