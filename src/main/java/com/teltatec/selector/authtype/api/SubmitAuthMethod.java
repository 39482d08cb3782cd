/*
 * Request body for submitting a chosen method: one id string, stored as given, with no validation
 * or default.
 */
package com.teltatec.selector.authtype.api;

import io.swagger.v3.oas.annotations.media.Schema;

public class SubmitAuthMethod {
  private String authMethodID;

  @Schema(description = "The user's email address or domain.", required = true)
  public String getAuthMethodID() {
    return authMethodID;
  }

  public void setAuthMethodID(String authMethodID) {
    this.authMethodID = authMethodID;
  }
}
