/*
 * Non-terminal state that answers the client with an API state document and keeps the run
 * IN_PROGRESS. On execute, the handler builds the model, and AuthnApiSupport combines it with the
 * state spec and writes it straight to the servlet response. Actions the client may post next are
 * looked up by ID through getAction, which rejects unknown IDs.
 */
package uk.co.calnono.pf.akka.engine.state;

import com.teltatec.sdk.AuthnAdapterResponse;
import com.teltatec.sdk.api.authn.common.CommonErrorSpec;
import com.teltatec.sdk.api.authn.exception.AuthnErrorException;
import com.teltatec.sdk.api.authn.model.AuthnState;
import com.teltatec.sdk.api.authn.spec.AuthnStateSpec;
import com.teltatec.sdk.api.authn.util.AuthnApiSupport;

import java.io.IOException;
import java.util.Map;

import org.sourceid.saml20.adapter.AuthnAdapterException;

import uk.co.calnono.pf.akka.engine.action.TransitionalAction;
import uk.co.calnono.pf.akka.engine.handlers.StateHandler;
import uk.co.calnono.pf.akka.engine.model.RequestContext;

public class TransitionalState<T> implements AdapterState<T> {

    /**
     * Tool provided by PF to allow us to handle the underlying JSON API complexity.
     * For now it's used to create the state PF response.
     */
    private final AuthnApiSupport apiSupport = AuthnApiSupport.getDefault();

    private final String name;

    /**
     * Represent the specifications of the state to be used by the API response.
     */
    private final AuthnStateSpec<T> specs;

    /**
     * State handler to be used by the state.
     */
    protected final StateHandler<T> handler;

    /**
     * List of action that this state can perform.
     */
    private Map<String, TransitionalAction<?>> actions;

    public TransitionalState(String name, AuthnStateSpec<T> specs, StateHandler<T> handler, Map<String, TransitionalAction<?>> actions) {
        this.name = name;
        this.specs = specs;
        this.handler = handler;
        this.actions = actions;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public TransitionalAction<?> getAction(String actionID) throws AuthnErrorException {
        // An unknown ID raises an INVALID_ACTION_ID API error instead of returning null, so
        // callers never receive a missing action.
        if (!supportAction(actionID)) {
            throw new AuthnErrorException(CommonErrorSpec.INVALID_ACTION_ID.makeInstance());
        }
        return actions.get(actionID);
    }

    public AuthnStateSpec<T> getStateSpec() {
        return specs;
    }

    private boolean supportAction(String actionID) {
        return actions.containsKey(actionID);
    }

    @Override
    public AuthnAdapterResponse execute(RequestContext ctx, Map<String, Object> attributeMap) throws AuthnAdapterException, IOException {
        AuthnAdapterResponse authnAdapterResponse = new AuthnAdapterResponse();
        // The handler is called without a null check here, unlike in the end states, so a state
        // with no model needs a handler such as EMPTY_HANDLER.
        AuthnState authnState = apiSupport.makeAuthnState(ctx.getReq(), getStateSpec(), handler.execute(ctx, attributeMap));
        // The state document is written to the servlet response here; the returned
        // AuthnAdapterResponse carries only the status and no attribute map.
        apiSupport.writeAuthnStateResponse(ctx.getReq(), ctx.getResp(), authnState);
        authnAdapterResponse.setAuthnStatus(AuthnAdapterResponse.AUTHN_STATUS.IN_PROGRESS);
        return authnAdapterResponse;
    }

    @Override
    public String toString() {
        return "TransitionalState{" +
                "apiSupport=" + apiSupport +
                ", name='" + name + '\'' +
                ", specs=" + specs +
                ", handler=" + handler +
                ", actions=" + actions +
                '}';
    }
}
