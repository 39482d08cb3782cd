// Stand-in for the identity server's SDK, which cannot be had here: an out-of-band authentication plug-in, as the host's CIBA grant calls it.
package com.teltatec.sdk.oobauth;

import com.teltatec.sdk.PluginDescriptor;

import java.util.Map;

import org.sourceid.saml20.adapter.conf.Configuration;

public interface OOBAuthPlugin {

    PluginDescriptor getPluginDescriptor();

    void configure(Configuration configuration);

    OOBAuthTransactionContext initiate(OOBAuthRequestContext requestContext, Map<String, Object> inParameters)
            throws UnknownUserException, UserAuthBindingMessageException, OOBAuthGeneralException;

    OOBAuthResultContext check(String transactionIdentifier, Map<String, Object> inParameters) throws OOBAuthGeneralException;

    void finished(String transactionIdentifier) throws OOBAuthGeneralException;
}
