// Stand-in for the identity server's SDK, which cannot be had here: small shared helpers.
package org.sourceid.common;

import java.util.Map;

public class Util {

    public static boolean isEmpty(Map map) {
        return map == null || map.isEmpty();
    }
}
