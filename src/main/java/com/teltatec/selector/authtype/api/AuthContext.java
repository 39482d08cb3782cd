/*
 * Request body for the discover-methods action: an optional user id and an operation id, with
 * Swagger schema text on the getters and no checks in the setters.
 */
package com.teltatec.selector.authtype.api;

import io.swagger.v3.oas.annotations.media.Schema;

public class AuthContext {

    private String uid;
    private String operation;

    @Schema(description = "The user's personal id to check auth methods available.", required = false)
    public String getUID() {
        return uid;
    }

    public void setUID(String personalID) {
        this.uid = personalID;
    }

    @Schema(description = "The operation id that will be authorized", required = true)
    public String getOperation() {
        return operation;
    }

    public void setOperation(String operation) {
        this.operation = operation;
    }


}
