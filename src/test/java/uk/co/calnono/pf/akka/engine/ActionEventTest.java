/*
 * Builds a small flow with the builder API and checks that AdapterFlow.getState finds each
 * registered transition by a tagged copy equal to the one the builders stored. Lookups use events
 * tagged as the engine tags them at run time, while the bare OK constant finds nothing.
 */
package uk.co.calnono.pf.akka.engine;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.junit.jupiter.api.Test;

import uk.co.calnono.pf.akka.engine.action.ActionEvent;
import uk.co.calnono.pf.akka.engine.action.AdapterAction;
import uk.co.calnono.pf.akka.engine.builders.AdapterFlowBuilder;

class ActionEventTest {

    @Test
    void eventsTaggedByTheBuildersAreTheOnesTheFlowLooksUp() {
        // The initial action's OK leads to ASK, and answer's OK and KO lead to SUCCESS and ERROR.
        AdapterFlow flow = new AdapterFlowBuilder()
                .withInitialAction(ActionEvent.OK).hasEvent(ActionEvent.OK, "ASK").done()
                .withState("ASK", "Asks")
                    .withAction("answer", "Answers").withHandler(Void.class, (ctx, none) -> ActionEvent.OK)
                        .hasEvent(ActionEvent.OK, "SUCCESS")
                        .hasEvent(ActionEvent.KO, "ERROR")
                    .done()
                .done()
                .withSuccessState()
                .withFailureState("ERROR").withErrorResp("failed").done()
                .build();

        // The tags AdapterFlow and InitialAction add at run time
        assertEquals("ASK", flow.getState(ActionEvent.OK.addActionAndState(AdapterAction.INITIAL, "START")).getName());
        // The same OK tagged with answer and ASK maps to a different state than when tagged with
        // the initial action and START.
        assertEquals("SUCCESS", flow.getState(ActionEvent.OK.addActionAndState("answer", "ASK")).getName());
        // Same action and state as the line above, but the KO name selects ERROR.
        assertEquals("ERROR", flow.getState(ActionEvent.KO.addActionAndState("answer", "ASK")).getName());
        // Tagging made new events: the shared constants are still untagged and unregistered
        assertNull(flow.getState(ActionEvent.OK));
    }
}
