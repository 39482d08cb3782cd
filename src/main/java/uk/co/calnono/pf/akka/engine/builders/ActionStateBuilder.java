/*
 * Collects a name, an optional handler and an action response for an ActionEndState. It can build
 * the state on its own, or register it on the parent AdapterFlowBuilder through done() or and(),
 * which return that parent for further chaining.
 */
package uk.co.calnono.pf.akka.engine.builders;

import uk.co.calnono.pf.akka.engine.handlers.StateHandler;
import uk.co.calnono.pf.akka.engine.state.ActionEndState;

public class ActionStateBuilder {

    private AdapterFlowBuilder parent;
    private String name;
    private StateHandler<String> handler;
    private String action;

    public ActionEndState build() {
        return new ActionEndState(name,handler,action);
    }

    ActionStateBuilder withParent(AdapterFlowBuilder parent) {
        this.parent = parent;
        return this;
    }

    public ActionStateBuilder withName(String name) {
        this.name = name;
        return this;
    }

    public ActionStateBuilder withHandler(StateHandler<String> handler) {
        this.handler = handler;
        return this;
    }

    public ActionStateBuilder withActionResponse(String action) {
        this.action = action;
        return this;
    }

    /**
     * Needs the package-private withParent, which AdapterFlowBuilder calls; a builder created
     * directly has no parent to return to.
     */
    public AdapterFlowBuilder done() {
        return parent.addState(build());
    }

    public AdapterFlowBuilder and() {
        return done();
    }
}
