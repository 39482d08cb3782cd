/*
 * Terminal state that ends the adapter run with ACTION status and tells the platform which action
 * to take by putting policy.action into the attribute map. The value comes from the handler when
 * one is supplied, otherwise from the fixed action given at construction. OTPAdapter's BACK state
 * uses the fixed form with the value BACK.
 */
package uk.co.calnono.pf.akka.engine.state;

import com.teltatec.sdk.AuthnAdapterResponse;
import com.teltatec.sdk.api.authn.exception.AuthnErrorException;

import java.util.Map;

import org.sourceid.saml20.adapter.AuthnAdapterException;

import uk.co.calnono.pf.akka.engine.action.TransitionalAction;
import uk.co.calnono.pf.akka.engine.handlers.StateHandler;
import uk.co.calnono.pf.akka.engine.model.RequestContext;

public class ActionEndState implements AdapterState<String> {

    private final String name;
    private final StateHandler<String> handler;

    /** Action destination or final state */
    private final String action;

    public ActionEndState(String name, StateHandler<String> handler, String action) {
        this.name = name;
        this.handler = handler;
        this.action = action;

    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public TransitionalAction<?> getAction(String actionID) throws AuthnErrorException {
        // End states have no outgoing actions, so a lookup here fails with an unchecked exception
        // rather than an INVALID_ACTION_ID API error.
        throw new UnsupportedOperationException("ActionAdapterState don't contain any action");
    }

    @Override
    public AuthnAdapterResponse execute(RequestContext ctx, Map<String, Object> attributeMap) throws AuthnAdapterException {
        AuthnAdapterResponse authnAdapterResponse = new AuthnAdapterResponse();
        // A non-null handler always takes precedence over the fixed action; if it returns null,
        // null is what gets stored.
        String responseAction = handler != null ? handler.execute(ctx, attributeMap) : action;
        // The caller's map is modified in place and then attached to the response.
        attributeMap.put("policy.action", responseAction);
        authnAdapterResponse.setAttributeMap(attributeMap);
        authnAdapterResponse.setAuthnStatus(AuthnAdapterResponse.AUTHN_STATUS.ACTION);
        return authnAdapterResponse;
    }

    @Override
    public String toString() {
        return "ActionEndState{" +
                "name='" + name + '\'' +
                ", handler=" + handler +
                ", action='" + action + '\'' +
                '}';
    }
}
