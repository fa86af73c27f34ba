/* Stand-in for the session that app.factory.HandlerFactory creates. */
package app.session;

public class SessionImpl implements Session {
}
