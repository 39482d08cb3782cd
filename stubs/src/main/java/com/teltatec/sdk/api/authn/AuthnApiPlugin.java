// Stand-in for the identity server's SDK, which cannot be had here: a plug-in that describes its authentication API states.
package com.teltatec.sdk.api.authn;

import com.teltatec.sdk.api.authn.spec.PluginApiSpec;

public interface AuthnApiPlugin {

    PluginApiSpec getApiSpec();
}
