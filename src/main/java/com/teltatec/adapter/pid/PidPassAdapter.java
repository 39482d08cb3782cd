/*
 * Authenticates a user through the authentication API by checking a personal ID and password
 * against an ordered list of password credential validators chosen in the admin GUI. The
 * constructor builds the configuration table and the attribute contract. configure copies the
 * validator names from that table into pwdCrdVal, and lookupAuthN reads them on each credential
 * check. Each lookupAuthN call looks at the request's action: a cancel action ends the flow, a
 * credential submission is tried against the validators in turn, and anything else renders the
 * PID_PASSWORD_REQUIRED state. PcvRowValidator rejects a configuration that lists the same
 * validator twice.
 */
package com.teltatec.adapter.pid;

import com.teltatec.access.PasswordCredentialValidatorAccessor;
import com.teltatec.adapter.pid.api.ActionSpec;
import com.teltatec.adapter.pid.api.CheckPersonalIDPassword;
import com.teltatec.adapter.pid.api.PersonalIdPasswordRequired;
import com.teltatec.adapter.pid.api.StateSpec;
import com.teltatec.common.Utils;
import com.teltatec.sdk.AuthnAdapterResponse;
import com.teltatec.sdk.IdpAuthenticationAdapterV2;
import com.teltatec.sdk.api.authn.AuthnApiPlugin;
import com.teltatec.sdk.api.authn.common.CommonActionSpec;
import com.teltatec.sdk.api.authn.common.CommonErrorDetailSpec;
import com.teltatec.sdk.api.authn.common.CommonErrorSpec;
import com.teltatec.sdk.api.authn.exception.AuthnErrorException;
import com.teltatec.sdk.api.authn.model.AuthnState;
import com.teltatec.sdk.api.authn.spec.PluginApiSpec;
import com.teltatec.sdk.api.authn.util.AuthnApiSupport;
import com.teltatec.sdk.password.PasswordCredentialValidator;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.sourceid.common.Util;
import org.sourceid.saml20.adapter.AuthnAdapterException;
import org.sourceid.saml20.adapter.conf.Configuration;
import org.sourceid.saml20.adapter.conf.FieldList;
import org.sourceid.saml20.adapter.conf.Row;
import org.sourceid.saml20.adapter.gui.AdapterConfigurationGuiDescriptor;
import org.sourceid.saml20.adapter.gui.PasswordCredentialValidatorFieldDescriptor;
import org.sourceid.saml20.adapter.gui.TableDescriptor;
import org.sourceid.saml20.adapter.gui.validation.EnhancedRowValidator;
import org.sourceid.saml20.adapter.gui.validation.ValidationException;
import org.sourceid.saml20.adapter.gui.validation.impl.RequiredFieldValidator;
import org.sourceid.saml20.adapter.idp.authn.AuthnPolicy;
import org.sourceid.saml20.adapter.idp.authn.IdpAuthnAdapterDescriptor;
import org.sourceid.websso.AuditLogger;

public class PidPassAdapter implements IdpAuthenticationAdapterV2, AuthnApiPlugin {
    // Define authentication API attributes that are returned to a calling
    // application or made
    // available to attribute mappings
    private static final String ATTR_PERSONAL_ID = "personalID";
    /**
     * Returned with value "cancel" and status ACTION when the client sends CANCEL_AUTH_ACTION. It
     * is in the attribute contract, so mappings can read it.
     */
    private static final String ATTR_POLICY_ACTION = "policy.action";

    // Descriptor for the IdpAuthnAdapter interface
    private final IdpAuthnAdapterDescriptor descriptor;

    /**
     * State responses and error responses written by this class go through this helper.
     */
    private AuthnApiSupport apiSupport = AuthnApiSupport.getDefault();
    /**
     * Validator instance names in the order of the configuration table's rows. configure is the
     * only method that fills the list, so it is empty until configuration has been applied.
     */
    private final List<String> pwdCrdVal = new ArrayList<>();
    /**
     * Gets one warning for each validator that throws during a credential check.
     */
    private final Log log = LogFactory.getLog(getClass());

    public PidPassAdapter() {
        AdapterConfigurationGuiDescriptor guiDescriptor = new AdapterConfigurationGuiDescriptor();

        // configure and PcvRowValidator read the table name and the row field name below by the
        // same strings, so the strings must stay identical in all three places.
        TableDescriptor pcvTable = new TableDescriptor("Credential Validators",
                "A list of Password Credential Validators to be used for authentication.");
        guiDescriptor.addTable(pcvTable);

        PasswordCredentialValidatorFieldDescriptor pcvField = new PasswordCredentialValidatorFieldDescriptor(
                "Password Credential Validator Instance", "");
        // Every row must name a validator, and the table-level PcvRowValidator also rejects
        // duplicate names.
        pcvField.addValidator(new RequiredFieldValidator());
        pcvTable.addRowField(pcvField);
        pcvTable.addValidator(new PcvRowValidator());

        // Set attributes contract
        Set<String> contract = new HashSet<>();
        // Both contract attributes are declared here. policy.action is set only on the
        // CANCEL_AUTH_ACTION path.
        contract.add(ATTR_PERSONAL_ID);
        contract.add(ATTR_POLICY_ACTION);

        // Define the adapter descriptor
        descriptor = new IdpAuthnAdapterDescriptor(this, "PersonalID and Pass Adapter 1.0", contract,
                false, guiDescriptor, false);
    }

    /**
     * Returns the descriptor for this adapter.
     *
     * AdapterConfigurationGuiDescriptor: Provides metadata about an adapter
     * configuration that allows for the presentation of a human interface useful
     * for configuring its properties.
     */
    @Override
    public IdpAuthnAdapterDescriptor getAdapterDescriptor() {
        // The descriptor is built once in the constructor, so every call returns the same
        // instance.
        return descriptor;
    }

    @Override
    public boolean logoutAuthN(Map authnIdentifiers, HttpServletRequest req, HttpServletResponse resp,
            String resumePath) throws AuthnAdapterException, IOException {
        // Logout does no work here and always reports success.
        return true;
    }

    @Override
    public void configure(Configuration configuration) {
        // Rows are appended in table order, and that becomes the order in which validators are
        // tried during a credential check.
        for (Iterator it = configuration.getTable("Credential Validators").getRows().iterator(); it.hasNext();) {
            Row row = (Row) it.next();
            String pcvString = row.getFieldValue("Password Credential Validator Instance");
            pwdCrdVal.add(pcvString);
        }
    }

    public Map<String, Object> getAdapterInfo() {
        // Returns null; the adapter supplies no extra information.
        return null;
    }

    /**
     * Handles every step of the API flow in one method. Errors raised as AuthnErrorException are
     * written to the client with status IN_PROGRESS. Cancel actions return FAILURE or ACTION. A
     * credential check returns SUCCESS or writes a validation error. Any other request renders the
     * starting state.
     */
    public AuthnAdapterResponse lookupAuthN(HttpServletRequest req, HttpServletResponse resp,
            Map<String, Object> inParameters) throws AuthnAdapterException, IOException {

        System.out.println("We are inside the PidPassAdapter adapter");

        AuthnAdapterResponse authnAdapterResponse = new AuthnAdapterResponse();

        System.out.println("inParameters");
        inParameters.forEach((key, value) -> System.out.println(key + ":" + value));

        try {
            // Ensure that this is an API request.
            if (!apiSupport.isApiRequest(req)) {
                System.out.println("No api support");
                throw new AuthnErrorException(CommonErrorSpec.INVALID_REQUEST.makeInstance());
            }

            // regular cancel
            if (Utils.equalsAction(CommonActionSpec.CANCEL, req)) {
                System.out.println("Is canceling the request");
                // To stop the authentication transaction and return the user to the
                // application with an error message, configure the
                // authentication status and error message as follows, and return the
                // authentication adapter response.
                authnAdapterResponse.setErrorMessage("User clicked Cancel");
                authnAdapterResponse.setAuthnStatus(AuthnAdapterResponse.AUTHN_STATUS.FAILURE);
                return authnAdapterResponse;
            }

            // cancel, returning a policy action instead of a failure
            if (Utils.equalsAction(ActionSpec.CANCEL_AUTH_ACTION, req)) {
                Map<String, Object> attributeMap = new HashMap<>();
                attributeMap.put(ATTR_POLICY_ACTION, "cancel");
                authnAdapterResponse.setAttributeMap(attributeMap);
                authnAdapterResponse.setAuthnStatus(AuthnAdapterResponse.AUTHN_STATUS.ACTION);

                return authnAdapterResponse;

            }

            else if (Utils.equalsAction(ActionSpec.CHECK_PERSONAL_ID_PASSWORD, req)) {

                CheckPersonalIDPassword authCtx = Utils.parseRequest(req, CheckPersonalIDPassword.class);

                // Stays null when pwdCrdVal is empty. Otherwise it holds the result of the last
                // validator that returned without throwing.
                Map authnIds = null;

                PasswordCredentialValidator credentialValidator = null;

                // Example: with validators A and B, if A throws and B returns a non-empty map, a
                // warning for A is logged, B's name is recorded for auditing and B's map is used.
                for (Iterator it = pwdCrdVal.iterator(); it.hasNext();) {
                    String pcv = (String) it.next();

                    try {
                        credentialValidator = new PasswordCredentialValidatorAccessor()
                                .getPasswordCredentialValidator(pcv);

                        // A validator that throws does not stop the check, because the catch below
                        // logs the error and moves on to the next name.
                        authnIds = credentialValidator.processPasswordCredential(authCtx.getPersonalId(),
                                authCtx.getPassword());

                        // The first non-empty result wins: its validator name goes to the audit
                        // logger and the loop ends.
                        if (!Util.isEmpty(authnIds)) {
                            AuditLogger.setPcvId(pcv);
                            break;
                        }
                    } catch (Exception e) {
                        // try the next validator
                        log.warn(e.getMessage());
                    }
                }

                // authnIds can be non-empty here only when the loop broke on a match, because any
                // non-empty result ends the loop at once.
                if (!Util.isEmpty(authnIds)) {
                    authnAdapterResponse = new AuthnAdapterResponse();
                    authnAdapterResponse.setAuthnStatus(AuthnAdapterResponse.AUTHN_STATUS.SUCCESS);
                    authnAdapterResponse.setAttributeMap(authnIds);
                    // The validator's map becomes the attribute map, and the submitted personal ID
                    // becomes the username.
                    authnAdapterResponse.setUsername(authCtx.getPersonalId());
                    return authnAdapterResponse;
                } else {
                    // No validator accepted the credentials. The client gets VALIDATION_ERROR with
                    // a CREDENTIAL_VALIDATION_FAILED detail, and the status stays IN_PROGRESS
                    // instead of FAILURE.
                    apiSupport.writeErrorResponse(req, resp, CommonErrorSpec.VALIDATION_ERROR.makeInstanceBuilder()
                            .detail(CommonErrorDetailSpec.CREDENTIAL_VALIDATION_FAILED.makeInstanceBuilder()
                            .message("Credentials are not valid").build())
                            .build());
                    authnAdapterResponse.setAuthnStatus(AuthnAdapterResponse.AUTHN_STATUS.IN_PROGRESS);
                    return authnAdapterResponse;

                }
            }

        } catch (AuthnErrorException e) {
            System.out.println("General catch");
            // An error has occurred. Return the error to the client and indicate
            // in progress.
            System.out.println(e.getMessage());
            // Uses the validation error carried by the exception, such as INVALID_REQUEST from the
            // check above.
            apiSupport.writeErrorResponse(req, resp, e.getValidationError());
            authnAdapterResponse.setAuthnStatus(AuthnAdapterResponse.AUTHN_STATUS.IN_PROGRESS);
            return authnAdapterResponse;

        }

        // This is the first time through. Render the authentication experience to the
        // client.
        System.out.println("Final of the method");
        // Reached when the request has no action or has an action that none of the checks above
        // matched. Either way the PID_PASSWORD_REQUIRED state is written again.
        renderApiResponse(req, resp, inParameters);
        authnAdapterResponse.setAuthnStatus(AuthnAdapterResponse.AUTHN_STATUS.IN_PROGRESS);
        return authnAdapterResponse;

    }

    private void renderApiResponse(HttpServletRequest req, HttpServletResponse resp, Map<String, Object> inParameters)
            throws AuthnAdapterException {
        // The model is sent empty; the state's status tells the client what to submit.
        PersonalIdPasswordRequired model = new PersonalIdPasswordRequired();

        AuthnState<PersonalIdPasswordRequired> authnState = apiSupport.makeAuthnState(req,
                StateSpec.PID_PASSWORD_REQUIRED, model);
        try {
            apiSupport.writeAuthnStateResponse(req, resp, authnState);
        } catch (IOException e) {
            System.out.println("Catch in renderApiResponse");
            System.out.println(e.getMessage());
            // An IOException while writing is wrapped as AuthnAdapterException for the caller.
            throw new AuthnAdapterException(e);
        }

    }

    @SuppressWarnings("rawtypes")
    public Map lookupAuthN(HttpServletRequest req, HttpServletResponse resp, String partnerSpEntityId,
            AuthnPolicy authnPolicy, String resumePath) throws AuthnAdapterException, IOException {
        // Always throws, so only the three-argument lookupAuthN produces results.
        throw new UnsupportedOperationException();
    }

    public PluginApiSpec getApiSpec() {
        // Lists PID_PASSWORD_REQUIRED as the only state this plugin exposes.
        return new PluginApiSpec(Arrays.asList(StateSpec.PID_PASSWORD_REQUIRED));
    }

    /**
     * Checks the whole validator table for duplicates. It is Serializable with a fixed
     * serialVersionUID.
     */
    private static class PcvRowValidator implements EnhancedRowValidator, Serializable {

        private static final long serialVersionUID = 1L;

        /**
         * The per-row check does nothing; the two-argument check below does the work.
         */
        @Override
        public void validate(FieldList fieldsInRow) throws ValidationException {
            // don't do anything
        }

        @Override
        public void validate(FieldList fieldsInRow, Configuration configuration) throws ValidationException {
            // Example: rows A, B, A pass the first two names and fail on the third with "'A' has
            // already been added".
            List<String> validatorNames = new ArrayList<>();
            Iterator rowIterator = configuration.getTable("Credential Validators").getRows().iterator();
            while (rowIterator.hasNext()) {
                Row row = (Row) rowIterator.next();
                String pcvName = row.getFieldValue("Password Credential Validator Instance");
                // A name seen before stops validation at the first repeat, so only one duplicate
                // is reported even if there are more.
                if (validatorNames.contains(pcvName)) {
                    throw new ValidationException("Password Credential Validator '" + pcvName
                            + "' has already been added");
                }
                validatorNames.add(pcvName);
            }
        }
    }
}
