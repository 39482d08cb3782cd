// Stand-in for the identity server's SDK, which cannot be had here: the descriptor of an authentication adapter.
package org.sourceid.saml20.adapter.idp.authn;

import com.teltatec.sdk.IdpAuthenticationAdapterV2;
import com.teltatec.sdk.PluginDescriptor;

import java.util.Set;

import org.sourceid.saml20.adapter.gui.AdapterConfigurationGuiDescriptor;

public class IdpAuthnAdapterDescriptor extends PluginDescriptor {

    private final boolean supportsSubjectLookup;

    public IdpAuthnAdapterDescriptor(IdpAuthenticationAdapterV2 adapter, String name, Set<String> attributeContract,
            boolean supportsExtendedContract, AdapterConfigurationGuiDescriptor guiDescriptor, boolean supportsSubjectLookup) {
        super(name, adapter, guiDescriptor, null);
        setAttributeContractSet(attributeContract);
        setSupportsExtendedContract(supportsExtendedContract);
        this.supportsSubjectLookup = supportsSubjectLookup;
    }

    public boolean isSupportsSubjectLookup() { return supportsSubjectLookup; }
}
