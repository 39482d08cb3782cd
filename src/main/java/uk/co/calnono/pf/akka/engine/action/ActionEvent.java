/*
 * An action outcome is a name optionally tagged with the id of the action that produced it and the
 * state it left from. Three untagged constants are the seeds, and the add methods copy the name
 * while setting tags. equals and hashCode cover all three fields, so a tagged copy can serve as a
 * map key and match an equal copy made elsewhere.
 */
package uk.co.calnono.pf.akka.engine.action;

import java.util.Objects;

/**
 * Outcome of an action. The builders register events tagged with the action and state they leave
 * from, and AdapterFlow looks the same tagged event up, so events are compared by value.
 * Instances never change: tagging returns a new event.
 */
public final class ActionEvent {

    /**
     * Untagged, so none of these equals a tagged copy of itself.
     */
    public static final ActionEvent START = new ActionEvent("START", null, null);
    public static final ActionEvent OK = new ActionEvent("OK", null, null);
    public static final ActionEvent KO = new ActionEvent("KO", null, null);

    private final String name;
    private final String action;
    private final String state;

    /**
     * Private, so every event comes from the constants through the add methods, which copy name;
     * name is therefore never null, as equals relies on.
     */
    private ActionEvent(String name, String action, String state) {
        this.name = name;
        this.action = action;
        this.state = state;
    }

    /**
     * Keeps any state tag already set, so OK.addState("ASK").addAction("answer") equals
     * OK.addActionAndState("answer", "ASK").
     */
    public ActionEvent addAction(String action) {
        return new ActionEvent(name, action, state);
    }

    public ActionEvent addState(String state) {
        return new ActionEvent(name, action, state);
    }

    public ActionEvent addActionAndState(String action, String state) {
        return new ActionEvent(name, action, state);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ActionEvent)) {
            return false;
        }
        ActionEvent other = (ActionEvent) o;
        // name can be compared directly because it is never null; action and state may be null,
        // hence Objects.equals.
        return name.equals(other.name) && Objects.equals(action, other.action) && Objects.equals(state, other.state);
    }

    @Override
    public int hashCode() {
        // Hashes the same three fields equals compares, so equal events land in the same hash
        // bucket.
        return Objects.hash(name, action, state);
    }

    @Override
    public String toString() {
        return "ActionEvent{" +
                "name='" + name + '\'' +
                ", action='" + action + '\'' +
                ", state='" + state + '\'' +
                '}';
    }
}
