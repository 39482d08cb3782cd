/*
 * Drives the OTP adapter over HTTP, reading each sent code back from the out-of-band notification
 * endpoint as the user's device would. A right code ends in success, and a wrong one is a 400
 * validation error with the state kept. Resend issues a new code without resetting the wrong-code
 * count, and the fifth wrong code in one flow aborts it. goBack, an unknown action and a request
 * without a user are also checked.
 */
package uk.co.calnono.pf.example;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import com.teltatec.host.TestHost;

import org.junit.jupiter.api.Test;

class OTPAdapterTest {

    private final TestHost.Client client = new TestHost.Client();

    /** The code of the user's latest notification, as the notification endpoint gives it. */
    private String sentCode(String user) throws Exception {
        TestHost.Reply notification = client.plain("/ext/oob-auth/notification?user=" + user);
        // Fails if no notification is waiting, so call it right after a step that sends a code.
        assertEquals("NOTIFICATION_AVAILABLE", notification.at("/status"));
        return notification.at("/attributes/otp");
    }

    private TestHost.Reply submit(String user, String otp) throws Exception {
        // The user goes in the query of every request, actions included.
        return client.action("/authn/otp?user=" + user, "submitOTP", "{\"OTP\": \"" + otp + "\"}");
    }

    @Test
    void theRightCodeEndsInSuccessAndTheNextRequestStartsOver() throws Exception {
        TestHost.Reply state = client.get("/authn/otp?user=otp-ann&app=shop");
        assertEquals("REQUIRE_OTP", state.at("/status"));
        assertEquals(6, state.json().get("length").asInt());
        // The actions list is compared as exact JSON text, so its order matters.
        assertEquals("[\"goBack\",\"resendOTP\",\"submitOTP\"]", state.json().get("actions").toString());
        String otp = sentCode("otp-ann");
        assertEquals(6, otp.length());

        TestHost.Reply done = submit("otp-ann", otp);
        assertEquals("SUCCESS", done.at("/authnStatus"));
        assertEquals("555-55-55-55", done.at("/attributes/phoneNumber"));

        // After success, a new GET on the same client starts over at REQUIRE_OTP and sends a new
        // code.
        assertEquals("REQUIRE_OTP", client.get("/authn/otp?user=otp-ann").at("/status"));
        assertNotEquals("", sentCode("otp-ann"));
    }

    @Test
    void aWrongCodeIsRefusedAndTheStateStays() throws Exception {
        client.get("/authn/otp?user=otp-bob");
        String otp = sentCode("otp-bob");

        // Prefixing "not-" guarantees a code different from the sent one.
        TestHost.Reply refused = submit("otp-bob", "not-" + otp);
        assertEquals(400, refused.status);
        assertEquals("VALIDATION_ERROR", refused.at("/code"));
        assertEquals("INVALID_OTP", refused.at("/details/0/code"));

        assertEquals("SUCCESS", submit("otp-bob", otp).at("/authnStatus"));
    }

    @Test
    void theFifthWrongCodeInAFlowAbortsItEvenAcrossAResend() throws Exception {
        assertEquals(5, client.get("/authn/otp?user=otp-fay").json().get("retries").asInt());
        String otp = sentCode("otp-fay");
        submit("otp-fay", "not-" + otp);
        submit("otp-fay", "not-" + otp);

        TestHost.Reply resent = client.action("/authn/otp?user=otp-fay", "resendOTP", "");
        // Starting from 5, two wrong codes leave 3, and the resend keeps that count rather than
        // restoring 5.
        assertEquals(3, resent.json().get("retries").asInt());
        otp = sentCode("otp-fay");
        // Third wrong code: still only refused.
        assertEquals("INVALID_OTP", submit("otp-fay", "not-" + otp).at("/details/0/code"));
        submit("otp-fay", "not-" + otp);

        // Fifth wrong code: 5 - 5 = 0 retries left, so the flow fails.
        TestHost.Reply aborted = submit("otp-fay", "not-" + otp);
        assertEquals("FAILURE", aborted.at("/authnStatus"));
        assertEquals("Error in OTP adapter", aborted.at("/errorMessage"));
    }

    @Test
    void resendRetiresTheOldCode() throws Exception {
        client.get("/authn/otp?user=otp-cat");
        String first = sentCode("otp-cat");

        assertEquals("REQUIRE_OTP", client.action("/authn/otp?user=otp-cat", "resendOTP", "").at("/status"));
        String second = sentCode("otp-cat");

        // Two codes can be equal by chance, so the old one is tested as invalid only when they
        // differ.
        if (!first.equals(second)) {
            assertEquals("INVALID_OTP", submit("otp-cat", first).at("/details/0/code"));
        }
        assertEquals("SUCCESS", submit("otp-cat", second).at("/authnStatus"));
    }

    @Test
    void goBackEndsInTheBackAction() throws Exception {
        client.get("/authn/otp?user=otp-dan");

        TestHost.Reply back = client.action("/authn/otp?user=otp-dan", "goBack", "");
        assertEquals("ACTION", back.at("/authnStatus"));
        // goBack ends with ACTION and policy.action BACK, not in FAILURE.
        assertEquals("BACK", back.at("/attributes/policy.action"));
    }

    @Test
    void anUnknownActionOrAMissingUserIsAnError() throws Exception {
        client.get("/authn/otp?user=otp-eve");
        TestHost.Reply unknown = client.action("/authn/otp?user=otp-eve", "submitPIN", "{}");
        assertEquals("INVALID_ACTION_ID", unknown.at("/code"));

        // A new Client without a user query gets a 500 with a plain-text body, so text is
        // compared, not JSON.
        TestHost.Reply noUser = new TestHost.Client().get("/authn/otp");
        assertEquals(500, noUser.status);
        assertEquals("Error while requesting OTP", noUser.text);
    }
}
