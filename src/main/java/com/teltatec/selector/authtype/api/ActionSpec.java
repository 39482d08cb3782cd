package com.teltatec.selector.authtype.api;

import com.teltatec.adapter.idp.api.ErrorDetailSpec;
import com.teltatec.sdk.api.authn.common.CommonErrorSpec;
import com.teltatec.sdk.api.authn.spec.AuthnActionSpec;

/**
 * Actions offered by the auth-type selector states. Each id is the actionId a client sends. The
 * body is bound to modelClass, and a field that fails validation is rejected with a validation
 * error and invalid-parameter detail.
 */
public class ActionSpec {

  // We will define our Action fields through this builder
  public static final AuthnActionSpec<SubmitAuthMethod> SUBMIT_AUTH_METHOD = new AuthnActionSpec.Builder()
      .id("submitAuthenticationMethod") // Id will be referred in the transitional state
      .description("Submit the user's chooses authentication method.")
      .modelClass(SubmitAuthMethod.class) // This is the body of the request sent as the action/msg
      .error(CommonErrorSpec.VALIDATION_ERROR) // Send error if we cannot validate a field we receive
      .errorDetail(ErrorDetailSpec.INVALID_PARAMETER)
      .build();
  //Add another action to discover auth methods
  public static final AuthnActionSpec<AuthContext> REQUEST_AUTH_METHODS = new AuthnActionSpec.Builder()
          .id("requestAuthMethods") // Id will be referred in the transitional state
          .description("Submit a request to discover auth methods. UID is an optional parameter.")
          .modelClass(AuthContext.class) // This is the body of the request sent as the action/msg
          .error(CommonErrorSpec.VALIDATION_ERROR) // Send error if we cannot validate a field we receive
          .errorDetail(ErrorDetailSpec.INVALID_PARAMETER)
          .build();

}
