/*
 * Defines the state in which the user must send a personal ID and password, tying it to its model
 * and to the actions allowed from it.
 */
package com.teltatec.adapter.pid.api;

import com.teltatec.sdk.api.authn.common.CommonActionSpec;
import com.teltatec.sdk.api.authn.spec.AuthnStateSpec;

/**
 * The AuthnStateSpecs exposed by this example.
 */
public class StateSpec {

    /**
     * Offers three actions: the credential check, this adapter's own cancel, and the common
     * CANCEL.
     */
    public static final AuthnStateSpec<PersonalIdPasswordRequired> PID_PASSWORD_REQUIRED =
        new AuthnStateSpec.Builder()
        .status("PID_PASSWORD_REQUIRED")
        .description("The user's personal ID and password are required.")
        .modelClass(PersonalIdPasswordRequired.class)
        .action(ActionSpec.CHECK_PERSONAL_ID_PASSWORD)
        .action(ActionSpec.CANCEL_AUTH_ACTION)
        .action(CommonActionSpec.CANCEL)
        .build();
    
}
