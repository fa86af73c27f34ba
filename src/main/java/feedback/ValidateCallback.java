package feedback;

/**
 * Given to validateLicense.
 */
public interface ValidateCallback {
}
