/*
 * Immutable holder for a single name, set once in the constructor and read through getName.
 */
package uk.co.calnono.pf.example;

/**
 * Basic model with a name.
 */
public class ExampleStateModel {

    private final String name;

    public ExampleStateModel(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
