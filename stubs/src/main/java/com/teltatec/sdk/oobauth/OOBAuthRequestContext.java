// Stand-in for the identity server's SDK, which cannot be had here: what the host passes to initiate: binding message, requested scopes, user attributes and client.
package com.teltatec.sdk.oobauth;

import java.util.Map;

import org.sourceid.util.log.AttributeMap;

public class OOBAuthRequestContext {

    private final String userAuthBindingMessage;
    private final Map<String, String> requestedScope;
    private final AttributeMap userAttributes;
    private final Application requestingApplication;

    public OOBAuthRequestContext(String userAuthBindingMessage, Map<String, String> requestedScope,
            AttributeMap userAttributes, Application requestingApplication) {
        this.userAuthBindingMessage = userAuthBindingMessage;
        this.requestedScope = requestedScope;
        this.userAttributes = userAttributes;
        this.requestingApplication = requestingApplication;
    }

    public String getUserAuthBindingMessage() { return userAuthBindingMessage; }
    /** Each requested scope with its description. */
    public Map<String, String> getRequestedScope() { return requestedScope; }
    public AttributeMap getUserAttributes() { return userAttributes; }
    public Application getRequestingApplication() { return requestingApplication; }

    @Override
    public String toString() {
        return "OOBAuthRequestContext{bindingMessage='" + userAuthBindingMessage + "', scope=" + requestedScope.keySet()
                + ", client='" + requestingApplication.getName() + "'}";
    }

    /** The OAuth client asking for the authentication. */
    public static class Application {
        private final String name;

        public Application(String name) { this.name = name; }

        public String getName() { return name; }
    }
}
