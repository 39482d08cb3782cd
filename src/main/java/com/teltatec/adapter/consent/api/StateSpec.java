/*
 * Defines the one API state the adapter renders. It carries an AttributesRequired model and allows
 * the accept, deny and cancel actions, the three ids ConsentAdapter recognizes.
 */
package com.teltatec.adapter.consent.api;

import com.teltatec.sdk.api.authn.common.CommonActionSpec;
import com.teltatec.sdk.api.authn.spec.AuthnStateSpec;

/**
 * Authentication API state definitions for the consent adapter.
 */
public class StateSpec {

    public static final AuthnStateSpec<AttributesRequired> ACCEPTED_SCOPES_REQUIRED = new AuthnStateSpec.Builder().status("ACCEPTED_SCOPES_REQUIRED")
			.description("The user's accepted scopes are required.").modelClass(AttributesRequired.class).action(ActionSpec.SUBMIT_ACCEPTED_SCOPES)
            .action(ActionSpec.SUBMIT_DENY_SCOPES)
			.action(CommonActionSpec.CANCEL).build();
    
}
