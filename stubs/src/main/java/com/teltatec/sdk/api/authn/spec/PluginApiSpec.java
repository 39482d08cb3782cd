// Stand-in for the identity server's SDK, which cannot be had here: the states a plug-in lists for its authentication API.
package com.teltatec.sdk.api.authn.spec;

import java.util.ArrayList;
import java.util.List;

public class PluginApiSpec {

    private final List<AuthnStateSpec<?>> states;

    public PluginApiSpec(List<? extends AuthnStateSpec> states) {
        this.states = new ArrayList<>();
        for (AuthnStateSpec<?> state : states) {
            this.states.add(state);
        }
    }

    public List<AuthnStateSpec<?>> getStates() { return states; }
}
