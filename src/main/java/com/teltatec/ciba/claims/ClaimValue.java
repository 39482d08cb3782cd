/*
 * Jackson fills the private value field through the getter's property. A claim object without a
 * value member leaves it null.
 */
package com.teltatec.ciba.claims;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * A requested claim with the value asked for; "essential" and "values" are ignored.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClaimValue {

    private String value;

    public String getValue() {
        return value;
    }
}
