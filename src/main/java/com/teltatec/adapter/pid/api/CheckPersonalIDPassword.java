/*
 * Serializable request body for the personal ID check; the schema marks both properties required,
 * but this class accepts and stores any value, including null.
 */
package com.teltatec.adapter.pid.api;

import io.swagger.v3.oas.annotations.media.Schema;

import java.io.Serializable;

/**
 * Sample client (user-submitted) model object.
 */
@Schema(description = "The user's credentials.")
public class CheckPersonalIDPassword implements Serializable {

    /**
     * Plain holders filled through the setters; nothing here validates or trims them.
     */
    private String personalId;
    private String password;

    @Schema(description = "The user's personalId.", required = true)
    public String getPersonalId() {
        return personalId;
    }
    public void setPersonalId(String personalId) {
        this.personalId = personalId;
    }

    @Schema(description = "The user's password.", required = true)
    public String getPassword() {
        return password;
    }
    public void setPassword(String password) {
        this.password = password;
    }
}
