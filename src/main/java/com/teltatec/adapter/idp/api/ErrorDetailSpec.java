/*
 * Declares INVALID_PARAMETER, an error detail used by the submit action in ActionSpec.
 */
package com.teltatec.adapter.idp.api;

import com.teltatec.sdk.api.authn.common.CommonErrorSpec;
import com.teltatec.sdk.api.authn.spec.AuthnErrorDetailSpec;

/**
 * Error details specific to this adapter.
 */
public class ErrorDetailSpec
{
    /**
     * parentCode ties this detail to VALIDATION_ERROR's code, the error that ActionSpec pairs it
     * with.
     */
    public static final AuthnErrorDetailSpec INVALID_PARAMETER = new AuthnErrorDetailSpec.Builder()
            .code("INVALID_PARAMETER")
            .message("An invalid parameter was provided.")
            .parentCode(CommonErrorSpec.VALIDATION_ERROR.getCode())
            .build();

}
