/*
 * Carries the data for an approval view: scope descriptions, client ID, binding message,
 * auhtorizationId, and the approval and denial URLs, all set once in the constructor and read
 * through getters.
 */
package com.teltatec.ciba;

import java.util.Map;

public class ApprovalModel {
    /**
     * There are no setters, so these three fields are only assigned in the constructor even though
     * they are not final.
     */
    private Map<String, String> scopeDescriptions;
    private String clientID;
    private String bindingMsg;
    private final String auhtorizationId;
    private final String approvalUrl;
    private final String deniedUrl;

    public ApprovalModel(Map<String, String> scopeDescriptions, String clientID, String bindingMsg,String auhtorizationId
            ,String approvalUrl, String deniedUrl) {
        super();
        // The map is stored as passed, so getScopeDescriptions returns the caller's own instance
        // and later changes to it show through.
        this.scopeDescriptions = scopeDescriptions;
        this.clientID = clientID;
        this.bindingMsg = bindingMsg;
        this.auhtorizationId = auhtorizationId;
        this.approvalUrl = approvalUrl;
        this.deniedUrl = deniedUrl;
    }

    public Map<String, String> getScopeDescriptions() {
        return scopeDescriptions;
    }

    public String getClientID() {
        return clientID;
    }

    public String getBindingMsg() {
        return bindingMsg;
    }

    public String getApprovalUrl() {
        return approvalUrl;
    }

    public String getDeniedUrl() {
        return deniedUrl;
    }

    public String getAuhtorizationId() {
        return auhtorizationId;
    }
}
