// Stand-in for the identity server's SDK, which cannot be had here: what a plug-in tells the host of itself: name, configuration screen and attribute contract.
package com.teltatec.sdk;

import java.util.Collections;
import java.util.Set;

public class PluginDescriptor {

    private final String type;
    private final Object plugin;
    private final GuiConfigDescriptor guiConfigDescriptor;
    private final String version;
    private boolean supportsExtendedContract;
    private Set<String> attributeContractSet = Collections.emptySet();

    public PluginDescriptor(String type, Object plugin, GuiConfigDescriptor guiConfigDescriptor, String version) {
        this.type = type;
        this.plugin = plugin;
        this.guiConfigDescriptor = guiConfigDescriptor;
        this.version = version;
    }

    public String getType() { return type; }
    public Object getPlugin() { return plugin; }
    public GuiConfigDescriptor getGuiConfigDescriptor() { return guiConfigDescriptor; }
    public String getVersion() { return version; }
    public boolean isSupportsExtendedContract() { return supportsExtendedContract; }
    public void setSupportsExtendedContract(boolean supportsExtendedContract) { this.supportsExtendedContract = supportsExtendedContract; }
    public Set<String> getAttributeContractSet() { return attributeContractSet; }
    public void setAttributeContractSet(Set<String> attributeContractSet) { this.attributeContractSet = attributeContractSet; }
}
