// Stand-in for the identity server's SDK, which cannot be had here: the configuration screen of an authentication adapter.
package org.sourceid.saml20.adapter.gui;

import com.teltatec.sdk.GuiConfigDescriptor;

public class AdapterConfigurationGuiDescriptor extends GuiConfigDescriptor {

    public AdapterConfigurationGuiDescriptor() {
    }

    public AdapterConfigurationGuiDescriptor(String description) {
        super(description);
    }
}
