// Stand-in for the identity server's SDK, which cannot be had here: checks one field's value.
package org.sourceid.saml20.adapter.gui.validation;

public interface FieldValidator {

    void validate(String fieldName, String value) throws ValidationException;
}
