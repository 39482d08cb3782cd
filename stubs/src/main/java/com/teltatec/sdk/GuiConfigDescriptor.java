// Stand-in for the identity server's SDK, which cannot be had here: the configuration screen of a plug-in: its fields, advanced fields and tables.
package com.teltatec.sdk;

import java.util.ArrayList;
import java.util.List;

import org.sourceid.saml20.adapter.gui.FieldDescriptor;
import org.sourceid.saml20.adapter.gui.TableDescriptor;

public class GuiConfigDescriptor {

    private final String description;
    private final List<FieldDescriptor> fields = new ArrayList<>();
    private final List<FieldDescriptor> advancedFields = new ArrayList<>();
    private final List<TableDescriptor> tables = new ArrayList<>();

    public GuiConfigDescriptor() { this(""); }
    public GuiConfigDescriptor(String description) { this.description = description; }

    public void addField(FieldDescriptor field) { fields.add(field); }
    public void addAdvancedField(FieldDescriptor field) { advancedFields.add(field); }
    public void addTable(TableDescriptor table) { tables.add(table); }

    public String getDescription() { return description; }
    public List<FieldDescriptor> getFields() { return fields; }
    public List<FieldDescriptor> getAdvancedFields() { return advancedFields; }
    public List<TableDescriptor> getTables() { return tables; }
}
