// Stand-in for the identity server's SDK, which cannot be had here: a state written to the client: id, status, model and the ids of its actions.
package com.teltatec.sdk.api.authn.model;

import java.util.ArrayList;
import java.util.List;

public class AuthnState<T> {

    private final String id;
    private final String url;
    private String status;
    private T model;
    private List<String> actionIds = new ArrayList<>();

    public AuthnState(String id, String url) {
        this.id = id;
        this.url = url;
    }

    public String getId() { return id; }
    public String getUrl() { return url; }
    public String getStatus() { return status; }
    public void setStatus(String status) { this.status = status; }
    public T getModel() { return model; }
    public void setModel(T model) { this.model = model; }
    public List<String> getActionIds() { return actionIds; }
    public void setActionIds(List<String> actionIds) { this.actionIds = actionIds; }
}
