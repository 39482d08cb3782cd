// Stand-in for the identity server's SDK, which cannot be had here: the host's table of extension handlers, by path.
package org.sourceid.websso.servlet.adapter;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class HandlerRegistry {

    private static final Map<String, Handler> HANDLERS = new ConcurrentHashMap<>();

    public static void registerHandler(String path, Handler handler) {
        HANDLERS.put(path, handler);
    }

    public static Handler getHandler(String path) {
        return HANDLERS.get(path);
    }
}
