// Stand-in for the identity server's SDK, which cannot be had here: one row of a configuration table.
package org.sourceid.saml20.adapter.conf;

public class Row extends FieldList {
}
