// Stand-in for the identity server's SDK, which cannot be had here: a plug-in instance's settings: field values and tables.
package org.sourceid.saml20.adapter.conf;

import java.util.LinkedHashMap;
import java.util.Map;

public class Configuration extends FieldList {

    private final Map<String, Table> tables = new LinkedHashMap<>();

    public void addTable(Table table) {
        tables.put(table.getName(), table);
    }

    public Table getTable(String name) {
        return tables.get(name);
    }
}
