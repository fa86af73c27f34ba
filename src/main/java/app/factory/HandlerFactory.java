/*
 * Builds a new SessionImpl on each call and returns it as a Session.
 */
package app.factory;

import app.session.Session;
import app.session.SessionImpl;

public class HandlerFactory {
    public Session createHandler() {
        return new SessionImpl();
    }
}
