// Stand-in for the identity server's SDK, which cannot be had here: an error of an out-of-band plug-in; the host answers its message.
package com.teltatec.sdk.oobauth;

public class OOBAuthGeneralException extends Exception {

    public OOBAuthGeneralException(String message) {
        super(message);
    }

    public OOBAuthGeneralException(String message, Throwable cause) {
        super(message, cause);
    }
}
