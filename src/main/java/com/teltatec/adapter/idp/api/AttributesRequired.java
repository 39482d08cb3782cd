package com.teltatec.adapter.idp.api;

import io.swagger.v3.oas.annotations.media.Schema;

/**
 * Information provided to the client for the {@code AttributesRequired} state.
 */
public class AttributesRequired
{

    /**
     * Legal age configured for this adapter
     */
	private int legal_age;

    /**
     * Carries the configured legal age to the client in the LEGAL_AGE_REQUIRED state.
     */
    @Schema(description = "A list of user attribute names that are supported by this adapter instance.")
    public int getLegalAge() 
    {
    	return legal_age;
    }

	public void setLegalAge(int legal_age) {
			this.legal_age = legal_age;
	}
}
