// Stand-in for the identity server's SDK, which cannot be had here: a configuration table: its rows in order.
package org.sourceid.saml20.adapter.conf;

import java.util.ArrayList;
import java.util.List;

public class Table {

    private final String name;
    private final List<Row> rows = new ArrayList<>();

    public Table(String name) {
        this.name = name;
    }

    public String getName() { return name; }
    public List<Row> getRows() { return rows; }
}
