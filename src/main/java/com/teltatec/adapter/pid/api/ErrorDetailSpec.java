/*
 * Defines one error detail that reports an invalid parameter.
 */
package com.teltatec.adapter.pid.api;

import com.teltatec.sdk.api.authn.common.CommonErrorSpec;
import com.teltatec.sdk.api.authn.spec.AuthnErrorDetailSpec;

/**
 * A sample AuthnErrorDetailSpec.
 */
public class ErrorDetailSpec {
    /**
     * parentCode is taken from VALIDATION_ERROR's own code, which places this detail under that
     * error.
     */
    public static final AuthnErrorDetailSpec INVALID_PARAMETER =
            new AuthnErrorDetailSpec.Builder()
            .code("INVALID_PARAMETER")
            .message("An invalid parameter was provided.")
            .parentCode(CommonErrorSpec.VALIDATION_ERROR.getCode())
            .build();
    
}
