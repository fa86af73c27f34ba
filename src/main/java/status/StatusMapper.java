/*
 * Both methods subtract one, so state 4 maps to 3 and sample 1 maps to 0. Out-of-range input is
 * not checked: 0 gives -1.
 */
package status;

/**
 * Maps the 1-based sample and test-state numbers to 0-based indexes: samples 1 alive, 2 not alive,
 * 3 error; states 1 initialising, 2 ready, 3 testing, 4 alive, 5 not alive or error, 6 a result
 * that may be submitted.
 */
public final class StatusMapper {
    private StatusMapper() {
    }

    public static int map(int status) {
        return status - 1;
    }

    public static int toIndex(int sample) {
        return sample - 1;
    }
}
