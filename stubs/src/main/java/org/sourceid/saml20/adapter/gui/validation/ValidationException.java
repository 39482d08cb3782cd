// Stand-in for the identity server's SDK, which cannot be had here: a setting refused by a validator, with the message shown to the administrator.
package org.sourceid.saml20.adapter.gui.validation;

public class ValidationException extends Exception {

    public ValidationException(String message) {
        super(message);
    }
}
