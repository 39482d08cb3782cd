/*
 * Middle link between Claims and ClaimValue. JsonProperty maps the snake_case member, and the
 * field is null when the id_token object lacks it.
 */
package com.teltatec.ciba.claims;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Claims requested for the ID token. Only authorization_id is read.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class IdToken {

    @JsonProperty("authorization_id")
    private ClaimValue authorizationId;

    public ClaimValue getAuthorizationId() {
        return authorizationId;
    }
}
