// Stand-in for the identity server's SDK, which cannot be had here: a text field.
package org.sourceid.saml20.adapter.gui;

public class TextFieldDescriptor extends FieldDescriptor {

    public TextFieldDescriptor(String name, String description) {
        super(name, description);
    }
}
