/*
 * Runs an identity-provider authentication step that only works through the authentication API,
 * collecting which OAuth scopes a user accepts. The map-based lookupAuthN first checks that the
 * request is an API request and that the action input parameter marks a consent call. It then
 * dispatches on the request's action id: accepted scopes give SUCCESS with attributes, cancel and
 * deny give FAILURE, an unknown id writes an error, and no id renders the ACCEPTED_SCOPES_REQUIRED
 * state built from the OAuth input parameters. Any AuthnErrorException is written to the response
 * and leaves the flow IN_PROGRESS.
 */
package com.teltatec.adapter.consent;

import com.teltatec.adapter.consent.api.ActionSpec;
import com.teltatec.adapter.consent.api.AttributesRequired;
import com.teltatec.adapter.consent.api.StateSpec;
import com.teltatec.adapter.consent.api.SubmitAcceptedScopes;
import com.teltatec.sdk.AuthnAdapterResponse;
import com.teltatec.sdk.IdpAuthenticationAdapterV2;
import com.teltatec.sdk.api.authn.AuthnApiPlugin;
import com.teltatec.sdk.api.authn.common.CommonActionSpec;
import com.teltatec.sdk.api.authn.common.CommonErrorSpec;
import com.teltatec.sdk.api.authn.exception.AuthnErrorException;
import com.teltatec.sdk.api.authn.model.AuthnState;
import com.teltatec.sdk.api.authn.spec.AuthnStateSpec;
import com.teltatec.sdk.api.authn.spec.PluginApiSpec;
import com.teltatec.sdk.api.authn.util.AuthnApiSupport;
import com.teltatec.sdk.oauth20.Scope;

import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.sourceid.saml20.adapter.AuthnAdapterException;
import org.sourceid.saml20.adapter.attribute.AttributeValue;
import org.sourceid.saml20.adapter.conf.Configuration;
import org.sourceid.saml20.adapter.gui.AdapterConfigurationGuiDescriptor;
import org.sourceid.saml20.adapter.idp.authn.AuthnPolicy;
import org.sourceid.saml20.adapter.idp.authn.IdpAuthnAdapterDescriptor;

public class ConsentAdapter implements IdpAuthenticationAdapterV2, AuthnApiPlugin{

    private static final String CONFIG_LEGAL_AGE = "Legal AGE";
    private static final String ATTR_OVER_LEGAL_AGE = "over_legal_age";
    /**
     * Built once in the constructor; its contract holds only the "scopes" name, which is the
     * attribute key lookupAuthN fills with the approved scopes.
     */
    private final IdpAuthnAdapterDescriptor descriptor;
    private int legal_age = 18;

    private final static String SCOPES = "scopes";
    private static final String CLAIMS = "claims";

    /**
     * Shared helper for every API step here: detecting API requests, reading the action id,
     * deserializing bodies and writing state or error responses.
     */
    private AuthnApiSupport apiSupport = AuthnApiSupport.getDefault();
   
    /**
     * Information to be included in the Information page.
     */
    private static Map<String, Object> idpAdapterInfo = new HashMap<String, Object>();

    /**
     * Define the adapter info object to appear in the Information page.
     */
    static {
        idpAdapterInfo.put("com.teltatec.adapter.info.external.consent.adapter", Boolean.TRUE);
    }

    public ConsentAdapter() {
       
        AdapterConfigurationGuiDescriptor guiDescriptor = new AdapterConfigurationGuiDescriptor("External Consent API Adapter\"");
      
        // Contract
        Set<String> contract = new HashSet<>();
        contract.add(SCOPES);
        descriptor = new IdpAuthnAdapterDescriptor(
                this,   /* Adapter Implementation */
                "Consent Adapter 1.1", /* Adapter Name */
                contract,   /* Contract */
                false,       /* Supports Pseudonyms */
                guiDescriptor,
                false);      /* Supports Subject Lookup */
    }

    @Override
    public IdpAuthnAdapterDescriptor getAdapterDescriptor() {
        return descriptor;
    }

    @Override
    public boolean logoutAuthN(Map authnIdentifiers, HttpServletRequest req, HttpServletResponse resp, String resumePath)
                throws AuthnAdapterException, IOException {
        // The adapter keeps no per-user state in its fields, so there is nothing to clear and
        // logout always reports success.
        return true; // we do nothing
    }

    @Override
    public void configure(Configuration configuration) {
       
    }

    /**
     * Get the information to be shown in information page which is the Adapter Info object defined in
     * the static initializer.
     */
    @Override
    public Map<String, Object> getAdapterInfo() {
        return idpAdapterInfo;
    }

    // This method is the core of the consent adapter
    @Override
    public AuthnAdapterResponse lookupAuthN(HttpServletRequest req, HttpServletResponse resp, Map<String, Object> inParameters) throws AuthnAdapterException, IOException {

        // As we are on API world, we look into the request for the information we need to be provided. 
        AuthnAdapterResponse authnAdapterResponse = new AuthnAdapterResponse();
        
        System.out.println("We are inside the Consent adapter");

        try{

            // A request that is not an API request is rejected with INVALID_REQUEST; the catch
            // block below writes that as an API error, and the status stays IN_PROGRESS.
            if (!apiSupport.isApiRequest(req)) {  // If it is not an api request
                System.out.println("No api support");
                throw new AuthnErrorException(CommonErrorSpec.INVALID_REQUEST.makeInstance());
            }
                         
            String action = (String) inParameters.get("com.teltatec.adapter.input.parameter.adapter.action");
            // The constant is on the left, so a missing action parameter (null) also fails this
            // check and ends with FAILURE before any action id is read.
            if (!"com.teltatec.adapter.action.external.consent".equals(action)) {
                System.out.println("Is not a consent adapter request");
                authnAdapterResponse.setErrorMessage("This adapter may only be used for user consent.");
                authnAdapterResponse.setAuthnStatus(AuthnAdapterResponse.AUTHN_STATUS.FAILURE);
                return authnAdapterResponse;
            }
            
            
            
            // Checks run in a fixed order: accept, cancel, deny, then any other id. Each check
            // reads the action id again. When the request has no action id, all four checks fail
            // and control falls through to renderApiResponse.
            if(isSubmitAcceptanceRequest(req)){
                System.out.println("There is a request acceptance");
                
                Map<String, Object> attributeMap = new HashMap<>();
                // An IOException while reading the body becomes an AuthnAdapterException, which
                // the catch below does not handle, so it propagates to the caller instead of
                // producing an API error.
                SubmitAcceptedScopes submitted = parseSubmitAcceptedScopes(req);
                List<String> acceptedScopes = submitted.getAcceptedScopes();
                System.out.println("Size of scopes" + acceptedScopes.size());

                //Set mandatory information.
                attributeMap.put("decision", "allow");
                attributeMap.put("consent_id", "3456748");
                // The subject comes from the same user id input parameter that is later set as the
                // username.
                attributeMap.put("subject", inParameters.get("com.teltatec.adapter.input.parameter.userid"));
                
                // An empty accepted list still ends in SUCCESS, but the map then holds only
                // decision, consent_id and subject, with no "scopes" entry.
                if (acceptedScopes.size() > 0){
                    System.out.println("There are accepted scopes");

                    String[] arrayScopes = acceptedScopes.stream().toArray(String[]::new);
                    
                    Scope requestedScope = new Scope((String) inParameters.get("com.teltatec.adapter.input.parameter.oauth.scope"));
                    Scope approvedScope = new Scope(arrayScopes);

                    System.out.println(approvedScope.toString());

                    // If the Scope comparison finds the submitted scopes are not equal to or less
                    // than the requested scope, the step ends in FAILURE and no attributes are
                    // set.
                    if(!approvedScope.isEqualOrLesserThan(requestedScope))
                    {   
                        System.out.println("Approved scope cannot exceed the requested scope");
                        authnAdapterResponse.setErrorMessage("Approved scope cannot exceed the requested scope");
                        authnAdapterResponse.setAuthnStatus(AuthnAdapterResponse.AUTHN_STATUS.FAILURE);
                        return authnAdapterResponse;
                    }

                    System.out.println(Arrays.toString(arrayScopes));            
                    // Stored under the contract key "scopes" as a list value, in the order the
                    // client submitted them.
                    attributeMap.put(SCOPES, new AttributeValue(Arrays.asList(arrayScopes)));
                    
                }
               
                System.out.println("We will return now");

                authnAdapterResponse.setAttributeMap(attributeMap);

                System.out.println("Attribute map size " + attributeMap.size());

                authnAdapterResponse.setUsername((String) inParameters.get("com.teltatec.adapter.input.parameter.userid"));
                authnAdapterResponse.setAuthnStatus(AuthnAdapterResponse.AUTHN_STATUS.SUCCESS);
                
                System.out.println("Return the adapter");

                return authnAdapterResponse;
            }

            if (isCancelRequest(req)) {
                System.out.println("Is canceling the request");
                authnAdapterResponse.setErrorMessage("User clicked Cancel");
                authnAdapterResponse.setAuthnStatus(AuthnAdapterResponse.AUTHN_STATUS.FAILURE);
                return authnAdapterResponse;
            }

            if(isDenyRequest(req)){
                // we will deny the request.
                authnAdapterResponse.setErrorMessage("User Deny all scopes");
                authnAdapterResponse.setAuthnStatus(AuthnAdapterResponse.AUTHN_STATUS.FAILURE);
                return authnAdapterResponse;
            }

            // An action id that is none of the known ones
            if (apiSupport.getActionId(req) != null) {
                System.out.println("Action fail");
                throw new AuthnErrorException(CommonErrorSpec.INVALID_ACTION_ID.makeInstance());
            }

        }
        catch(AuthnErrorException e){
            System.out.println("General catch");
            System.out.println(e.getMessage());
            apiSupport.writeErrorResponse(req, resp, e.getValidationError());
            // IN_PROGRESS keeps the step open instead of failing it, and the error body written
            // just above is what the client receives.
            authnAdapterResponse.setAuthnStatus(AuthnAdapterResponse.AUTHN_STATUS.IN_PROGRESS);
            return authnAdapterResponse;
        }
        System.out.println("Final of the method");

        // Only reached on a valid API consent call without an action id, which is how the client
        // first receives the state it must act on.
        renderApiResponse(req, resp, inParameters);

        authnAdapterResponse.setAuthnStatus(AuthnAdapterResponse.AUTHN_STATUS.IN_PROGRESS);
        return authnAdapterResponse;

    }

    private boolean isSubmitAcceptanceRequest(HttpServletRequest req) {
		// The constant's id is the receiver of equals, so a request without an action id yields
		// false instead of throwing; the two helpers below follow the same pattern.
		return ActionSpec.SUBMIT_ACCEPTED_SCOPES.getId().equals(apiSupport.getActionId(req));
	}

    private boolean isCancelRequest(HttpServletRequest req){
        return CommonActionSpec.CANCEL.getId().equals(apiSupport.getActionId(req));
    }

    private boolean isDenyRequest(HttpServletRequest req){
        return ActionSpec.SUBMIT_DENY_SCOPES.getId().equals(apiSupport.getActionId(req));
    }

    private SubmitAcceptedScopes parseSubmitAcceptedScopes(HttpServletRequest req)
			throws AuthnErrorException, AuthnAdapterException {
		try {
			return apiSupport.deserializeAsModel(req, SubmitAcceptedScopes.class);
		} catch (IOException e) {
            System.out.println("Catch in parseSubmitAcceptedScopes");
            System.out.println(e.getMessage());
			throw new AuthnAdapterException(e);
		}
	}

    /**
     * Copies four OAuth input parameters into the AttributesRequired model. The scope descriptions
     * are cast without a type check to a map. The model is then wrapped in the
     * ACCEPTED_SCOPES_REQUIRED state and written as the response body.
     */
    private void renderApiResponse(HttpServletRequest req, HttpServletResponse resp, Map<String, Object> inParameters) throws AuthnAdapterException {
		
        AttributesRequired model = new AttributesRequired();
		
        // render the api response from the inParameters
        Scope requestedScope = new Scope((String) inParameters.get("com.teltatec.adapter.input.parameter.oauth.scope"));
        // The requested scope string is passed through Scope and sent back in the form
        // Scope.getScopeStr produces.
        model.setScopes(requestedScope.getScopeStr());
        model.setClientID((String) inParameters.get("com.teltatec.adapter.input.parameter.oauth.client.id"));
        model.setScopeDescriptions((Map) inParameters.get("com.teltatec.adapter.input.parameter.oauth.scope.descriptions"));
        model.setResumePath((String) inParameters.get("com.teltatec.adapter.input.parameter.resume.path"));

		AuthnState<AttributesRequired> authnState = apiSupport
				.makeAuthnState(req, StateSpec.ACCEPTED_SCOPES_REQUIRED, model);

		try {
			apiSupport.writeAuthnStateResponse(req, resp, authnState);
		} catch (IOException e) {
            System.out.println("Catch in renderApiResponse");
            System.out.println(e.getMessage());
			throw new AuthnAdapterException(e);
		}

		return;
	}

    @Override
    public Map lookupAuthN(HttpServletRequest req, HttpServletResponse resp, String partnerSpEntityId, AuthnPolicy authnPolicy, String resumePath)
                throws AuthnAdapterException, IOException
    {
        // This overload is not supported; only the map-parameter lookupAuthN above handles
        // requests.
        throw new UnsupportedOperationException();
    }

    @Override
	public PluginApiSpec getApiSpec() {
		// Publishes the single state; its allowed actions are declared on StateSpec, not here.
		return new PluginApiSpec(Arrays.asList(new AuthnStateSpec[]{StateSpec.ACCEPTED_SCOPES_REQUIRED}));
	}


}
