/*
 * Groups the narrow interfaces returned by the fluent builders, so each step of a chain offers
 * only the calls valid there.
 */
package uk.co.calnono.pf.akka.engine.builders;

import uk.co.calnono.pf.akka.engine.action.ActionEvent;
import uk.co.calnono.pf.akka.engine.action.TransitionalAction;
import uk.co.calnono.pf.akka.engine.handlers.ActionHandler;

public class BuilderInterfaces {
    public interface ActionAndEventsCollector {
        public TransitStateBuilder<?> addAction(TransitionalAction<?> action);
        public TransitStateBuilder<?> addEvent(ActionEvent event, String status);
    }

    /**
     * Implemented by TransitStateBuilder and returned by TransitionalActionBuilder.done(), so
     * after an action the chain can add another action or finish the state.
     */
    public interface StateAdapterInterface {
        public TransitionalActionBuilder<?> withAction (String name, String description);
        public AdapterFlowBuilder done();

    }

    public interface NeedActionModel {
        NeedActionHandler withModel(Class<?> clazz);
    }

    public interface NeedActionHandler {
        TransitionalActionBuilder<?> withHandler(ActionHandler<?> handler);
    }
}
