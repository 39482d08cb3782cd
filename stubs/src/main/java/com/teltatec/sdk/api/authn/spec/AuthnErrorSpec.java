// Stand-in for the identity server's SDK, which cannot be had here: an error a plug-in may answer, with its HTTP status.
package com.teltatec.sdk.api.authn.spec;

import com.teltatec.sdk.api.authn.model.AuthnError;

public class AuthnErrorSpec {

    private final String code;
    private final String message;
    private final int httpStatus;

    public AuthnErrorSpec(String code, String message, int httpStatus) {
        this.code = code;
        this.message = message;
        this.httpStatus = httpStatus;
    }

    public String getCode() { return code; }
    public String getMessage() { return message; }
    public int getHttpStatus() { return httpStatus; }

    public AuthnError makeInstance() { return makeInstanceBuilder().build(); }

    public AuthnError.Builder makeInstanceBuilder() { return new AuthnError.Builder(code, message, httpStatus); }
}
