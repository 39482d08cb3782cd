// Stand-in for the identity server's SDK, which cannot be had here: one key-value store shared by every instance in the process.
package org.sourceid.saml20.adapter.state;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class KeyValueStateSupport {

    private static final Map<String, Object> STORE = Collections.synchronizedMap(new HashMap<>());

    public Object getValue(String key) {
        return STORE.get(key);
    }

    public void setValue(String key, Object value) {
        STORE.put(key, value);
    }

    public Object removeValue(String key) {
        return STORE.remove(key);
    }
}
