// Stand-in for the identity server's SDK, which cannot be had here: the result of one lookupAuthN call.
package com.teltatec.sdk;

import java.util.Map;

public class AuthnAdapterResponse {

    public enum AUTHN_STATUS { SUCCESS, IN_PROGRESS, FAILURE, ACTION }

    private AUTHN_STATUS authnStatus;
    private Map<String, Object> attributeMap;
    private String username;
    private String errorMessage;
    private int errorCode;

    public AUTHN_STATUS getAuthnStatus() { return authnStatus; }
    public void setAuthnStatus(AUTHN_STATUS authnStatus) { this.authnStatus = authnStatus; }
    public Map<String, Object> getAttributeMap() { return attributeMap; }
    public void setAttributeMap(Map<String, Object> attributeMap) { this.attributeMap = attributeMap; }
    public String getUsername() { return username; }
    public void setUsername(String username) { this.username = username; }
    public String getErrorMessage() { return errorMessage; }
    public void setErrorMessage(String errorMessage) { this.errorMessage = errorMessage; }
    public int getErrorCode() { return errorCode; }
    public void setErrorCode(int errorCode) { this.errorCode = errorCode; }
}
