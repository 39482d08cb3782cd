// Stand-in for the identity server's SDK, which cannot be had here: what initiate returns: the transaction id and whether the plug-in calls back on a change.
package com.teltatec.sdk.oobauth;

public class OOBAuthTransactionContext {

    private String transactionIdentifier;
    private boolean statusChangeCallbackCapable;

    public String getTransactionIdentifier() { return transactionIdentifier; }
    public void setTransactionIdentifier(String transactionIdentifier) { this.transactionIdentifier = transactionIdentifier; }
    public boolean isStatusChangeCallbackCapable() { return statusChangeCallbackCapable; }
    public void setStatusChangeCallbackCapable(boolean statusChangeCallbackCapable) { this.statusChangeCallbackCapable = statusChangeCallbackCapable; }

    @Override
    public String toString() {
        return "OOBAuthTransactionContext{id='" + transactionIdentifier + "', callback=" + statusChangeCallbackCapable + "}";
    }
}
