/*
 * Runs EngineFlowAdapter through the host at /authn/engine-flow. A first GET lands in ASK offering
 * only answer, and answering yes false reaches REFUSED, whose message and code come back in the
 * reply.
 */
package uk.co.calnono.pf.akka.engine;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.teltatec.host.TestHost;

import org.junit.jupiter.api.Test;

class EngineFlowTest {

    @Test
    void initialStateIsStartsAFlowWithoutAnInitialAction() throws Exception {
        TestHost.Reply reply = new TestHost.Client().get("/authn/engine-flow");

        assertEquals("ASK", reply.at("/status"));
        assertEquals("[\"answer\"]", reply.json().get("actions").toString());
    }

    @Test
    void aKoEventReachesTheNamedFailureState() throws Exception {
        TestHost.Client client = new TestHost.Client();
        // The GET first puts this client's session into ASK, where answer is allowed.
        client.get("/authn/engine-flow");

        TestHost.Reply reply = client.action("/authn/engine-flow", "answer", "{\"yes\": false}");
        assertEquals("FAILURE", reply.at("/authnStatus"));
        assertEquals("Refused", reply.at("/errorMessage"));
        // The numeric code is compared as "7" because at() returns text.
        assertEquals("7", reply.at("/errorCode"));
    }
}
