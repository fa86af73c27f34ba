/* Stand-in for the session type that app.factory.HandlerFactory creates; no member is called. */
package app.session;

public interface Session {
}
