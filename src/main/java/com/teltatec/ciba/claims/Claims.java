/*
 * Top of the chain getIdToken().getAuthorizationId().getValue(). Any link is null when its JSON
 * member is absent, so each step needs a null check.
 */
package com.teltatec.ciba.claims;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The OpenID Connect "claims" request parameter. Only the id_token member is read; the others are
 * ignored.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Claims {

    @JsonProperty("id_token")
    private IdToken idToken;

    public IdToken getIdToken() {
        return idToken;
    }
}
