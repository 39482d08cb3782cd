// Stand-in for the identity server's SDK, which cannot be had here: an API error a plug-in raises to be written to the client.
package com.teltatec.sdk.api.authn.exception;

import com.teltatec.sdk.api.authn.model.AuthnError;

public class AuthnErrorException extends Exception {

    private final AuthnError validationError;

    public AuthnErrorException(AuthnError validationError) {
        super(validationError.getCode() + ": " + validationError.getMessage());
        this.validationError = validationError;
    }

    public AuthnError getValidationError() { return validationError; }
}
