// Stand-in for the identity server's SDK, which cannot be had here: what check returns: the status and, on success, the approved scopes.
package com.teltatec.sdk.oobauth;

import java.util.Set;

public class OOBAuthResultContext {

    public enum Status { IN_PROGRESS, SUCCESS, FAILURE }

    private Status status;
    private Set<String> approvedScope;

    public Status getStatus() { return status; }
    public void setStatus(Status status) { this.status = status; }
    public Set<String> getApprovedScope() { return approvedScope; }
    public void setApprovedScope(Set<String> approvedScope) { this.approvedScope = approvedScope; }

    @Override
    public String toString() {
        return "OOBAuthResultContext{status=" + status + ", approvedScope=" + approvedScope + "}";
    }
}
