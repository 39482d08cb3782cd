/*
 * Builds a SuccessEndState from a name and an optional handler; it has no parent, so
 * AdapterFlowBuilder builds it and adds the result itself.
 */
package uk.co.calnono.pf.akka.engine.builders;

import uk.co.calnono.pf.akka.engine.handlers.StateHandler;
import uk.co.calnono.pf.akka.engine.state.SuccessEndState;

public class SuccessStateBuilder {

    private String name;
    private StateHandler<Void> handler;

    public SuccessEndState build() {
        return new SuccessEndState(name, handler);
    }

    public SuccessStateBuilder withName(String name) {
        this.name = name;
        return this;
    }

    public SuccessStateBuilder withHandler(StateHandler<Void> handler) {
        this.handler = handler;
        return this;
    }
}
