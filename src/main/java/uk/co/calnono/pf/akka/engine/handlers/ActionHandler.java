/*
 * Defines the callback that runs when a request names an action. It gets the request context and
 * that action's typed input (Void when there is none), and returns the ActionEvent that picks the
 * next state.
 */
package uk.co.calnono.pf.akka.engine.handlers;

import com.teltatec.sdk.api.authn.exception.AuthnErrorException;

import org.sourceid.saml20.adapter.AuthnAdapterException;

import uk.co.calnono.pf.akka.engine.action.ActionEvent;
import uk.co.calnono.pf.akka.engine.model.RequestContext;

/**
 * Handler to be called to process any of the different actions available.
 * It returns the {@link ActionEvent} that decides the next step of the flow.
 * The method can throw {@link AuthnAdapterException} or {@link AuthnErrorException}.
 *
 * @see uk.co.calnono.pf.akka.engine.model.RequestContext
 */
@FunctionalInterface
public interface ActionHandler<T> {

    /**
     * A handler can throw AuthnErrorException instead of returning an event, as validateOTP does
     * for a wrong code that still has attempts left.
     */
    ActionEvent apply(RequestContext ctx, T input) throws AuthnAdapterException, AuthnErrorException;
}
