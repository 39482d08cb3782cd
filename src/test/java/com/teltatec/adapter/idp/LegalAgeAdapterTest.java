/*
 * Checks the legal-age adapter end to end. The first GET reports the required state with an age of
 * 18, posting isOverLegalAge true succeeds and false fails. Cancel and an action id of another
 * adapter are also exercised.
 */
package com.teltatec.adapter.idp;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.teltatec.host.TestHost;

import org.junit.jupiter.api.Test;

class LegalAgeAdapterTest {

    private static final String PATH = "/authn/legalage";
    private final TestHost.Client client = new TestHost.Client();

    @Test
    void acceptingTheLegalAgeEndsInSuccess() throws Exception {
        TestHost.Reply state = client.get(PATH);
        assertEquals("LEGAL_AGE_REQUIRED", state.at("/status"));
        // Read as an int from the JSON tree; at() would give the text "18".
        assertEquals(18, state.json().get("legalAge").asInt());

        TestHost.Reply done = client.action(PATH, "submitLegalAgeAcceptance", "{\"isOverLegalAge\": true}");
        assertEquals("SUCCESS", done.at("/authnStatus"));
        // The boolean answer comes back as the attribute text "true".
        assertEquals("true", done.at("/attributes/over_legal_age"));
    }

    @Test
    void declineCancelAndUnknownAction() throws Exception {
        TestHost.Reply declined = client.action(PATH, "submitLegalAgeAcceptance", "{\"isOverLegalAge\": false}");
        assertEquals("FAILURE", declined.at("/authnStatus"));
        assertEquals("User declined legal age", declined.at("/errorMessage"));

        TestHost.Reply cancel = client.action(PATH, "cancelAuthentication", "");
        assertEquals("FAILURE", cancel.at("/authnStatus"));
        assertEquals("User clicked Cancel", cancel.at("/errorMessage"));

        // denyScope belongs to the consent adapter, so here it is an unknown action id.
        assertEquals("INVALID_ACTION_ID", client.action(PATH, "denyScope", "{}").at("/code"));
    }
}
