/*
 * Integer status codes: zero for success and a distinct negative value for each failure kind,
 * covering general, creation, initialization, license, sensor, motion, sampling, feature
 * extraction and model failures.
 */
package info.evromex.alive;

/**
 * The constants are package-private, so only classes in this package can read them.
 */
public final class TaskStatus {
    static final int ALivenessSuccess = 0;
    static final int ALivenessError = -1;
    static final int ALivenessCreateError = -2;
    /**
     * NativeClient.revalidateLicense returns this value when no native instance exists.
     */
    static final int ALivenessNotInitialized = -3;
    static final int ALivenessLicenseNotValid = -4;
    static final int ALivenessLicenseExpired = -5;
    static final int ALivenessLicenseSuspended = -6;
    static final int ALivenessLicenseTooManyMachines = -7;
    static final int ALivenessLicenseNetworkError = -8;
    static final int ALivenessLicenseSignatureInvalid = -9;
    static final int ALivenessSensorError = -10;
    static final int ALivenessExcessiveMotion = -11;
    static final int ALivenessLowSampleRate = -12;
    static final int ALivenessInsufficientData = -13;
    static final int ALivenessFeatureExtractionFailed = -14;
    static final int ALivenessModelInferenceFailed = -15;
}
