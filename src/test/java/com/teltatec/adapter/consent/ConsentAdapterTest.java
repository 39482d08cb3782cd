/*
 * Drives the consent adapter over HTTP through the shared test host. A GET shows the requested
 * scopes awaiting approval, and actions posted to the same path accept, deny or cancel them. Each
 * test makes its own Client, so each keeps its own cookies.
 */
package com.teltatec.adapter.consent;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.teltatec.host.TestHost;

import org.junit.jupiter.api.Test;

class ConsentAdapterTest {

    /**
     * The requested scope "openid email" is the set that accepted scopes are checked against.
     */
    private static final String PATH = "/authn/consent?user=carol&client=shop&scope=openid%20email";
    private final TestHost.Client client = new TestHost.Client();

    private TestHost.Reply accept(String scopes) throws Exception {
        // Splices the array text into the body, so accept("[\"email\"]") posts {"acceptedScopes":
        // ["email"]}.
        return client.action(PATH, "submitAcceptedScope", "{\"acceptedScopes\": " + scopes + "}");
    }

    @Test
    void acceptedScopesWithinTheRequestEndInSuccess() throws Exception {
        TestHost.Reply state = client.get(PATH);
        assertEquals("ACCEPTED_SCOPES_REQUIRED", state.at("/status"));
        assertEquals("openid email", state.at("/scope"));
        assertEquals("shop", state.at("/clientID"));
        assertEquals("Read your email address", state.at("/scopeDescriptions/email"));
        assertEquals("/authn/consent", state.at("/resumePath"));

        // Accepting a subset of the requested scopes ends in success, with only the accepted
        // scopes in the attributes.
        TestHost.Reply done = accept("[\"email\"]");
        assertEquals("SUCCESS", done.at("/authnStatus"));
        assertEquals("allow", done.at("/attributes/decision"));
        assertEquals("carol", done.at("/attributes/subject"));
        assertEquals("carol", done.at("/username"));
        assertEquals("email", done.at("/attributes/scopes"));
    }

    @Test
    void scopesBeyondTheRequestDenyCancelAndUnknownAction() throws Exception {
        // "profile" is not among the requested "openid email", so the whole answer fails even
        // though openid was requested.
        TestHost.Reply beyond = accept("[\"openid\", \"profile\"]");
        assertEquals("FAILURE", beyond.at("/authnStatus"));
        assertEquals("Approved scope cannot exceed the requested scope", beyond.at("/errorMessage"));

        assertEquals("User Deny all scopes", client.action(PATH, "denyScope", "{}").at("/errorMessage"));
        assertEquals("User clicked Cancel", client.action(PATH, "cancelAuthentication", "").at("/errorMessage"));
        // goBack is not one of this adapter's actions, so the API refuses it by id instead of
        // running a handler.
        assertEquals("INVALID_ACTION_ID", client.action(PATH, "goBack", "").at("/code"));
    }

    @Test
    void onlyTheConsentStepMayUseIt() throws Exception {
        // The consent-unmarked instance that TestHost.host() adds uses the same class outside the
        // consent step, which the adapter refuses.
        TestHost.Reply refused = client.get("/authn/consent-unmarked?user=carol&scope=openid");
        assertEquals("FAILURE", refused.at("/authnStatus"));
        assertEquals("This adapter may only be used for user consent.", refused.at("/errorMessage"));
    }
}
