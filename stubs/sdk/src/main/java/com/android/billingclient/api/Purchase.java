// Stands in for Google Play Billing's com.android.billingclient.api.Purchase: one paid purchase.
// The stand-in BillingClient makes one only when a test asks it to.
package com.android.billingclient.api;

public class Purchase {
    private final String mOrderId;
    private final String mPurchaseToken;

    Purchase(String orderId, String purchaseToken) {
        mOrderId = orderId;
        mPurchaseToken = purchaseToken;
    }

    public String getOrderId() {
        return mOrderId;
    }

    public String getPurchaseToken() {
        return mPurchaseToken;
    }
}
