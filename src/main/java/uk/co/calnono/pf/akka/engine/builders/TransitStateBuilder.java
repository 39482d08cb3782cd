/*
 * Builds a TransitionalState: a named, described state whose spec combines its own model class
 * with the specs of every action added to it. Action builders call addAction and addEvent back on
 * this builder. Events are tagged with this state's name before they go to the parent flow
 * builder. done() builds the state, adds it to the parent and returns the parent.
 */
package uk.co.calnono.pf.akka.engine.builders;

import com.teltatec.sdk.api.authn.spec.AuthnStateSpec;

import java.util.HashMap;
import java.util.Map;

import uk.co.calnono.pf.akka.engine.action.ActionEvent;
import uk.co.calnono.pf.akka.engine.action.TransitionalAction;
import uk.co.calnono.pf.akka.engine.handlers.StateHandler;
import uk.co.calnono.pf.akka.engine.state.AdapterState;
import uk.co.calnono.pf.akka.engine.state.TransitionalState;

public class TransitStateBuilder<T> implements BuilderInterfaces.ActionAndEventsCollector, BuilderInterfaces.StateAdapterInterface {

    private AdapterFlowBuilder parent;
    private String name;
    private String description;
    private Class<T> model;
    /**
     * Defaults to the shared empty handler, cast to this type, so a state built without
     * withHandler still has one.
     */
    private StateHandler<T> handler = (StateHandler<T>) StateHandler.EMPTY_HANDLER;
    /**
     * Keyed by action name, so an action added twice under one name keeps only the later one.
     */
    private Map<String, TransitionalAction<?>> actions = new HashMap<>();

    public AdapterState<T> build() {
        return new TransitionalState<T>(name, createSpecs(), handler, actions);
    }

    TransitStateBuilder<T> withParent (AdapterFlowBuilder parent) {
        this.parent = parent;
        return this;
    }

    public TransitStateBuilder<T> withName (String name) {
        this.name = name;
        return this;
    }

    public TransitStateBuilder<T> withDescription (String description) {
        this.description = description;
        return this;
    }

    /**
     * Model and handler are set together so that their types match; the casts are unchecked, so
     * the caller must pass a matching pair.
     */
    public <I> TransitStateBuilder<T> withHandler (Class<I> model, StateHandler<I> handler) {
        this.model = (Class<T>) model;
        this.handler = (StateHandler<T>) handler;
        return this;
    }

    public TransitStateBuilder<T> addAction (TransitionalAction<?> action) {
        actions.put(action.getName(),action);
        return this;
    }

    public TransitStateBuilder<T> addEvent (ActionEvent event, String state) {
        // Tags with the name set at this moment, so withName must be called before any events are
        // added.
        parent.addEvent(event.addState(name), state);
        return this;
    }


    public AdapterFlowBuilder done() {
        return parent.addState(build());
    }

    public AdapterFlowBuilder and() {
        return done();
    }

    public TransitionalActionBuilder<?> withAction () {
        return new TransitionalActionBuilder<>().withParent(this);
    }

    public TransitionalActionBuilder<?> withAction (String name, String description) {
        return new TransitionalActionBuilder<>()
                .withParent(this)
                .withName(name)
                .withDescription(description);
    }

    private AuthnStateSpec<T> createSpecs() {
        AuthnStateSpec.Builder<T> specsBuilder = new AuthnStateSpec.Builder<T>()
            .status(name)
            .description(description)
            .modelClass(model)
        ;
        for (TransitionalAction<?> action: actions.values()) {
            specsBuilder.action(action.getSpecs());
        }
        return specsBuilder.build();
    }

}
