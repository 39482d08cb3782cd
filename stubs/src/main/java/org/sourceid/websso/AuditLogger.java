// Stand-in for the identity server's SDK, which cannot be had here: the audit log; it notes which credential validator accepted a login.
package org.sourceid.websso;

public class AuditLogger {

    public static void setPcvId(String pcvId) {
        System.out.println("Audit: credentials accepted by validator " + pcvId);
    }
}
