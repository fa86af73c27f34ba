/* Stand-in for the helper CompatWrapper throws from when a toolbar has menu providers: it makes the
 * exception, naming the next provider, that this build cannot hand the selection to. */
package support;

import java.util.Iterator;

public final class Failures {
    private Failures() {
    }

    public static RuntimeException fromIterator(Iterator iterator) {
        return new UnsupportedOperationException("Menu provider not supported: " + iterator.next());
    }
}
