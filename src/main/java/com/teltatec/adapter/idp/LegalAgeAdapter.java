package com.teltatec.adapter.idp;

import com.teltatec.adapter.idp.api.ActionSpec;
import com.teltatec.adapter.idp.api.AttributesRequired;
import com.teltatec.adapter.idp.api.StateSpec;
import com.teltatec.adapter.idp.api.SubmitUserAgeAccept;
import com.teltatec.sdk.AuthnAdapterResponse;
import com.teltatec.sdk.IdpAuthenticationAdapterV2;
import com.teltatec.sdk.api.authn.AuthnApiPlugin;
import com.teltatec.sdk.api.authn.common.CommonActionSpec;
import com.teltatec.sdk.api.authn.common.CommonErrorSpec;
import com.teltatec.sdk.api.authn.exception.AuthnErrorException;
import com.teltatec.sdk.api.authn.model.AuthnState;
import com.teltatec.sdk.api.authn.spec.PluginApiSpec;
import com.teltatec.sdk.api.authn.util.AuthnApiSupport;

import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.sourceid.saml20.adapter.AuthnAdapterException;
import org.sourceid.saml20.adapter.conf.Configuration;
import org.sourceid.saml20.adapter.gui.AdapterConfigurationGuiDescriptor;
import org.sourceid.saml20.adapter.gui.TextFieldDescriptor;
import org.sourceid.saml20.adapter.gui.validation.impl.IntegerValidator;
import org.sourceid.saml20.adapter.idp.authn.AuthnPolicy;
import org.sourceid.saml20.adapter.idp.authn.IdpAuthnAdapterDescriptor;

/**
 * Authentication-API-only adapter that shows the configured legal age and, on acceptance, returns
 * the over_legal_age attribute.
 */
public class LegalAgeAdapter implements IdpAuthenticationAdapterV2, AuthnApiPlugin
{
	/**
	 * This label is both the GUI field name and the key configure reads the value back with, so
	 * the two must stay identical.
	 */
	private static final String CONFIG_LEGAL_AGE = "Legal AGE";

	// Define authentication API attributes that are returned to a calling application or made
	// available to attribute mappings
	private static final String ATTR_OVER_LEGAL_AGE = "over_legal_age";

	// Descriptor for the IdpAuthnAdapter interface
	private final IdpAuthnAdapterDescriptor descriptor;
	/**
	 * Used until configure runs; it matches the GUI default of "18".
	 */
	private int legal_age = 18;

	private AuthnApiSupport apiSupport = AuthnApiSupport.getDefault();


	/**
	 * Constructor.
	 */
	public LegalAgeAdapter()
	{
		TextFieldDescriptor legalAgeField = new TextFieldDescriptor(CONFIG_LEGAL_AGE, "Enter the legal age that should be accepted by the customer");
		// Non-integer entries are rejected at configuration time, so configure's parseInt receives
		// an integer string.
		legalAgeField.addValidator(new IntegerValidator());
		legalAgeField.setDefaultValue("18");

		AdapterConfigurationGuiDescriptor guiDescriptor = new AdapterConfigurationGuiDescriptor("Example text not sure where this appear");
		guiDescriptor.addField(legalAgeField);

		// Set attributes contract
		Set<String> contract = new HashSet<String>();
		// The success path puts this attribute into the map under the same constant.
		contract.add(ATTR_OVER_LEGAL_AGE);

		// Define the adapter descriptor
		descriptor = new IdpAuthnAdapterDescriptor(this, "Legal Age Adapter 1.0", contract, false, guiDescriptor, false);
	}


	/**
	 * Returns the descriptor for this adapter.
	 * 
	 * AdapterConfigurationGuiDescriptor:
	 * Provides metadata about an adapter configuration that allows for the presentation of a human interface useful for configuring its
	 * properties.
	 */
	@Override
	public IdpAuthnAdapterDescriptor getAdapterDescriptor()
	{
		return descriptor;
	}


	@SuppressWarnings("rawtypes")
	public boolean logoutAuthN(Map authnIdentifiers, HttpServletRequest req, HttpServletResponse resp, String resumePath)
			throws AuthnAdapterException, IOException
	{
		return true;
	}


	public Map<String, Object> getAdapterInfo()
	{
		return null;
	}


	@SuppressWarnings("rawtypes")
	public Map lookupAuthN(HttpServletRequest req, HttpServletResponse resp, String partnerSpEntityId, AuthnPolicy authnPolicy, String resumePath)
			throws AuthnAdapterException, IOException
	{
		throw new UnsupportedOperationException();
	}


	@Override
	public void configure(Configuration configuration)
	{
		// Replaces the default of 18 with the administrator's value, read by the same label as the
		// GUI field.
		legal_age = Integer.parseInt(configuration.getFieldValue(CONFIG_LEGAL_AGE));
	}



	/**
	 * Order of checks: reject non-API requests, handle submit, handle cancel, reject any other
	 * action ID, and otherwise render the state. The catch-all action check must stay after the
	 * known actions because it fires for any non-null ID.
	 */
	public AuthnAdapterResponse lookupAuthN(HttpServletRequest req, HttpServletResponse resp, Map<String, Object> inParameters) throws AuthnAdapterException, IOException
	{
		 System.out.println("We are inside the LegalAge adapter");

		AuthnAdapterResponse authnAdapterResponse = new AuthnAdapterResponse();

		System.out.println("inParameters");
		inParameters.forEach((key, value) -> System.out.println(key + ":" + value));

		try
		{
			// Ensure that this is an API request.
			if (!apiSupport.isApiRequest(req))
			{
				System.out.println("No api support");
				 throw new AuthnErrorException(CommonErrorSpec.INVALID_REQUEST.makeInstance());
			}

			// Handle incoming requests.
			if (isSubmitAcceptanceRequest(req))
			{
				// Submit the user's legal age acceptance.
				System.out.println("There is a request acceptance");
				// A parse IOException comes back as AuthnAdapterException, which the catch below
				// does not handle, so it leaves the method instead of producing an API error
				// response.
				SubmitUserAgeAccept submitted = parseSubmitUserAgeAccept(req);

					// Succeed only if the user confirmed being over the legal age
					if (submitted.getIsOverLegalAge())
					{
						/*
						 * To return the user to the application:
						 * 
						 * 1. Place the user's authenticated attribute name, value pairs into the attributeMap
						 * 2. Set the authentication status to SUCCESS
						 * 3. Return the AuthnAdapterResponse object.
						 */
						
						 Map<String, Object> attributeMap = new HashMap<>();
						 // Always true here, because this branch runs only when the flag is set.
						 attributeMap.put(ATTR_OVER_LEGAL_AGE, submitted.getIsOverLegalAge());
						 // Example of a special attribute used for session creation.
						 attributeMap.put("org.sourceid.saml20.adapter.idp.authn.authnInst", System.currentTimeMillis());
	
						 authnAdapterResponse.setAttributeMap(attributeMap);
						 authnAdapterResponse.setAuthnStatus(AuthnAdapterResponse.AUTHN_STATUS.SUCCESS);

						 return authnAdapterResponse;
																
					}
					else
					{
						 // A declined answer ends the transaction with FAILURE instead of showing
						 // the state again.
						 authnAdapterResponse.setErrorMessage("User declined legal age");
						 authnAdapterResponse.setAuthnStatus(AuthnAdapterResponse.AUTHN_STATUS.FAILURE);
						 return authnAdapterResponse;
					}

			}
			
			if (isCancelRequest(req))
			{
				System.out.println("Is canceling the request");
				// To stop the authentication transaction and return the user to the application with an error message, configure the
				// authentication status and error message as follows, and return the authentication adapter response.
				 authnAdapterResponse.setErrorMessage("User clicked Cancel");
				 authnAdapterResponse.setAuthnStatus(AuthnAdapterResponse.AUTHN_STATUS.FAILURE);
				 return authnAdapterResponse;
			}

			// Reached only when an action ID is present but is neither submit nor cancel.
			if (apiSupport.getActionId(req) != null)
			{
				// The user requested an incorrect action ID. This is an API design error. Indicate an invalid action ID.
				System.out.println("Action fail");
				throw new AuthnErrorException(CommonErrorSpec.INVALID_ACTION_ID.makeInstance());
			}


		}
		catch (AuthnErrorException e)
		{
			System.out.println("General catch");
			// An error has occurred. Return the error to the client and indicate in progress.
			System.out.println(e.getMessage());
			// The error body is already written. IN_PROGRESS keeps the transaction open so the
			// client can correct the request and retry.
			apiSupport.writeErrorResponse(req, resp, e.getValidationError());
			authnAdapterResponse.setAuthnStatus(AuthnAdapterResponse.AUTHN_STATUS.IN_PROGRESS);
			return authnAdapterResponse;
		}

		// This is the first time through. Render the authentication experience to the client.
		System.out.println("Final of the method");
		// With no action ID this is the first call, so the LEGAL_AGE_REQUIRED state with the
		// configured age is written.
		renderApiResponse(req, resp, inParameters);
		authnAdapterResponse.setAuthnStatus(AuthnAdapterResponse.AUTHN_STATUS.IN_PROGRESS);
		return authnAdapterResponse;

	}


	private boolean isSubmitAcceptanceRequest(HttpServletRequest req)
	{
		// The constant is on the left, so a null action ID yields false rather than an exception.
		return ActionSpec.SUBMIT_USER_AGE_ACCEPT.getId().equals(apiSupport.getActionId(req));
	}


	private boolean isCancelRequest(HttpServletRequest req)
	{
		return CommonActionSpec.CANCEL.getId().equals(apiSupport.getActionId(req));
	}
	
	

	private SubmitUserAgeAccept parseSubmitUserAgeAccept(HttpServletRequest req) throws AuthnErrorException, AuthnAdapterException
	{

		try
		{
			return apiSupport.deserializeAsModel(req, SubmitUserAgeAccept.class);
		}
		catch (IOException e)
		{
			System.out.println("Catch in parseSubmitUserAgeAccept");
			System.out.println(e.getMessage());
			throw new AuthnAdapterException(e);
		}

	}


	private void renderApiResponse(HttpServletRequest req, HttpServletResponse resp, Map<String, Object> inParameters) throws AuthnAdapterException
	{
		AttributesRequired model = new AttributesRequired();
		
		model.setLegalAge(legal_age);

		AuthnState<AttributesRequired> authnState = apiSupport.makeAuthnState(req, StateSpec.LEGAL_AGE_REQUIRED, model);
		try
		{
			apiSupport.writeAuthnStateResponse(req, resp, authnState);
		}
		catch (IOException e)
		{
			System.out.println("Catch in renderApiResponse");
			System.out.println(e.getMessage());
			throw new AuthnAdapterException(e);
		}

	}

	public PluginApiSpec getApiSpec()
	{
		// Lists the states this adapter can render; only LEGAL_AGE_REQUIRED is produced here.
		return new PluginApiSpec(Arrays.asList(StateSpec.LEGAL_AGE_REQUIRED));
	}

	
}
