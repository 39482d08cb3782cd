/*
 * Defines the callback a state runs when it executes, producing the model of type T for that
 * state; EMPTY_HANDLER returns null for states with nothing to report.
 */
package uk.co.calnono.pf.akka.engine.handlers;

import java.util.Map;

import org.sourceid.saml20.adapter.AuthnAdapterException;

import uk.co.calnono.pf.akka.engine.model.RequestContext;

/**
 * Handler to be call at any of the different flow's states.
 * The method can throw {@link AuthnAdapterException}.
 *
 * @see uk.co.calnono.pf.akka.engine.model.RequestContext
 */
@FunctionalInterface
public interface StateHandler<T> {

    /**
     * Default handler to be used as placeholder in the states that don't have any handler.
     */
    StateHandler<Void> EMPTY_HANDLER = (ctx, attributeMap) -> null;

    /**
     * End states pass this same map to their handler and then set it on the response, so entries a
     * handler adds are returned with it.
     */
    T execute(RequestContext ctx, Map<String, Object> attributeMap) throws AuthnAdapterException;

}
