/*
 * Model for the state that asks for a personal ID and password, holding one integer, legal_age.
 */
package com.teltatec.adapter.pid.api;

import io.swagger.v3.oas.annotations.media.Schema;

/**
 * A sample AuthnState model object.
 */
public class PersonalIdPasswordRequired {

    /**
     * Stays 0 until setLegalAge is called.
     */
    private int legal_age;

    @Schema(description = "A list of user attribute names that are supported by this adapter instance.")
    public int getLegalAge() {
        return legal_age;
    }
    public void setLegalAge(int legal_age) {
        this.legal_age = legal_age;
    }
    
}
