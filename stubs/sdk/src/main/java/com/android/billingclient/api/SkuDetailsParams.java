// Stands in for Google Play Billing's com.android.billingclient.api.SkuDetailsParams: which products
// to look up.
package com.android.billingclient.api;

import java.util.List;

public class SkuDetailsParams {
    private List<String> mSkusList;
    private String mSkuType;

    public static Builder newBuilder() {
        return new Builder();
    }

    List<String> getSkusList() {
        return mSkusList;
    }

    String getSkuType() {
        return mSkuType;
    }

    public static class Builder {
        private final SkuDetailsParams mParams = new SkuDetailsParams();

        public Builder setSkusList(List<String> skusList) {
            mParams.mSkusList = skusList;
            return this;
        }

        public Builder setType(String type) {
            mParams.mSkuType = type;
            return this;
        }

        /**
         * Unlike Play Billing, build() here accepts an unset SKU list or type without throwing.
         */
        public SkuDetailsParams build() {
            return mParams;
        }
    }
}
