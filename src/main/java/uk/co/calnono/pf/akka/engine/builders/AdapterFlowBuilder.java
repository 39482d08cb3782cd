/*
 * Assembles an AdapterFlow from three pieces: states keyed by name, a map from tagged ActionEvents
 * to target state names, and the initial action. Child builders for states, actions, failures and
 * the initial step are created with this builder as parent. When finished they call back addState,
 * addEvent or addInitialAction, which return this builder so the chain continues. build() passes
 * on whatever has been collected without checks, including a null initial action if none was set.
 */
package uk.co.calnono.pf.akka.engine.builders;

import java.util.HashMap;
import java.util.Map;

import uk.co.calnono.pf.akka.engine.AdapterFlow;
import uk.co.calnono.pf.akka.engine.action.ActionEvent;
import uk.co.calnono.pf.akka.engine.action.InitialAction;
import uk.co.calnono.pf.akka.engine.handlers.ActionHandler;
import uk.co.calnono.pf.akka.engine.handlers.StateHandler;
import uk.co.calnono.pf.akka.engine.state.AdapterState;
import uk.co.calnono.pf.akka.engine.state.FailureEndState;
import uk.co.calnono.pf.akka.engine.state.SuccessEndState;

/**
 * AdapterFlowBuilder is the main builder class used to build adapter flow.
 * It allows to configure two types of states:
 *      1. A transitional state (which has a form and allows actions by user)
 *      2. An end state (only need a name + ending handler. Doesn't use form or actions)
 *
 * To create an adapter flow:
 * <code>
 * new AdapterFlowBuilder()
 *                  .withInitialAction(handler).and()
 *                  .withState(name, description).and()
 *                  .withSuccessState()
 *                  .withFailureState(name).and()
 *                  .build();
 * </code>
 */
public class AdapterFlowBuilder {

    /**
     * Keyed by state name, so adding a second state with the same name replaces the first.
     */
    private Map<String, AdapterState<?>> states = new HashMap<>();
    /**
     * Maps an event that a child builder has already tagged with its source state or action to the
     * name of the state it leads to; a later put for an equal event replaces the earlier target.
     */
    private final Map<ActionEvent,String> eventsMap = new HashMap<>();
    private InitialAction initialAction;

    public AdapterFlow build() {
        return new AdapterFlow(states, eventsMap, initialAction);
    }

    public TransitStateBuilder<?> withState() {
        return new TransitStateBuilder<>().withParent(this);
    }

    public TransitStateBuilder<?> withState(String name, String description) {
        return new TransitStateBuilder<>()
                .withParent(this)
                .withName(name)
                .withDescription(description);
    }

    public AdapterFlowBuilder withSuccessState () {
        // Uses the fixed name SUCCESS, so events must target that name unless the named overload
        // is used.
        return addState(new SuccessStateBuilder().withName("SUCCESS").build());
    }

    public AdapterFlowBuilder withSuccessState (StateHandler<Void> handler) {
        return addState(new SuccessStateBuilder().withName("SUCCESS").withHandler(handler).build());
    }

    public AdapterFlowBuilder withSuccessState (String name, StateHandler<Void> handler) {
        return addState(new SuccessStateBuilder().withName(name).withHandler(handler).build());
    }

    public AdapterFlowBuilder withSuccessState (SuccessEndState state) {
        return addState(state);
    }

    public FailureStateBuilder withFailureState (String name) {
        return new FailureStateBuilder()
                .withParent(this)
                .withName(name);
    }

    public AdapterFlowBuilder withFailureState (FailureEndState state) {
        return addState(state);
    }

    /**
     * Returns the child builder so that a handler can still be set, whereas the two-argument
     * overload below builds the state and adds it at once.
     */
    public ActionStateBuilder withActionEndState (String name) {
        return new ActionStateBuilder()
                .withParent(this)
                .withName(name);
    }

    public AdapterFlowBuilder withActionEndState (String name, String action) {
        return addState(new ActionStateBuilder()
                .withParent(this)
                .withName(name)
                .withActionResponse(action)
                .build());
    }

    public AdapterFlowBuilder addState (AdapterState<?> state) {
        states.put(state.getName(),state);
        return this;
    }

    /**
     * Package-private, so only the child builders, which tag the event before calling, add entries
     * here.
     */
    AdapterFlowBuilder addEvent (ActionEvent event, String status) {
        eventsMap.put(event, status);
        return this;
    }

    public InitialActionBuilder withInitialAction (ActionHandler<Void> handler) {
        return new InitialActionBuilder()
                .withParent(this)
                .withHandler(handler);
    }

    public InitialActionBuilder withInitialAction (ActionEvent event) {
        return new InitialActionBuilder()
                .withParent(this)
                .withEvent(event);
    }

    /**
     * Replaces any earlier initial action, so only the last one set is kept.
     */
    protected AdapterFlowBuilder addInitialAction (InitialAction action) {
        this.initialAction = action;
        return this;
    }

    public AdapterFlowBuilder initialStateIs (String state) {
        // Keys the given state name under ActionEvent.START directly, without the tagging the
        // child builders apply.
        eventsMap.put(ActionEvent.START,state);
        return this;
    }
}
