/*
 * Terminal state that ends the run with FAILURE status, copying an error message and code into the
 * adapter response together with the attribute map. The error comes from the handler when one is
 * supplied, otherwise from the fixed FailureStateResponse given at construction. OTPAdapter's
 * ERROR state is built through the flow builder with an error text.
 */
package uk.co.calnono.pf.akka.engine.state;

import com.teltatec.sdk.AuthnAdapterResponse;
import com.teltatec.sdk.api.authn.exception.AuthnErrorException;

import java.util.Map;

import org.sourceid.saml20.adapter.AuthnAdapterException;

import uk.co.calnono.pf.akka.engine.action.TransitionalAction;
import uk.co.calnono.pf.akka.engine.handlers.StateHandler;
import uk.co.calnono.pf.akka.engine.model.FailureStateResponse;
import uk.co.calnono.pf.akka.engine.model.RequestContext;

public class FailureEndState implements AdapterState<FailureStateResponse> {

    private final String name;
    private final StateHandler<FailureStateResponse> handler;
    /**
     * Fallback error, read only when no handler was given.
     */
    private final FailureStateResponse errorResp;

    public FailureEndState(String name, StateHandler<FailureStateResponse> handler, FailureStateResponse errorResp) {
        this.name = name;
        this.handler = handler;
        this.errorResp = errorResp;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public AuthnAdapterResponse execute(RequestContext ctx, Map<String, Object> attributeMap) throws AuthnAdapterException {
        AuthnAdapterResponse authnAdapterResponse = new AuthnAdapterResponse();
        // Whichever source is chosen must not yield null, because its getters are called on the
        // next lines without a check.
        FailureStateResponse response = handler != null ? handler.execute(ctx, attributeMap) : errorResp;
        authnAdapterResponse.setErrorMessage(response.getErrorMessage());
        authnAdapterResponse.setErrorCode(response.getErrorCode());
        // The attribute map travels with the failure response, so attributes set earlier in the
        // run are still included.
        authnAdapterResponse.setAttributeMap(attributeMap);
        authnAdapterResponse.setAuthnStatus(AuthnAdapterResponse.AUTHN_STATUS.FAILURE);
        return authnAdapterResponse;
    }

    @Override
    public TransitionalAction<?> getAction(String actionID) throws AuthnErrorException {
        // Terminal states accept no actions; an unchecked exception marks any attempt to leave
        // one.
        throw new UnsupportedOperationException("FailureEndState don't contain any action");
    }

    @Override
    public String toString() {
        return "FailureEndState{" +
                "name='" + name + '\'' +
                ", handler=" + handler +
                ", errorResp=" + errorResp +
                '}';
    }
}
