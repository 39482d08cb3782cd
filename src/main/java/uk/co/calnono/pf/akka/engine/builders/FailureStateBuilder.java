/*
 * Collects a name, an optional handler and an error response for a FailureEndState. done() and
 * and() build the state, add it to the parent flow builder and return that parent.
 */
package uk.co.calnono.pf.akka.engine.builders;

import uk.co.calnono.pf.akka.engine.handlers.StateHandler;
import uk.co.calnono.pf.akka.engine.model.FailureStateResponse;
import uk.co.calnono.pf.akka.engine.state.FailureEndState;

public class FailureStateBuilder {

    private AdapterFlowBuilder parent;
    private String name;
    private StateHandler<FailureStateResponse> handler;
    private FailureStateResponse errorResp;

    public FailureEndState build() {
        return new FailureEndState(name, handler, errorResp);
    }

    FailureStateBuilder withParent(AdapterFlowBuilder parent) {
        this.parent = parent;
        return this;
    }

    public FailureStateBuilder withName(String name) {
        this.name = name;
        return this;
    }

    public FailureStateBuilder withHandler(StateHandler<FailureStateResponse> handler) {
        this.handler = handler;
        return this;
    }

    public FailureStateBuilder withErrorResp(FailureStateResponse errorResp) {
        this.errorResp = errorResp;
        return this;
    }

    /**
     * Each withErrorResp overload replaces the previous response rather than adding to it.
     */
    public FailureStateBuilder withErrorResp(String errorMessage, int errorCode) {
        this.errorResp = new FailureStateResponse(errorMessage,errorCode);
        return this;
    }

    public FailureStateBuilder withErrorResp(String errorMessage) {
        // Without a code, the response is built with code 0.
        this.errorResp = new FailureStateResponse(errorMessage,0);
        return this;
    }

    /**
     * Relies on the parent set by AdapterFlowBuilder.withFailureState; a builder made directly
     * with new has none.
     */
    public AdapterFlowBuilder done() {
        return parent.addState(build());
    }

    public AdapterFlowBuilder and() {
        return done();
    }
}
