// Stands in for Google Play Billing's com.android.billingclient.api.SkuDetails: a product the store
// can sell.
package com.android.billingclient.api;

public class SkuDetails {
    private final String mSku;
    private final String mType;

    SkuDetails(String sku, String type) {
        mSku = sku;
        mType = type;
    }
}
