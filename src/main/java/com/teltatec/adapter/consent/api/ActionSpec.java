/*
 * Declares the two consent-specific API actions. Accepting scopes takes a SubmitAcceptedScopes
 * body; denying all scopes takes the empty SubmitDenyScopes body. Both report bad input as
 * VALIDATION_ERROR with the INVALID_PARAMETER detail. ConsentAdapter compares the request's action
 * id against these ids.
 */
package com.teltatec.adapter.consent.api;

import com.teltatec.sdk.api.authn.common.CommonErrorSpec;
import com.teltatec.sdk.api.authn.spec.AuthnActionSpec;

/**
 * Authentication API actions for the consent adapter.
 */
public class ActionSpec {
    public static final AuthnActionSpec<SubmitAcceptedScopes> SUBMIT_ACCEPTED_SCOPES = new AuthnActionSpec.Builder()
			.id("submitAcceptedScope").description("Submit the user's accepted scopes.").modelClass(SubmitAcceptedScopes.class)
			.error(CommonErrorSpec.VALIDATION_ERROR).errorDetail(ErrorDetailSpec.INVALID_PARAMETER).build();

    public static final AuthnActionSpec<SubmitDenyScopes> SUBMIT_DENY_SCOPES = new AuthnActionSpec.Builder()
            .id("denyScope").description("Submit a deny to all scopes.").modelClass(SubmitDenyScopes.class).error(CommonErrorSpec.VALIDATION_ERROR)
            .errorDetail(ErrorDetailSpec.INVALID_PARAMETER).build();
}
