// Stand-in for the identity server's SDK, which cannot be had here: the actions shared by authentication API plug-ins.
package com.teltatec.sdk.api.authn.common;

import com.teltatec.sdk.api.authn.spec.AuthnActionSpec;

public class CommonActionSpec {

    public static final AuthnActionSpec<Void> CANCEL = new AuthnActionSpec.Builder<Void>()
            .id("cancelAuthentication").description("Cancel the authentication.").build();
}
