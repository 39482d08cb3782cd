// Stand-in for the identity server's SDK, which cannot be had here: refuses a value that is not a whole number.
package org.sourceid.saml20.adapter.gui.validation.impl;

import org.sourceid.saml20.adapter.gui.validation.FieldValidator;
import org.sourceid.saml20.adapter.gui.validation.ValidationException;

public class IntegerValidator implements FieldValidator {

    @Override
    public void validate(String fieldName, String value) throws ValidationException {
        try {
            Integer.parseInt(value == null ? "" : value.trim());
        } catch (NumberFormatException e) {
            throw new ValidationException(fieldName + " must be an integer: '" + value + "'");
        }
    }
}
