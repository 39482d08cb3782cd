/*
 * Checks that Host.start validates the dummy adapter's configuration. Blanking Mock UID in the
 * first sample instance makes the start throw a ValidationException with the required-field
 * message, before anything is served.
 */
package uk.co.calnono.pf.mock;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.teltatec.host.Host;
import com.teltatec.host.TestHost;

import org.junit.jupiter.api.Test;
import org.sourceid.saml20.adapter.gui.validation.ValidationException;

class DummyAdapterTest {

    @Test
    void anEmptyMockUidIsRefused() throws Exception {
        ObjectNode settings = TestHost.settings();
        ((ObjectNode) settings.at("/instances/0/fields")).put("Mock UID", "");

        ValidationException refused = assertThrows(ValidationException.class, () -> Host.start(settings));
        assertEquals("Mock UID is required.", refused.getMessage());
    }
}
