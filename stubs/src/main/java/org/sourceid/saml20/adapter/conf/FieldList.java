// Stand-in for the identity server's SDK, which cannot be had here: named field values of a configuration or of a table row.
package org.sourceid.saml20.adapter.conf;

import java.util.LinkedHashMap;
import java.util.Map;

public class FieldList {

    private final Map<String, String> values = new LinkedHashMap<>();

    public void setFieldValue(String name, String value) {
        values.put(name, value);
    }

    public String getFieldValue(String name) {
        return values.get(name);
    }

    public int getIntFieldValue(String name) {
        return Integer.parseInt(getFieldValue(name).trim());
    }

    public boolean getBooleanFieldValue(String name) {
        return Boolean.parseBoolean(getFieldValue(name));
    }
}
