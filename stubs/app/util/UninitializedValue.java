/* Stand-in for Kotlin's UNINITIALIZED_VALUE marker that LazyValue compares against. */
package app.util;

public final class UninitializedValue {
    public static final UninitializedValue INSTANCE = new UninitializedValue();

    private UninitializedValue() {
    }
}
