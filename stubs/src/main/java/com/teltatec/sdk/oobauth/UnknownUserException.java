// Stand-in for the identity server's SDK, which cannot be had here: an error of an out-of-band plug-in; the host answers its message.
package com.teltatec.sdk.oobauth;

public class UnknownUserException extends Exception {

    public UnknownUserException(String message) {
        super(message);
    }
}
