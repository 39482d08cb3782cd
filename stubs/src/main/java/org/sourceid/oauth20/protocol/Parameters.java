// Stand-in for the identity server's SDK, which cannot be had here: OAuth parameter names.
package org.sourceid.oauth20.protocol;

public class Parameters {

    public static final String CLIENT_ID = "client_id";
}
