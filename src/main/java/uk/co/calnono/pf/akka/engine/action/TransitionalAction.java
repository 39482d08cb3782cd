/*
 * Represents one user action within a transitional state. On execute it turns the request into the
 * action's model class through the SDK support object, then passes that model and the request
 * context to its handler and returns the handler's ActionEvent. The builder supplies the action
 * spec, which the owning state gathers into its own spec, and the name keys the action inside that
 * state.
 */
package uk.co.calnono.pf.akka.engine.action;

import com.teltatec.sdk.api.authn.exception.AuthnErrorException;
import com.teltatec.sdk.api.authn.spec.AuthnActionSpec;
import com.teltatec.sdk.api.authn.util.AuthnApiSupport;

import java.io.IOException;
import java.util.List;

import org.sourceid.saml20.adapter.AuthnAdapterException;

import uk.co.calnono.pf.akka.engine.handlers.ActionHandler;
import uk.co.calnono.pf.akka.engine.model.RequestContext;

public class TransitionalAction<T> implements AdapterAction {
    /**
     * Obtained from the SDK default when the action is created and used in execute to deserialise
     * the request.
     */
    private final AuthnApiSupport apiSupport = AuthnApiSupport.getDefault();

    private final String name;
    private final Class<T> model;
    private final List<ActionEvent> events;
    private final AuthnActionSpec<T> specs;
    private final ActionHandler<T> handler;

    public TransitionalAction(String name, Class<T> model, List<ActionEvent> events, AuthnActionSpec<T> specs, ActionHandler<T> handler) {
        this.model = model;
        this.name = name;
        this.events = events;
        this.specs = specs;
        this.handler = handler;
    }

    public Class<T> getActionModelType() {
        return model;
    }

    public AuthnActionSpec<T> getSpecs() {
        return specs;
    }

    public String getName() {
        return name;
    }

    @Override
    public ActionEvent execute(RequestContext requestContext) throws AuthnErrorException, IOException, AuthnAdapterException {
        // The model class set through the builder decides which type is created, and a handler
        // must have been set through withHandler because it is called without a check.
        return handler.apply(requestContext, apiSupport.deserializeAsModel(requestContext.getReq(), model));
    }

    @Override
    public String toString() {
        return "TransitionalAction{" +
                "apiSupport=" + apiSupport +
                ", name='" + name + '\'' +
                ", model=" + model +
                ", events=" + events +
                ", specs=" + specs +
                ", handler=" + handler +
                '}';
    }
}
