/*
 * Configures the flow's single InitialAction with a handler or a fixed event. It also registers
 * the events that leave the initial step, before done() installs the action on the parent flow
 * builder.
 */
package uk.co.calnono.pf.akka.engine.builders;

import uk.co.calnono.pf.akka.engine.action.ActionEvent;
import uk.co.calnono.pf.akka.engine.action.AdapterAction;
import uk.co.calnono.pf.akka.engine.action.InitialAction;
import uk.co.calnono.pf.akka.engine.handlers.ActionHandler;

public class InitialActionBuilder {

    private AdapterFlowBuilder parent;
    private ActionHandler<Void> handler;
    private ActionEvent event;

    public InitialAction build() {
        return new InitialAction(handler, event);
    }

    InitialActionBuilder withParent(AdapterFlowBuilder parent) {
        this.parent = parent;
        return this;
    }

    public InitialActionBuilder withHandler(ActionHandler<Void> handler) {
        this.handler = handler;
        return this;
    }

    public InitialActionBuilder withEvent(ActionEvent event) {
        this.event = event;
        return this;
    }

    /**
     * Tags the event with INITIAL and START, the same tagging InitialAction.execute applies to its
     * result, so the key registered here matches the event produced at run time.
     */
    public InitialActionBuilder hasEvent (ActionEvent event, String state) {
        parent.addEvent(event.addActionAndState(AdapterAction.INITIAL,"START"), state);
        return this;
    }

    public AdapterFlowBuilder and() {
        return done();
    }

    public AdapterFlowBuilder done() {
        return parent.addInitialAction(build());
    }
}
