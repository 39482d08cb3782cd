/*
 * Defines the one client action for the legal-age flow. Its id, "submitLegalAgeAcceptance", is
 * compared with the request's action id, its body is parsed as SubmitUserAgeAccept, and the
 * LEGAL_AGE_REQUIRED state offers it.
 */
package com.teltatec.adapter.idp.api;

import com.teltatec.sdk.api.authn.common.CommonErrorSpec;
import com.teltatec.sdk.api.authn.spec.AuthnActionSpec;

/**
 * Actions requested during an authentication flow.
 */
public class ActionSpec
{
    /**
     * A failed action may report VALIDATION_ERROR with the INVALID_PARAMETER detail defined in
     * ErrorDetailSpec.
     */
    public static final AuthnActionSpec<SubmitUserAgeAccept> SUBMIT_USER_AGE_ACCEPT = new AuthnActionSpec.Builder()
            .id("submitLegalAgeAcceptance")
            .description("Submit the user's username and attributes.")
            .modelClass(SubmitUserAgeAccept.class)
            .error(CommonErrorSpec.VALIDATION_ERROR)
            .errorDetail(ErrorDetailSpec.INVALID_PARAMETER)
            .build();
}
