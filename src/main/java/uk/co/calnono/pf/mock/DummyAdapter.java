/*
 * Pretends to authenticate: every call to the map-based lookupAuthN succeeds and reports one fixed
 * user ID, taken from the adapter's configuration, without reading the request.
 * getAdapterDescriptor declares a single required text field and a one-attribute contract. The
 * host stores the filled-in configuration through configure. successState later reads that field
 * into the response's attribute map. configure must therefore run before any lookup, because
 * successState dereferences the stored configuration.
 */
package uk.co.calnono.pf.mock;

import com.teltatec.sdk.AuthnAdapterResponse;
import com.teltatec.sdk.IdpAuthenticationAdapterV2;

import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.sourceid.saml20.adapter.AuthnAdapterException;
import org.sourceid.saml20.adapter.conf.Configuration;
import org.sourceid.saml20.adapter.gui.AdapterConfigurationGuiDescriptor;
import org.sourceid.saml20.adapter.gui.TextFieldDescriptor;
import org.sourceid.saml20.adapter.gui.validation.impl.RequiredFieldValidator;
import org.sourceid.saml20.adapter.idp.authn.AuthnPolicy;
import org.sourceid.saml20.adapter.idp.authn.IdpAuthnAdapterDescriptor;

public class DummyAdapter implements IdpAuthenticationAdapterV2 {
    private final Log log = LogFactory.getLog(DummyAdapter.class);
    
    /**
     * Null until configure is called, then read on every lookup by successState.
     */
    Configuration configuration;

    private static final String DESC = "This is a mock adapter that just return success for the configured UID value.";
    private static final String MOCK_UID_FIELD = "Mock UID";
    private static final String MOCK_UID_FIELD_DESC = "This uid will be populated as the user logged by this adapter.";
    /**
     * Key shared by the descriptor's attribute contract and the response attribute map, so both
     * stay in step through this one constant.
     */
    private static final String ATTR_UID = "userID";

    /**
     * {@inheritDoc}
     */
    @Override
    public IdpAuthnAdapterDescriptor getAdapterDescriptor() {
        AdapterConfigurationGuiDescriptor guiDescriptor = new AdapterConfigurationGuiDescriptor(DESC);
        TextFieldDescriptor mockUID = new TextFieldDescriptor(MOCK_UID_FIELD,MOCK_UID_FIELD_DESC);
        // The field is required, so a saved configuration always carries a value for successState
        // to return.
        mockUID.addValidator(new RequiredFieldValidator());
        guiDescriptor.addField(mockUID);

        Set<String> contract = new HashSet<String>();
        // The contract holds exactly one attribute name, matching the single entry successState
        // puts in its map.
        contract.add(ATTR_UID);

        return new IdpAuthnAdapterDescriptor(
                this,
                "Dummy Adapter",
                contract, true, guiDescriptor, false);
    }

    public void configure(Configuration configuration) {
        this.configuration = configuration;
    }

    private AuthnAdapterResponse successState () {
    	System.out.println("ENTRA successState");
    	// Looks the value up by the same label used to build the GUI field, so the label and
    	// lookup stay tied to MOCK_UID_FIELD.
    	String fakeUID = configuration.getFieldValue(MOCK_UID_FIELD);
        AuthnAdapterResponse authnAdapterResponse = new AuthnAdapterResponse();
        Map<String, Object> attributeMap = new HashMap<String, Object>();
        attributeMap.put(ATTR_UID, fakeUID);
        authnAdapterResponse.setAttributeMap(attributeMap);
        authnAdapterResponse.setAuthnStatus(AuthnAdapterResponse.AUTHN_STATUS.SUCCESS);
        return authnAdapterResponse;
    }

    public AuthnAdapterResponse lookupAuthN(HttpServletRequest httpServletRequest,
                                            HttpServletResponse httpServletResponse,
                                            Map<String, Object> params) throws AuthnAdapterException, IOException {
        // The request, response and params are ignored. For example, with Mock UID set to alice,
        // the result is status SUCCESS and attributes {userID=alice}.
        return successState();
    }

    public Map lookupAuthN(HttpServletRequest httpServletRequest,
                           HttpServletResponse httpServletResponse,
                           String target,
                           AuthnPolicy authnPolicy,
                           String resumePath) throws AuthnAdapterException, IOException {
        return null;
    }

    public boolean logoutAuthN(Map attributes,
                               HttpServletRequest httpServletRequest,
                               HttpServletResponse httpServletResponse,
                               String target) throws AuthnAdapterException, IOException {
        // Returns false for any input and writes nothing to the response.
        return false;
    }

    public Map<String, Object> getAdapterInfo() {
        return null;
    }
}
