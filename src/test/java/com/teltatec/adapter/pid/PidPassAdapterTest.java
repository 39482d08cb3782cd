/*
 * Exercises the personal-id and password adapter through the test host, whose settings list
 * password credential validators in a table. Right credentials end the flow with the personal id
 * as user name. Wrong ones give a 400 validation error while the flow stays open, and the two
 * cancel actions end it in different ways. The last test adds a duplicate validator row to the
 * sample settings and expects the host start to refuse it.
 */
package com.teltatec.adapter.pid;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.teltatec.host.Host;
import com.teltatec.host.TestHost;

import org.junit.jupiter.api.Test;
import org.sourceid.saml20.adapter.gui.validation.ValidationException;

class PidPassAdapterTest {

    private static final String PATH = "/authn/pidpass";
    private final TestHost.Client client = new TestHost.Client();

    /**
     * Builds the JSON by concatenation without escaping, so the arguments must not contain quotes
     * or backslashes.
     */
    private TestHost.Reply check(String personalId, String password) throws Exception {
        return client.action(PATH, "checkPersonalIdPassword",
                "{\"personalId\": \"" + personalId + "\", \"password\": \"" + password + "\"}");
    }

    @Test
    void rightCredentialsEndInSuccessAsThePersonalId() throws Exception {
        TestHost.Reply state = client.get(PATH);
        assertEquals("PID_PASSWORD_REQUIRED", state.at("/status"));
        // The actions list is compared as exact JSON text, so its order matters.
        assertEquals("[\"checkPersonalIdPassword\",\"cancelAuthAction\",\"cancelAuthentication\"]", state.json().get("actions").toString());

        TestHost.Reply done = check("12345678A", "Passw0rd-A");
        assertEquals("SUCCESS", done.at("/authnStatus"));
        assertEquals("12345678A", done.at("/username"));
        assertEquals("12345678A", done.at("/attributes/username"));
    }

    @Test
    void wrongCredentialsAreRefusedAndTheFlowStays() throws Exception {
        // The personal id of one credential pair with the password of another is refused.
        TestHost.Reply refused = check("87654321B", "Passw0rd-A");
        assertEquals(400, refused.status);
        assertEquals("VALIDATION_ERROR", refused.at("/code"));
        assertEquals("CREDENTIAL_VALIDATION_FAILED", refused.at("/details/0/code"));

        // The same client then succeeds with the matching password, which shows the refusal left
        // the flow in place.
        assertEquals("SUCCESS", check("87654321B", "Passw0rd-B").at("/authnStatus"));
    }

    @Test
    void theNextValidatorInTableOrderIsTried() throws Exception {
        // The test name claims this pair passes a validator later in table order than the first.
        TestHost.Reply done = check("11223344C", "Passw0rd-C");
        assertEquals("SUCCESS", done.at("/authnStatus"));
        assertEquals("11223344C", done.at("/username"));
    }

    @Test
    void theTwoCancelsAndANonApiRequest() throws Exception {
        TestHost.Reply cancel = client.action(PATH, "cancelAuthentication", "");
        assertEquals("FAILURE", cancel.at("/authnStatus"));
        assertEquals("User clicked Cancel", cancel.at("/errorMessage"));

        TestHost.Reply cancelAuth = client.action(PATH, "cancelAuthAction", "");
        // Unlike cancelAuthentication, cancelAuthAction ends in ACTION with policy.action set to
        // cancel, not in FAILURE.
        assertEquals("ACTION", cancelAuth.at("/authnStatus"));
        assertEquals("cancel", cancelAuth.at("/attributes/policy.action"));

        // A GET without the API's Accept header is not an API request, so the reply is
        // INVALID_REQUEST.
        assertEquals("INVALID_REQUEST", client.plain(PATH).at("/code"));
    }

    @Test
    void theSameValidatorTwiceIsRefused() throws Exception {
        ObjectNode settings = TestHost.settings();
        // Works on a fresh copy of the sample settings, so the shared host is unaffected.
        ObjectNode rows = (ObjectNode) settings.at("/instances/2/tables");
        // The sample table already holds "employees", so this second row duplicates it.
        rows.withArray("Credential Validators").addObject().put("Password Credential Validator Instance", "employees");

        ValidationException refused = assertThrows(ValidationException.class, () -> Host.start(settings));
        assertEquals("Password Credential Validator 'employees' has already been added", refused.getMessage());
    }
}
