// Stand-in for the identity server's SDK, which cannot be had here: attributes kept in the caller's HTTP session.
package org.sourceid.saml20.adapter.state;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class SessionStateSupport {

    public Object getAttribute(String key, HttpServletRequest req, HttpServletResponse resp) {
        return req.getSession().getAttribute(key);
    }

    /** The last flag of the host's signature is not used by this stand-in. */
    public void setAttribute(String key, Object value, HttpServletRequest req, HttpServletResponse resp, boolean flag) {
        req.getSession().setAttribute(key, value);
    }

    public Object removeAttribute(String key, HttpServletRequest req, HttpServletResponse resp) {
        Object old = getAttribute(key, req, resp);
        req.getSession().removeAttribute(key);
        return old;
    }
}
