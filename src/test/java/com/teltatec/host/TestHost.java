/*
 * Test support. settings() loads the sample JSON with port 0, and host() lazily starts one shared
 * Host with two extra adapter instances. Client sends API GETs, action POSTs and plain GETs to
 * that host and wraps the status and body in a Reply. Each Client has its own cookie manager, so
 * requests from one Client share a session and separate Clients do not. Tests that call Host.start
 * themselves get a separate host, not the shared one.
 */
package com.teltatec.host;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.File;
import java.io.IOException;
import java.net.CookieManager;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;

/**
 * One host per test JVM, started in-process from the sample settings on a free port, and a client
 * that keeps its session cookie as a browser or app would.
 */
public final class TestHost {

    public static final ObjectMapper JSON = new ObjectMapper();
    /**
     * Null until the first host() call, then kept for the rest of the JVM; nothing here stops it.
     */
    private static Host host;

    /** The sample settings with port 0, for a test to change before it starts a host of its own. */
    public static ObjectNode settings() throws IOException {
        // The path is relative, so it resolves against the working directory and tests must run
        // from the project root.
        ObjectNode settings = (ObjectNode) JSON.readTree(new File("stubs/settings.json"));
        settings.put("port", 0);
        return settings;
    }

    /**
     * synchronized so that concurrent first calls start only one host.
     */
    public static synchronized Host host() throws Exception {
        if (host == null) {
            ObjectNode settings = settings();
            // The engine's own test flow and a consent adapter outside the consent step, beside the sample's plug-ins
            settings.withArray("instances").addObject().put("id", "engine-flow")
                    .put("class", "uk.co.calnono.pf.akka.engine.EngineFlowAdapter");
            settings.withArray("instances").addObject().put("id", "consent-unmarked")
                    .put("class", "com.teltatec.adapter.consent.ConsentAdapter");
            // Extra instances are added only to this copy; settings() still returns the bare
            // sample.
            host = Host.start(settings);
        }
        return host;
    }

    public static class Reply {
        public final int status;
        public final String text;

        Reply(int status, String text) {
            this.status = status;
            this.text = text;
        }

        public JsonNode json() throws IOException {
            // Parses the text on each call; a non-JSON body, such as a plain-text error, throws
            // here.
            return JSON.readTree(text);
        }

        public String at(String pointer) throws IOException {
            // asText gives "" for a pointer that finds nothing and the text form for numbers, so
            // an errorCode of 7 reads as "7".
            return json().at(pointer).asText();
        }
    }

    public static class Client {
        private final HttpClient http = HttpClient.newBuilder().cookieHandler(new CookieManager()).build();

        /** A GET as an API client sends it. */
        public Reply get(String path) throws Exception {
            return send(request(path).header("Accept", "application/json").GET());
        }

        /** An action of the authentication API, with its JSON body. */
        public Reply action(String path, String actionId, String body) throws Exception {
            // The action id travels in the media type, e.g. submitOTP gives
            // "application/vnd.teltatec.submitOTP+json".
            return send(request(path).header("Content-Type", "application/vnd.teltatec." + actionId + "+json")
                    .POST(HttpRequest.BodyPublishers.ofString(body)));
        }

        /** A plain request, as a browser or the host's own caller sends it. */
        public Reply plain(String path) throws Exception {
            return send(request(path).GET());
        }

        private HttpRequest.Builder request(String path) throws Exception {
            // Calls host(), so the first request of any test starts the shared host.
            return HttpRequest.newBuilder(URI.create("http://localhost:" + host().getPort() + path));
        }

        private Reply send(HttpRequest.Builder request) throws Exception {
            // The status is not checked, so 400 and 500 replies come back as Replies, not
            // exceptions.
            HttpResponse<String> response = http.send(request.build(), HttpResponse.BodyHandlers.ofString());
            return new Reply(response.statusCode(), response.body());
        }
    }
}
