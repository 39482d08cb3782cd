package com.teltatec.adapter.idp.api;

import com.teltatec.sdk.api.authn.common.CommonActionSpec;
import com.teltatec.sdk.api.authn.spec.AuthnStateSpec;

/*
 * The AuthnStateSpec object specifies a state that the client will be given by the authenticator.
 * The state will include a status (required), description (required), model object (optional), and
 * actions (optional). The model object contains the data provided by the adapter to the client.
 */

/**
 * Authentication API states for this adapter.
 */
public class StateSpec
{
	
    /**
     * Submit and cancel are the only actions LegalAgeAdapter accepts. An action added here also
     * needs handling in lookupAuthN, or it is rejected as an invalid action ID.
     */
    public static final AuthnStateSpec<AttributesRequired> LEGAL_AGE_REQUIRED = new AuthnStateSpec.Builder()
            .status("LEGAL_AGE_REQUIRED")
            .description("The user's username and attributes are required.")
            .modelClass(AttributesRequired.class)
            .action(ActionSpec.SUBMIT_USER_AGE_ACCEPT)
            .action(CommonActionSpec.CANCEL)
            .build();

}
