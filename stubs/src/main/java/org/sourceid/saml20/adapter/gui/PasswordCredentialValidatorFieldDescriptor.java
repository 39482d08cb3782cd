// Stand-in for the identity server's SDK, which cannot be had here: a field naming a credential validator of the host.
package org.sourceid.saml20.adapter.gui;

public class PasswordCredentialValidatorFieldDescriptor extends FieldDescriptor {

    public PasswordCredentialValidatorFieldDescriptor(String name, String description) {
        super(name, description);
    }
}
