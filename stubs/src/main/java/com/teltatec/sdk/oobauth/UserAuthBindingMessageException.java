// Stand-in for the identity server's SDK, which cannot be had here: an error of an out-of-band plug-in; the host answers its message.
package com.teltatec.sdk.oobauth;

public class UserAuthBindingMessageException extends Exception {

    public UserAuthBindingMessageException(String message) {
        super(message);
    }

    private boolean allowMessagePropagation;

    /** Whether the message may be passed on to the client. */
    public boolean isAllowMessagePropagation() { return allowMessagePropagation; }
    public void setAllowMessagePropagation(boolean allowMessagePropagation) { this.allowMessagePropagation = allowMessagePropagation; }
}
