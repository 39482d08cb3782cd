/*
 * Smoke tests for the in-process host. A GET on the dummy adapter returns its success reply with
 * the configured user id, and a non-numeric OTP length in the sample settings makes Host.start
 * throw a ValidationException.
 */
package com.teltatec.host;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.fasterxml.jackson.databind.node.ObjectNode;

import org.junit.jupiter.api.Test;
import org.sourceid.saml20.adapter.gui.validation.ValidationException;

class HostTest {

    @Test
    void theHostServesTheDummyAdapterOverHttp() throws Exception {
        // A fresh Client without any action, so this is the adapter's first reply.
        TestHost.Reply reply = new TestHost.Client().get("/authn/dummy");

        assertEquals("SUCCESS", reply.at("/authnStatus"));
        assertEquals("joe", reply.at("/attributes/userID"));
    }

    @Test
    void aNonIntegerOtpLengthStopsTheStart() throws Exception {
        // A copy of the sample settings; index 1 of instances is the entry whose OTP length this
        // test changes.
        ObjectNode settings = TestHost.settings();
        ((ObjectNode) settings.at("/instances/1/fields")).put("OTP length", "six");

        ValidationException refused = assertThrows(ValidationException.class, () -> Host.start(settings));
        assertEquals("OTP length must be an integer: 'six'", refused.getMessage());
    }
}
