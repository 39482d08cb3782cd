// Stand-in for the identity server's SDK, which cannot be had here: attributes by name.
package org.sourceid.util.log;

import java.util.HashMap;

import org.sourceid.saml20.adapter.attribute.AttributeValue;

public class AttributeMap extends HashMap<String, AttributeValue> {
}
