// Stand-in for the identity server's SDK, which cannot be had here: reads authentication API requests and writes states and errors as JSON.
package com.teltatec.sdk.api.authn.util;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.teltatec.sdk.api.authn.model.AuthnError;
import com.teltatec.sdk.api.authn.model.AuthnState;
import com.teltatec.sdk.api.authn.spec.AuthnActionSpec;
import com.teltatec.sdk.api.authn.spec.AuthnStateSpec;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class AuthnApiSupport {

    private static final AuthnApiSupport DEFAULT = new AuthnApiSupport();
    private static final Pattern ACTION_CONTENT_TYPE = Pattern.compile("application/vnd\\.teltatec\\.([^+;\\s]+)\\+json");

    private final ObjectMapper mapper = new ObjectMapper().disable(SerializationFeature.FAIL_ON_EMPTY_BEANS);

    public static AuthnApiSupport getDefault() { return DEFAULT; }

    /** An API request names JSON in its Content-Type or Accept header. */
    public boolean isApiRequest(HttpServletRequest req) {
        return namesJson(req.getContentType()) || namesJson(req.getHeader("Accept"));
    }

    private static boolean namesJson(String header) {
        return header != null && header.toLowerCase().contains("json");
    }

    /** The action id of a Content-Type application/vnd.teltatec.&lt;actionId&gt;+json, or null. */
    public String getActionId(HttpServletRequest req) {
        String contentType = req.getContentType();
        if (contentType == null) {
            return null;
        }
        Matcher matcher = ACTION_CONTENT_TYPE.matcher(contentType);
        return matcher.find() ? matcher.group(1) : null;
    }

    /** The JSON body as the model; null for a Void or missing model. */
    public <T> T deserializeAsModel(HttpServletRequest req, Class<T> model) throws IOException {
        if (model == null || model == Void.class) {
            return null;
        }
        return mapper.readValue(req.getInputStream(), model);
    }

    public <T> AuthnState<T> makeAuthnState(HttpServletRequest req, AuthnStateSpec<T> spec, T model) {
        AuthnState<T> state = new AuthnState<>(null, req.getRequestURI());
        state.setStatus(spec.getStatus());
        state.setModel(model);
        List<String> actionIds = new ArrayList<>();
        for (AuthnActionSpec<?> action : spec.getActions()) {
            actionIds.add(action.getId());
        }
        state.setActionIds(actionIds);
        return state;
    }

    public void writeAuthnStateResponse(HttpServletRequest req, HttpServletResponse resp, AuthnState<?> state) throws IOException {
        writeResponse(req, resp, 200, state);
    }

    public void writeResponse(HttpServletRequest req, HttpServletResponse resp, int status, AuthnState<?> state) throws IOException {
        ObjectNode body = mapper.createObjectNode();
        if (state.getId() != null) {
            body.put("id", state.getId());
        }
        if (state.getUrl() != null && !state.getUrl().isEmpty()) {
            body.put("self", state.getUrl());
        }
        body.put("status", state.getStatus());
        JsonNode model = mapper.valueToTree(state.getModel());
        if (model instanceof ObjectNode) {
            body.setAll((ObjectNode) model);
        }
        body.set("actions", mapper.valueToTree(state.getActionIds()));
        write(resp, status, body);
    }

    public void writeErrorResponse(HttpServletRequest req, HttpServletResponse resp, AuthnError error) throws IOException {
        ObjectNode body = mapper.createObjectNode();
        body.put("code", error.getCode());
        body.put("message", error.getMessage());
        body.set("details", mapper.valueToTree(error.getDetails()));
        write(resp, error.getHttpStatus(), body);
    }

    private void write(HttpServletResponse resp, int status, JsonNode body) throws IOException {
        resp.setStatus(status);
        resp.setContentType("application/json");
        resp.setCharacterEncoding("UTF-8");
        resp.getWriter().write(mapper.writeValueAsString(body));
    }
}
