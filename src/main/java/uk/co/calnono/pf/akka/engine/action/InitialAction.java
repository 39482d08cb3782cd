/*
 * Runs the first step of a flow under the shared INITIAL name, taking its event either from a
 * handler or from a fixed event, then tagging that event as leaving the start.
 */
package uk.co.calnono.pf.akka.engine.action;

import com.teltatec.sdk.api.authn.exception.AuthnErrorException;

import java.io.IOException;

import org.sourceid.saml20.adapter.AuthnAdapterException;

import uk.co.calnono.pf.akka.engine.handlers.ActionHandler;
import uk.co.calnono.pf.akka.engine.model.RequestContext;

public class InitialAction implements AdapterAction {

    private final String name;
    private final ActionHandler<Void> handler;
    private final ActionEvent event;


    public InitialAction(ActionHandler<Void> handler, ActionEvent event) {
        this.name = INITIAL;
        this.handler = handler;
        this.event = event;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public ActionEvent execute(RequestContext requestContext) throws AuthnErrorException, IOException, AuthnAdapterException {
        // A handler, when set, takes precedence and is called with no model; without one the fixed
        // event must be set, because the next line calls a method on it.
        ActionEvent toReturnEvent = handler != null ? handler.apply(requestContext, null) : event;
        // Uses the same INITIAL and START tagging that InitialActionBuilder.hasEvent applies
        // before it registers events, so the produced event and the registered key correspond.
        return toReturnEvent.addActionAndState(INITIAL, "START");
    }

    @Override
    public String toString() {
        return "InitialAction{" +
                "name='" + name + '\'' +
                ", handler=" + handler +
                ", event=" + event +
                '}';
    }
}
