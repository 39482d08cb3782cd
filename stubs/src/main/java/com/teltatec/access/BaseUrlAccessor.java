// Stand-in for the identity server's SDK, which cannot be had here: the host's own base URL.
package com.teltatec.access;

public class BaseUrlAccessor {

    private static volatile String baseUrl;

    /** Set by the host once it listens. */
    public static void setCurrentBaseUrl(String url) {
        baseUrl = url;
    }

    public static String getCurrentBaseUrl() {
        return baseUrl;
    }
}
