/*
 * Defines the INVALID_PARAMETER error detail, with the common VALIDATION_ERROR code as its parent;
 * both consent actions declare it.
 */
package com.teltatec.adapter.consent.api;

import com.teltatec.sdk.api.authn.common.CommonErrorSpec;
import com.teltatec.sdk.api.authn.spec.AuthnErrorDetailSpec;

public class ErrorDetailSpec {
    public static final AuthnErrorDetailSpec INVALID_PARAMETER = new AuthnErrorDetailSpec.Builder()
			.code("INVALID_PARAMETER").message("An invalid parameter was provided.").parentCode(CommonErrorSpec.VALIDATION_ERROR.getCode()).build();

}
