/*
 * Declares the two actions a client may submit: one carries a personal ID and password to be
 * checked, and the other has no payload and cancels the method.
 */
package com.teltatec.adapter.pid.api;

import com.teltatec.sdk.api.authn.common.CommonErrorDetailSpec;
import com.teltatec.sdk.api.authn.common.CommonErrorSpec;
import com.teltatec.sdk.api.authn.spec.AuthnActionSpec;

/**
 * The AuthnActionSpecs exposed by this example.
 */
public class ActionSpec {
  /**
   * Request bodies bind to CheckPersonalIDPassword, and a failed check reports VALIDATION_ERROR
   * with the CREDENTIAL_VALIDATION_FAILED detail.
   */
  public static final AuthnActionSpec<CheckPersonalIDPassword> CHECK_PERSONAL_ID_PASSWORD =
      new AuthnActionSpec.Builder()
      .id("checkPersonalIdPassword")
      .description("Validate the username/password combination.")
      .modelClass(CheckPersonalIDPassword.class)
      .error(CommonErrorSpec.VALIDATION_ERROR)
      .errorDetail(CommonErrorDetailSpec.CREDENTIAL_VALIDATION_FAILED)
      .build();

  /**
   * Typed Void because no model class is set, so this action takes no body.
   */
  public static final AuthnActionSpec<Void> CANCEL_AUTH_ACTION =
      new AuthnActionSpec.Builder()
      .id("cancelAuthAction")
      .description("Cancel the auth method for allow policy comeback in the tree.")
      .build();
  
}
