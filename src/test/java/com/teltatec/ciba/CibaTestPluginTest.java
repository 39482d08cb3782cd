/*
 * Walks CIBA transactions through the host. Initiate returns a transaction id. The out-of-band
 * endpoints let the user fetch a notification, review the transaction and approve or deny it, and
 * check reports the status the client polls. Notifications are consumed when read, a decided
 * transaction refuses a second decision, and a checked, finished one is removed. An authorization
 * id in the claims changes the approval app link, and bad input at initiate gives 400 with a
 * plain-text message.
 */
package com.teltatec.ciba;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.teltatec.host.TestHost;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.Test;

class CibaTestPluginTest {

    private final TestHost.Client client = new TestHost.Client();

    private TestHost.Reply initiate(String email, String bindingMessage, String claims) throws Exception {
        // The binding message and claims are URL-encoded, while the email is appended raw. A null
        // email or claims leaves that parameter out entirely.
        String query = "scope=openid%20email&client=shop&binding_message=" + URLEncoder.encode(bindingMessage, StandardCharsets.UTF_8)
                + (email == null ? "" : "&email=" + email)
                + (claims == null ? "" : "&claims=" + URLEncoder.encode(claims, StandardCharsets.UTF_8));
        // A plain GET, since initiate is called by the host's own caller and not as an
        // authentication API action.
        return client.plain("/ciba/ciba/initiate?" + query);
    }

    private String start(String email, String claims) throws Exception {
        // Every transaction from start() carries the binding message "Pay 10 EUR", which the
        // review step echoes back.
        return initiate(email, "Pay 10 EUR", claims).at("/transactionId");
    }

    @Test
    void anApprovedTransactionEndsInSuccessWithTheApprovedScopes() throws Exception {
        String id = start("ana@example.com", null);

        TestHost.Reply notification = client.plain("/ext/oob-auth/notification?user=ana@example.com");
        assertEquals("NOTIFICATION_AVAILABLE", notification.at("/status"));
        assertEquals("http://localhost:3000/authorize?trxid=" + id, notification.at("/url"));
        // A second read finds nothing, so each notification is delivered once.
        assertEquals("NO_NOTIFICATIONS", client.plain("/ext/oob-auth/notification?user=ana@example.com").at("/status"));

        TestHost.Reply review = client.plain("/ext/oob-auth/review?v=" + id);
        assertEquals("OOB_TRX_INFO", review.at("/status"));
        assertEquals("shop", review.at("/clientID"));
        assertEquals("Pay 10 EUR", review.at("/bindingMsg"));
        assertEquals("Read your email address", review.at("/scopeDescriptions/email"));
        // The port is read at run time because the settings ask for port 0.
        String base = "http://localhost:" + TestHost.host().getPort() + "/ext/oob-auth/";
        // The URL fields hold JSON-quoted text, so the expected value includes the quote marks.
        assertEquals("\"" + base + "approve?v=" + id + "\"", review.at("/approvalUrl"));
        assertEquals("\"" + base + "deny?v=" + id + "\"", review.at("/deniedUrl"));
        // Before any decision, check reports IN_PROGRESS.
        assertEquals("IN_PROGRESS", client.plain("/ciba/ciba/check?id=" + id).at("/status"));

        // scopes%5B%5D is scopes[] encoded. Approving only openid out of "openid email" gives
        // approvedScope ["openid"].
        assertEquals("OOB_APPROVED", client.plain("/ext/oob-auth/approve?v=" + id + "&scopes%5B%5D=openid").at("/status"));
        TestHost.Reply result = client.plain("/ciba/ciba/check?id=" + id);
        assertEquals("SUCCESS", result.at("/status"));
        assertEquals("[\"openid\"]", result.json().get("approvedScope").toString());

        // Checked and finished: the transaction is gone
        assertEquals(404, client.plain("/ext/oob-auth/review?v=" + id).status);
    }

    @Test
    void aDeniedTransactionIsDecidedAndEndsInFailure() throws Exception {
        String id = start("ben@example.com", null);

        assertEquals("OOB_CANCELED", client.plain("/ext/oob-auth/deny?v=" + id).at("/status"));
        // After a deny, review says nothing is pending, while the transaction itself still exists.
        assertEquals("OOB_NO_PENDING", client.plain("/ext/oob-auth/review?v=" + id).at("/status"));
        // A second decision after the deny is refused with 400, whether it approves or denies
        // again.
        TestHost.Reply approve = client.plain("/ext/oob-auth/approve?v=" + id);
        assertEquals(400, approve.status);
        assertEquals("OOB_ERROR", approve.at("/status"));
        assertEquals(400, client.plain("/ext/oob-auth/deny?v=" + id).status);

        // The deny surfaces to the polling client as FAILURE.
        assertEquals("FAILURE", client.plain("/ciba/ciba/check?id=" + id).at("/status"));
    }

    @Test
    void unknownTransactionsAreNotFound() throws Exception {
        TestHost.Reply review = client.plain("/ext/oob-auth/review?v=no-such-id");
        assertEquals(404, review.status);
        assertEquals("TRANSACTION_NOT_FOUND", review.at("/status"));
        // Approving an unknown id gives the same OOB_ERROR status as approving a decided one.
        assertEquals("OOB_ERROR", client.plain("/ext/oob-auth/approve?v=no-such-id").at("/status"));
    }

    @Test
    void claimsSendTheUserToTheClaimsApp() throws Exception {
        // The essential flag is sent but not read; only value reaches the review reply.
        String id = start("cid@example.com", "{\"id_token\": {\"authorization_id\": {\"value\": \"AUTH-42\", \"essential\": true}}}");

        // With an authorization id, the notification points to the claims app, not the plain
        // authorize page.
        assertEquals("http://localhost:3000/authorize-claims?trxid=" + id,
                client.plain("/ext/oob-auth/notification?user=cid@example.com").at("/url"));
        assertEquals("AUTH-42", client.plain("/ext/oob-auth/review?v=" + id).at("/auhtorizationId"));

        // Malformed claims JSON fails at initiate, before any transaction or notification exists.
        TestHost.Reply unreadable = initiate("cid@example.com", "Pay", "{not json");
        assertEquals(400, unreadable.status);
        // The reply text is passed as the failure message, so a mismatch shows what came back.
        assertTrue(unreadable.text.startsWith("Problem parsing claims parameter"), unreadable.text);
    }

    @Test
    void aLongBindingMessageOrNoEmailIsRefused() throws Exception {
        // 101 characters is one over the 100 the message allows.
        TestHost.Reply tooLong = initiate("dee@example.com", "x".repeat(101), null);
        assertEquals(400, tooLong.status);
        assertEquals("Binding message shouldn't exceed 100 characters.", tooLong.text);

        // With email null, the email parameter is left out of the query.
        TestHost.Reply noEmail = initiate(null, "Pay", null);
        assertEquals(400, noEmail.status);
        assertEquals("No attribute provided for email", noEmail.text);
    }
}
