// Stand-in for the identity server's SDK, which cannot be had here: the error details shared by authentication API plug-ins.
package com.teltatec.sdk.api.authn.common;

import com.teltatec.sdk.api.authn.spec.AuthnErrorDetailSpec;

public class CommonErrorDetailSpec {

    public static final AuthnErrorDetailSpec INVALID_OTP = new AuthnErrorDetailSpec.Builder()
            .code("INVALID_OTP").message("The one-time passcode is not valid.")
            .parentCode(CommonErrorSpec.VALIDATION_ERROR.getCode()).build();
    public static final AuthnErrorDetailSpec CREDENTIAL_VALIDATION_FAILED = new AuthnErrorDetailSpec.Builder()
            .code("CREDENTIAL_VALIDATION_FAILED").message("The credentials could not be validated.")
            .parentCode(CommonErrorSpec.VALIDATION_ERROR.getCode()).build();
}
