/*
 * Holds the JSON body of the accepted-scopes action, bound by field name from acceptedScopes. The
 * list stays null when the body leaves the member out.
 */
package com.teltatec.adapter.consent.api;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.List;

/**
 * Action body provided by the client for the {@code submitAcceptedScope} action.
 */
public class SubmitAcceptedScopes {

    /**
     * Scope names exactly as the client sent them. Nothing here checks them against the requested
     * scopes.
     */
    private List<String> acceptedScopes;

    @Schema(description = "The scopes the user accepted.", required = true)
    public List<String> getAcceptedScopes() {
        return acceptedScopes;
    }

    public void setAcceptedScopes(List<String> acceptedScopes) {
        this.acceptedScopes = acceptedScopes;
    }
}
