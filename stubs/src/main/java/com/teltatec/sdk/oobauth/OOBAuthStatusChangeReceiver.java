// Stand-in for the identity server's SDK, which cannot be had here: the host's receiver of status changes; the host logs the transaction id it is told of.
package com.teltatec.sdk.oobauth;

public class OOBAuthStatusChangeReceiver {

    public void statusChange(String transactionIdentifier) {
        System.out.println("Host: status change for transaction " + transactionIdentifier);
    }
}
