/*
 * Terminal state that ends the run with SUCCESS status and hands the attribute map back to the
 * platform. An optional handler runs first and may add or change attributes. The handler is typed
 * Void, and any value it returns is discarded.
 */
package uk.co.calnono.pf.akka.engine.state;

import com.teltatec.sdk.AuthnAdapterResponse;
import com.teltatec.sdk.api.authn.exception.AuthnErrorException;

import java.util.Map;

import org.sourceid.saml20.adapter.AuthnAdapterException;

import uk.co.calnono.pf.akka.engine.action.TransitionalAction;
import uk.co.calnono.pf.akka.engine.handlers.StateHandler;
import uk.co.calnono.pf.akka.engine.model.RequestContext;

public class SuccessEndState implements AdapterState<Void> {

    private final String name;
    private final StateHandler<Void> handler;


    public SuccessEndState(String name, StateHandler<Void> handler) {
        this.name = name;
        this.handler = handler;
    }


    @Override
    public String getName() {
        return name;
    }

    @Override
    public TransitionalAction<?> getAction(String actionID) throws AuthnErrorException {
        throw new UnsupportedOperationException("SuccessAdapterState don't contain any action");
    }

    @Override
    public AuthnAdapterResponse execute(RequestContext ctx, Map<String, Object> attributeMap) throws AuthnAdapterException {
        System.out.println("Execute in a success state");
        AuthnAdapterResponse authnAdapterResponse = new AuthnAdapterResponse();
        // A null handler is allowed; the response is built the same way without it.
        if (handler != null) {
            handler.execute(ctx, attributeMap);
        }
        // The map is set after the handler runs, so every change the handler made to it is
        // included in the response.
        authnAdapterResponse.setAttributeMap(attributeMap);
        authnAdapterResponse.setAuthnStatus(AuthnAdapterResponse.AUTHN_STATUS.SUCCESS);
        return authnAdapterResponse;
    }

    @Override
    public String toString() {
        return "SuccessEndState{" +
                "name='" + name + '\'' +
                ", handler=" + handler +
                '}';
    }
}
