/*
 * Pairs a user id with method ids; the no-argument constructor leaves both null, and the array is
 * stored by reference, not copied.
 */
package com.teltatec.selector.authtype.model;

public class AuthMethodResponse {

    private String uid;
    private String[] authMethods;

    public AuthMethodResponse() {
    }

    public AuthMethodResponse(String uid, String[] tags) {
        this.uid = uid;
        this.authMethods = tags;
    }

    public String getUid() {
        return uid;
    }

    public String[] getAuthMethods() {
        return authMethods;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setAuthMethods(String[] tags) {
        this.authMethods = tags;
    }
}
