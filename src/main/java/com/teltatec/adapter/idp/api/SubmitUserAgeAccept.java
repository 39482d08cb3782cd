package com.teltatec.adapter.idp.api;

import io.swagger.v3.oas.annotations.media.Schema;

/**
 * Action body provided by the client for the {@code SUBMIT_USER_AGE_ACCEPT} action.
 */
public class SubmitUserAgeAccept
{

	/**
	 * Primitive boolean, so it stays false if never set, and the adapter treats false as a
	 * decline.
	 */
	private boolean is_over_legal_age; 
	
	@Schema(description = "The user's username.", required = true)
	public boolean getIsOverLegalAge()
	{
		return is_over_legal_age;
	}

	public void setIsOverLegalAge(boolean is_over_legal_age)
	{
		this.is_over_legal_age = is_over_legal_age;
	}


	    
}
