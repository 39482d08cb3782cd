// Stand-in for the identity server's SDK, which cannot be had here: attributes of one transaction, kept in the caller's HTTP session under its resume path.
package org.sourceid.saml20.adapter.state;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class TransactionalStateSupport {

    private final String prefix;

    public TransactionalStateSupport(String resumePath) {
        this.prefix = "transaction:" + resumePath + ":";
    }

    public Object getAttribute(String key, HttpServletRequest req, HttpServletResponse resp) {
        return req.getSession().getAttribute(prefix + key);
    }

    public void setAttribute(String key, Object value, HttpServletRequest req, HttpServletResponse resp) {
        req.getSession().setAttribute(prefix + key, value);
    }

    public Object removeAttribute(String key, HttpServletRequest req, HttpServletResponse resp) {
        Object old = getAttribute(key, req, resp);
        req.getSession().removeAttribute(prefix + key);
        return old;
    }
}
