// Stand-in for the identity server's SDK, which cannot be had here: a credential validator the host has configured.
package com.teltatec.sdk.password;

import org.sourceid.util.log.AttributeMap;

public interface PasswordCredentialValidator {

    /** The user's attributes, or null or empty when the credentials are refused. */
    AttributeMap processPasswordCredential(String username, String password);
}
