/* Stand-in for the secret-key access token that CompatWrapper.ofBytes requires; only its presence
 * is checked. */
package security;

public final class KeyAccess {
}
