// Stand-in for the identity server's SDK, which cannot be had here: an adapter failure; the host answers it with a 500 and its message.
package org.sourceid.saml20.adapter;

public class AuthnAdapterException extends Exception {

    public AuthnAdapterException(String message) {
        super(message);
    }

    public AuthnAdapterException(String message, Throwable cause) {
        super(message, cause);
    }

    public AuthnAdapterException(Throwable cause) {
        super(cause);
    }
}
