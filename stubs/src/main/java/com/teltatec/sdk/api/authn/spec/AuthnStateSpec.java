// Stand-in for the identity server's SDK, which cannot be had here: a state a plug-in may show: its status, model and actions.
package com.teltatec.sdk.api.authn.spec;

import java.util.ArrayList;
import java.util.List;

public class AuthnStateSpec<T> {

    private final String status;
    private final String description;
    private final Class<T> modelClass;
    private final List<AuthnActionSpec<?>> actions;

    private AuthnStateSpec(Builder<T> builder) {
        this.status = builder.status;
        this.description = builder.description;
        this.modelClass = builder.modelClass;
        this.actions = builder.actions;
    }

    public String getStatus() { return status; }
    public String getDescription() { return description; }
    public Class<T> getModelClass() { return modelClass; }
    public List<AuthnActionSpec<?>> getActions() { return actions; }

    public static class Builder<T> {
        private String status;
        private String description;
        private Class<T> modelClass;
        private final List<AuthnActionSpec<?>> actions = new ArrayList<>();

        public Builder<T> status(String status) { this.status = status; return this; }
        public Builder<T> description(String description) { this.description = description; return this; }
        public Builder<T> modelClass(Class<T> modelClass) { this.modelClass = modelClass; return this; }
        public Builder<T> action(AuthnActionSpec<?> action) { actions.add(action); return this; }
        public AuthnStateSpec<T> build() { return new AuthnStateSpec<>(this); }
    }
}
