// Stand-in for the identity server's SDK, which cannot be had here: an attribute with one or more string values.
package org.sourceid.saml20.adapter.attribute;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class AttributeValue {

    private final List<String> values;

    public AttributeValue(String value) {
        this.values = Collections.singletonList(value);
    }

    public AttributeValue(Collection<String> values) {
        this.values = new ArrayList<>(values);
    }

    /** The first value, or null when there is none. */
    public String getValue() {
        return values.isEmpty() ? null : values.get(0);
    }

    public List<String> getValues() {
        return values;
    }

    @Override
    public String toString() {
        return values.size() == 1 ? String.valueOf(getValue()) : values.toString();
    }
}
