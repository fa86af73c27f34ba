/*
 * Class with no members; the private constructor blocks instantiation.
 */
package info.evromex.alive;

public final class ResourceIds {
    private ResourceIds() {}
}
