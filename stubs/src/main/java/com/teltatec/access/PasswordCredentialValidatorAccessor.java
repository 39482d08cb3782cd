// Stand-in for the identity server's SDK, which cannot be had here: gives the credential validators the host has configured, by id.
package com.teltatec.access;

import com.teltatec.sdk.password.PasswordCredentialValidator;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class PasswordCredentialValidatorAccessor {

    private static final Map<String, PasswordCredentialValidator> VALIDATORS = new ConcurrentHashMap<>();

    /** Called by the host for each validator in its settings. */
    public static void register(String id, PasswordCredentialValidator validator) {
        VALIDATORS.put(id, validator);
    }

    public PasswordCredentialValidator getPasswordCredentialValidator(String id) {
        PasswordCredentialValidator validator = VALIDATORS.get(id);
        if (validator == null) {
            throw new IllegalArgumentException("No Password Credential Validator '" + id + "' is configured");
        }
        return validator;
    }
}
