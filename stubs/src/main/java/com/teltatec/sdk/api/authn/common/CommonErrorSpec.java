// Stand-in for the identity server's SDK, which cannot be had here: the errors every authentication API plug-in may answer.
package com.teltatec.sdk.api.authn.common;

import com.teltatec.sdk.api.authn.spec.AuthnErrorSpec;

public class CommonErrorSpec {

    public static final AuthnErrorSpec INVALID_REQUEST =
            new AuthnErrorSpec("INVALID_REQUEST", "The request is not a valid authentication API request.", 400);
    public static final AuthnErrorSpec VALIDATION_ERROR =
            new AuthnErrorSpec("VALIDATION_ERROR", "One or more validation errors occurred.", 400);
    public static final AuthnErrorSpec INVALID_ACTION_ID =
            new AuthnErrorSpec("INVALID_ACTION_ID", "The action is not valid in the current state.", 400);
}
