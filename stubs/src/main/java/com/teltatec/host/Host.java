// Stand-in for the identity server (the host), which cannot be had here: it reads a settings file,
// creates and configures each plug-in through its descriptor, and serves the plug-ins' HTTP calls
// on localhost. It is the host's part and no more.
package com.teltatec.host;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.teltatec.access.BaseUrlAccessor;
import com.teltatec.access.PasswordCredentialValidatorAccessor;
import com.teltatec.sdk.AuthnAdapterResponse;
import com.teltatec.sdk.GuiConfigDescriptor;
import com.teltatec.sdk.IdpAuthenticationAdapterV2;
import com.teltatec.sdk.PluginDescriptor;
import com.teltatec.sdk.api.authn.AuthnApiPlugin;
import com.teltatec.sdk.api.authn.spec.AuthnActionSpec;
import com.teltatec.sdk.api.authn.spec.AuthnStateSpec;
import com.teltatec.sdk.oobauth.OOBAuthPlugin;
import com.teltatec.sdk.oobauth.OOBAuthRequestContext;
import com.teltatec.sdk.oobauth.OOBAuthResultContext;
import com.teltatec.sdk.oobauth.OOBAuthTransactionContext;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import javax.servlet.ServletException;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpServletResponseWrapper;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;
import org.sourceid.saml20.adapter.AuthnAdapterException;
import org.sourceid.saml20.adapter.attribute.AttributeValue;
import org.sourceid.saml20.adapter.conf.Configuration;
import org.sourceid.saml20.adapter.conf.FieldList;
import org.sourceid.saml20.adapter.conf.Row;
import org.sourceid.saml20.adapter.conf.Table;
import org.sourceid.saml20.adapter.gui.FieldDescriptor;
import org.sourceid.saml20.adapter.gui.TableDescriptor;
import org.sourceid.saml20.adapter.gui.validation.EnhancedRowValidator;
import org.sourceid.saml20.adapter.gui.validation.FieldValidator;
import org.sourceid.saml20.adapter.gui.validation.ValidationException;
import org.sourceid.util.log.AttributeMap;
import org.sourceid.websso.servlet.adapter.Handler;
import org.sourceid.websso.servlet.adapter.HandlerRegistry;

public class Host {

    private static final String IN = "com.teltatec.adapter.input.parameter.";
    private static final String CONSENT_ACTION = "com.teltatec.adapter.action.external.consent";
    private static final ObjectMapper JSON = new ObjectMapper();

    private final Map<String, Object> plugins = new LinkedHashMap<>();
    private final Map<String, Boolean> consentSteps = new HashMap<>();
    private final Map<String, String> scopeDescriptions = new HashMap<>();
    private Server server;

    public static void main(String[] args) throws Exception {
        Host host;
        try {
            host = start(JSON.readTree(new File(args.length > 0 ? args[0] : "stubs/settings.json")));
        } catch (ValidationException e) {
            System.err.println("Invalid setting: " + e.getMessage());
            System.exit(1);
            return;
        }
        System.out.println("Host listening on " + BaseUrlAccessor.getCurrentBaseUrl());
        host.server.join();
    }

    /** Configures every plug-in of the settings, then listens on localhost; a refused setting stops the start. */
    public static Host start(JsonNode settings) throws Exception {
        Host host = new Host();
        settings.path("scopeDescriptions").fields().forEachRemaining(e -> host.scopeDescriptions.put(e.getKey(), e.getValue().asText()));
        settings.path("credentialValidators").fields().forEachRemaining(v -> {
            Map<String, String> users = JSON.convertValue(v.getValue(), Map.class);
            PasswordCredentialValidatorAccessor.register(v.getKey(), (username, password) -> {
                if (password == null || !password.equals(users.get(username))) {
                    return null;
                }
                AttributeMap attributes = new AttributeMap();
                attributes.put("username", new AttributeValue(username));
                return attributes;
            });
        });
        for (JsonNode instance : settings.path("instances")) {
            String id = instance.path("id").asText();
            Object plugin = Class.forName(instance.path("class").asText()).getDeclaredConstructor().newInstance();
            PluginDescriptor descriptor = plugin instanceof OOBAuthPlugin
                    ? ((OOBAuthPlugin) plugin).getPluginDescriptor() : ((IdpAuthenticationAdapterV2) plugin).getAdapterDescriptor();
            Configuration configuration = configuration(descriptor.getGuiConfigDescriptor(), instance);
            if (plugin instanceof OOBAuthPlugin) {
                ((OOBAuthPlugin) plugin).configure(configuration);
            } else {
                ((IdpAuthenticationAdapterV2) plugin).configure(configuration);
            }
            host.plugins.put(id, plugin);
            host.consentSteps.put(id, instance.path("consentStep").asBoolean());
            describe(id, plugin, descriptor);
        }
        host.server = new Server();
        ServerConnector connector = new ServerConnector(host.server);
        connector.setHost("localhost");
        connector.setPort(settings.path("port").asInt(9031));
        host.server.addConnector(connector);
        ServletContextHandler context = new ServletContextHandler(ServletContextHandler.SESSIONS);
        context.addServlet(new ServletHolder(new HttpServlet() {
            @Override
            protected void service(HttpServletRequest req, HttpServletResponse resp) throws ServletException, IOException {
                host.serve(req, resp);
            }
        }), "/*");
        host.server.setHandler(context);
        host.server.start();
        BaseUrlAccessor.setCurrentBaseUrl("http://localhost:" + connector.getLocalPort());
        return host;
    }

    public int getPort() {
        return ((ServerConnector) server.getConnectors()[0]).getLocalPort();
    }

    public void stop() throws Exception {
        server.stop();
    }

    /** Field values or their defaults, then each field's and each table's validators, as the host's admin screen does. */
    private static Configuration configuration(GuiConfigDescriptor gui, JsonNode instance) throws ValidationException {
        Configuration configuration = new Configuration();
        List<FieldDescriptor> fields = new ArrayList<>(gui.getFields());
        fields.addAll(gui.getAdvancedFields());
        fill(configuration, fields, instance.path("fields"));
        for (TableDescriptor descriptor : gui.getTables()) {
            Table table = new Table(descriptor.getName());
            for (JsonNode values : instance.path("tables").path(descriptor.getName())) {
                Row row = new Row();
                fill(row, descriptor.getRowFields(), values);
                table.getRows().add(row);
            }
            configuration.addTable(table);
        }
        for (TableDescriptor descriptor : gui.getTables()) {
            for (Row row : configuration.getTable(descriptor.getName()).getRows()) {
                for (EnhancedRowValidator validator : descriptor.getValidators()) {
                    validator.validate(row);
                    validator.validate(row, configuration);
                }
            }
        }
        return configuration;
    }

    private static void fill(FieldList fieldList, List<FieldDescriptor> fields, JsonNode values) throws ValidationException {
        for (FieldDescriptor field : fields) {
            JsonNode given = values.get(field.getName());
            String value = given == null || given.isNull() ? field.getDefaultValue() : given.asText();
            for (FieldValidator validator : field.getValidators()) {
                validator.validate(field.getName(), value);
            }
            fieldList.setFieldValue(field.getName(), value);
        }
    }

    private static void describe(String id, Object plugin, PluginDescriptor descriptor) {
        System.out.println("Instance " + id + ": " + descriptor.getType());
        System.out.println("  attribute contract: " + new TreeSet<>(descriptor.getAttributeContractSet()));
        if (plugin instanceof AuthnApiPlugin) {
            for (AuthnStateSpec<?> state : ((AuthnApiPlugin) plugin).getApiSpec().getStates()) {
                List<String> actions = new ArrayList<>();
                for (AuthnActionSpec<?> action : state.getActions()) {
                    actions.add(action.getId());
                }
                System.out.println("  state " + state.getStatus() + ": actions " + actions);
            }
        }
        if (plugin instanceof IdpAuthenticationAdapterV2) {
            System.out.println("  adapter info: " + ((IdpAuthenticationAdapterV2) plugin).getAdapterInfo());
        }
    }

    private void serve(HttpServletRequest req, HttpServletResponse resp) throws ServletException, IOException {
        String[] path = req.getRequestURI().split("/", 4);
        Object plugin = path.length > 2 ? plugins.get(path[2]) : null;
        Handler handler = path.length > 2 && path[1].equals("ext") ? HandlerRegistry.getHandler(req.getRequestURI().substring(4)) : null;
        if (handler != null) {
            handler.handle(req, resp);
        } else if (path.length == 3 && path[1].equals("authn") && plugin instanceof IdpAuthenticationAdapterV2) {
            authn(path[2], (IdpAuthenticationAdapterV2) plugin, req, resp);
        } else if (path.length == 4 && path[1].equals("ciba") && plugin instanceof OOBAuthPlugin) {
            ciba(path[2], path[3], (OOBAuthPlugin) plugin, req, resp);
        } else {
            resp.sendError(404);
        }
    }

    private void authn(String id, IdpAuthenticationAdapterV2 adapter, HttpServletRequest req, HttpServletResponse resp) throws IOException {
        Map<String, Object> in = new HashMap<>();
        in.put(IN + "instanceid", id);
        in.put(IN + "resume.path", "/authn/" + id);
        in.put(IN + "userid", req.getParameter("user"));
        in.put(IN + "application.name", req.getParameter("app"));
        in.put(IN + "oauth.scope", req.getParameter("scope"));
        in.put(IN + "oauth.client.id", req.getParameter("client"));
        in.put(IN + "oauth.scope.descriptions", describeScopes(req.getParameter("scope")));
        if (consentSteps.get(id)) {
            in.put(IN + "adapter.action", CONSENT_ACTION);
        }
        WatchedResponse watched = new WatchedResponse(resp);
        AuthnAdapterResponse result;
        try {
            result = adapter.lookupAuthN(req, watched, in);
        } catch (AuthnAdapterException e) {
            write(resp, 500, e.getMessage());
            return;
        }
        if (!watched.written) {
            ObjectNode body = JSON.createObjectNode();
            body.put("authnStatus", String.valueOf(result.getAuthnStatus()));
            body.put("username", result.getUsername());
            Map<String, Object> attributes = new LinkedHashMap<>();
            if (result.getAttributeMap() != null) {
                result.getAttributeMap().forEach((name, value) -> attributes.put(name, !(value instanceof AttributeValue) ? value
                        : ((AttributeValue) value).getValues().size() == 1 ? ((AttributeValue) value).getValue() : ((AttributeValue) value).getValues()));
            }
            body.set("attributes", JSON.valueToTree(attributes));
            body.put("errorMessage", result.getErrorMessage());
            body.put("errorCode", result.getErrorCode());
            write(resp, 200, body);
        }
    }

    /** The host's CIBA grant: initiate with the user's email and the request, check by transaction id. */
    private void ciba(String id, String call, OOBAuthPlugin plugin, HttpServletRequest req, HttpServletResponse resp) throws IOException {
        Map<String, Object> in = new HashMap<>();
        in.put(IN + "instanceid", id);
        ObjectNode body = JSON.createObjectNode();
        try {
            if (call.equals("initiate")) {
                AttributeMap user = new AttributeMap();
                if (req.getParameter("email") != null) {
                    user.put("email", new AttributeValue(req.getParameter("email")));
                }
                if (req.getParameter("claims") != null) {
                    user.put("claims", new AttributeValue(req.getParameter("claims")));
                }
                OOBAuthTransactionContext transaction = plugin.initiate(new OOBAuthRequestContext(req.getParameter("binding_message"),
                        describeScopes(req.getParameter("scope")), user, new OOBAuthRequestContext.Application(req.getParameter("client"))), in);
                body.put("transactionId", transaction.getTransactionIdentifier());
                body.put("statusChangeCallbackCapable", transaction.isStatusChangeCallbackCapable());
            } else if (call.equals("check")) {
                OOBAuthResultContext result = plugin.check(req.getParameter("id"), in);
                if (result.getStatus() != OOBAuthResultContext.Status.IN_PROGRESS) {
                    plugin.finished(req.getParameter("id"));
                }
                body.put("status", result.getStatus().name());
                body.set("approvedScope", JSON.valueToTree(result.getApprovedScope()));
            } else {
                resp.sendError(404);
                return;
            }
        } catch (Exception e) {
            write(resp, 400, String.valueOf(e.getMessage()));
            return;
        }
        write(resp, 200, body);
    }

    /** Each requested scope with its description from the settings. */
    private Map<String, String> describeScopes(String scope) {
        Map<String, String> described = new LinkedHashMap<>();
        for (String name : scope == null ? new String[0] : scope.trim().split("\\s+")) {
            if (!name.isEmpty()) {
                described.put(name, scopeDescriptions.getOrDefault(name, name));
            }
        }
        return described;
    }

    private static void write(HttpServletResponse resp, int status, Object body) throws IOException {
        resp.setStatus(status);
        resp.setCharacterEncoding("UTF-8");
        resp.setContentType(body instanceof String ? "text/plain" : "application/json");
        resp.getWriter().write(body instanceof String ? (String) body : JSON.writeValueAsString(body));
    }

    /** Notes whether the plug-in wrote its own response. */
    private static class WatchedResponse extends HttpServletResponseWrapper {
        boolean written;

        WatchedResponse(HttpServletResponse resp) {
            super(resp);
        }

        @Override
        public PrintWriter getWriter() throws IOException {
            written = true;
            return super.getWriter();
        }

        @Override
        public ServletOutputStream getOutputStream() throws IOException {
            written = true;
            return super.getOutputStream();
        }
    }
}
