package feedback;

/**
 * Set on the license manager while periodic checks run.
 */
public interface PeriodicCheckListener {
}
