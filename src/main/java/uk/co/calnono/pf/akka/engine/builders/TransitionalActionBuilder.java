/*
 * Builds a TransitionalAction for a state from a name, a description, a model class and a handler,
 * plus error specs that go into the action's AuthnActionSpec. Events registered through hasEvent
 * are tagged with the action name and passed to the parent state builder. done() builds the
 * action, adds it to that state builder and returns the state builder typed as
 * StateAdapterInterface, so the chain can add another action or finish the state.
 */
package uk.co.calnono.pf.akka.engine.builders;

import com.teltatec.sdk.api.authn.spec.AuthnActionSpec;
import com.teltatec.sdk.api.authn.spec.AuthnErrorDetailSpec;
import com.teltatec.sdk.api.authn.spec.AuthnErrorSpec;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import uk.co.calnono.pf.akka.engine.action.ActionEvent;
import uk.co.calnono.pf.akka.engine.action.TransitionalAction;
import uk.co.calnono.pf.akka.engine.handlers.ActionHandler;

public class TransitionalActionBuilder<T> {

    private BuilderInterfaces.ActionAndEventsCollector parent;
    private String name;
    private String description;
    private Class<T> model;
    private List<ActionEvent> events = new ArrayList<>();
    private ActionHandler<T> handler;
    /**
     * Held in a set, so adding an equal error spec again has no effect.
     */
    private Set<AuthnErrorSpec> errors = new HashSet<>();
    private List<AuthnErrorDetailSpec> errorDetails = new ArrayList<>();


    public TransitionalAction<T> build() {
        return new TransitionalAction<>(name, model, events, createSpecs(), handler);
    }

    TransitionalActionBuilder<T> withParent (BuilderInterfaces.ActionAndEventsCollector parent) {
        this.parent = parent;
        return this;
    }

    public TransitionalActionBuilder<T> withName (String name) {
        this.name = name;
        return this;
    }

    public TransitionalActionBuilder<T> withDescription (String description) {
        this.description = description;
        return this;
    }

    /**
     * Model and handler are set together through unchecked casts, so the caller must pass a
     * matching pair; execute deserialises into this model before calling the handler.
     */
    public <I> TransitionalActionBuilder<T> withHandler(Class<I> model, ActionHandler<I> handler) {
        this.model = (Class<T>) model;
        this.handler = (ActionHandler<T>) handler;
        return this;
    }

    public TransitionalActionBuilder<T> withError (AuthnErrorSpec parent) {
        errors.add(parent);
        return this;
    }

    /**
     * Adds the parent error and also records a detail whose parentCode is that error's code, which
     * links the detail to its error in the spec.
     */
    public TransitionalActionBuilder<T> withError (AuthnErrorSpec parent,String code,String message) {
        errors.add(parent);
        errorDetails.add(new AuthnErrorDetailSpec.Builder().code(code)
                .message(message)
                .parentCode(parent.getCode())
                .build());
        return this;
    }

    public TransitionalActionBuilder<T> hasEvent (ActionEvent event, String state) {
        // Tags with the action name set at this moment, so withName must be called first; the
        // parent state builder then adds its own state tag before registering.
        parent.addEvent(event.addAction(name), state);
        return this;
    }

    private AuthnActionSpec<T> createSpecs() {
        AuthnActionSpec.Builder<T> builder = new AuthnActionSpec.Builder<T>()
            .id(name)
            .description(description)
            .modelClass(model)
        ;
        for (AuthnErrorSpec error : errors) {
            builder.error(error);
        }
        builder.errorDetails(errorDetails);
        return builder.build();
    }

    public BuilderInterfaces.StateAdapterInterface and() {
        return done();
    }

    public BuilderInterfaces.StateAdapterInterface done () {
        return parent.addAction(build());
    }
}
