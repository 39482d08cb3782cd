/*
 * Declares two API states, and each one lists the actions a client may send from it, with CANCEL
 * allowed in both.
 */
package com.teltatec.selector.authtype.api;

import com.teltatec.sdk.api.authn.common.CommonActionSpec;
import com.teltatec.sdk.api.authn.spec.AuthnStateSpec;

public class StateSpec {

  /**
   * Returns the method list as its model and accepts a submitted method choice.
   */
  public static final AuthnStateSpec<AuthMethodRequiredResponse> AUTH_TYPE_REQUIRED = new AuthnStateSpec.Builder()
      .status("AUTH_TYPE_REQUIRED")
      .description("The user's authentication method is required")
      .modelClass(AuthMethodRequiredResponse.class)
      .action(ActionSpec.SUBMIT_AUTH_METHOD)
      .action(CommonActionSpec.CANCEL)
      .build();

  /**
   * Has no response model, so clients see only its status and its allowed actions.
   */
  public static final AuthnStateSpec<Void> AUTH_CONTEXT_INFO = new AuthnStateSpec.Builder()
          .status("AUTH_CONTEXT_INFO")
          .description("Authorization context can be provided to calculate the auth methods available.")
          .action(ActionSpec.REQUEST_AUTH_METHODS)
          .action(CommonActionSpec.CANCEL)
          .build();

}
