/*
 * Receives a finished task's result string or its numeric error code.
 */
package info.evromex.alive;

public interface TaskListener {
    void onTaskResult(String taskResult);
    void onTaskError(int errorCode);
}
