/*
 * Response model of the state that asks for a method; it holds the offered method ids as an array,
 * which is null until set.
 */
package com.teltatec.selector.authtype.api;

import io.swagger.v3.oas.annotations.media.Schema;

public class AuthMethodRequiredResponse {

    private String[] authMethods;

    @Schema(description = "A list of available auth methods")
    public String[] getAuthMethods() {
        return authMethods;
    }

    public void setAuthMethods(String[] authMethods) {
        this.authMethods = authMethods;
    }
}
