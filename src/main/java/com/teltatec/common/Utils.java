/*
 * Two static helpers over the SDK's default authentication API support: one matches a request's
 * action id to an action spec, the other turns the request body into a model object. Both use one
 * support instance, fetched once when the class loads.
 */
package com.teltatec.common;

import com.teltatec.sdk.api.authn.spec.AuthnActionSpec;
import com.teltatec.sdk.api.authn.util.AuthnApiSupport;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;

import org.sourceid.saml20.adapter.AuthnAdapterException;

/**
 * Request helpers shared by the authentication API adapters.
 */
public class Utils {

    /**
     * Shared by every call and never replaced, so both helpers read through the same support
     * object.
     */
    private static final AuthnApiSupport apiSupport = AuthnApiSupport.getDefault();

    /**
     * The constant side is compared first, so a request without an action id gives false.
     */
    public static boolean equalsAction(AuthnActionSpec<?> actionSpec, HttpServletRequest req) {
        // If the spec's own id were null, this would throw instead of returning false.
        return actionSpec.getId().equals(apiSupport.getActionId(req));
    }

    /**
     * Reads the request body as the model. A body that cannot be read becomes an
     * AuthnAdapterException, as in the other adapters.
     */
    public static <T> T parseRequest(HttpServletRequest req, Class<T> model) throws AuthnAdapterException {
        try {
            // Any deserialization result, null included, goes back to the caller unchecked.
            return apiSupport.deserializeAsModel(req, model);
        } catch (IOException e) {
            // The message goes only to standard output, not through a logger.
            System.out.println("Catch in parseRequest");
            System.out.println(e.getMessage());
            // The IOException is kept as the cause, so its stack trace survives the wrap.
            throw new AuthnAdapterException(e);
        }
    }
}
