// Stand-in for the identity server's SDK, which cannot be had here: a configuration table: the fields of its rows and its row validators.
package org.sourceid.saml20.adapter.gui;

import java.util.ArrayList;
import java.util.List;

import org.sourceid.saml20.adapter.gui.validation.EnhancedRowValidator;

public class TableDescriptor {

    private final String name;
    private final String description;
    private final List<FieldDescriptor> rowFields = new ArrayList<>();
    private final List<EnhancedRowValidator> validators = new ArrayList<>();

    public TableDescriptor(String name, String description) {
        this.name = name;
        this.description = description;
    }

    public void addRowField(FieldDescriptor field) { rowFields.add(field); }
    public void addValidator(EnhancedRowValidator validator) { validators.add(validator); }

    public String getName() { return name; }
    public String getDescription() { return description; }
    public List<FieldDescriptor> getRowFields() { return rowFields; }
    public List<EnhancedRowValidator> getValidators() { return validators; }
}
