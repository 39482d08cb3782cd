// Stand-in for the identity server's SDK, which cannot be had here: the policy of the older lookup call, which no plug-in here supports.
package org.sourceid.saml20.adapter.idp.authn;

public class AuthnPolicy {
}
