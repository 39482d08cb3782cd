// Stand-in for the identity server's SDK, which cannot be had here: checks a table row, alone and against the whole configuration.
package org.sourceid.saml20.adapter.gui.validation;

import org.sourceid.saml20.adapter.conf.Configuration;
import org.sourceid.saml20.adapter.conf.FieldList;

public interface EnhancedRowValidator {

    void validate(FieldList fieldsInRow) throws ValidationException;

    void validate(FieldList fieldsInRow, Configuration configuration) throws ValidationException;
}
