// Stands in for Google Play Billing's com.android.billingclient.api.BillingClient (no registry serves
// the library). There is no Play Store here: it connects, lists the asked products, and every purchase
// flow ends unpaid (USER_CANCELED), unless a test has called payNextPurchaseForTest.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BillingClient {
    private final PurchasesUpdatedListener mListener;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private static Purchase sTestPurchase;

    private BillingClient(PurchasesUpdatedListener listener) {
        mListener = listener;
    }

    /**
     * The context is ignored here; the real client binds to the Play Store through it.
     */
    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public void startConnection(BillingClientStateListener listener) {
        mHandler.post(() -> listener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK)));
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener listener) {
        List<SkuDetails> list = new ArrayList<>();
        for (String sku : params.getSkusList()) {
            list.add(new SkuDetails(sku, params.getSkuType()));
        }
        mHandler.post(() -> listener.onSkuDetailsResponse(new BillingResult(BillingResponseCode.OK), list));
    }

    /**
     * For a test only: the next purchase flow is paid, as this order and token. The app never
     * calls this.
     */
    public static void payNextPurchaseForTest(String orderId, String purchaseToken) {
        sTestPurchase = new Purchase(orderId, purchaseToken);
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        Purchase paid = sTestPurchase;
        sTestPurchase = null;
        if (paid != null) {
            mHandler.post(() -> mListener.onPurchasesUpdated(new BillingResult(BillingResponseCode.OK),
                    Collections.singletonList(paid)));
            return new BillingResult(BillingResponseCode.OK);
        }
        mHandler.post(() -> mListener.onPurchasesUpdated(new BillingResult(BillingResponseCode.USER_CANCELED), null));
        return new BillingResult(BillingResponseCode.OK);
    }

    public static final class Builder {
        private PurchasesUpdatedListener mListener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            mListener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        /**
         * A missing listener is accepted here, unlike the real Builder, which throws an
         * IllegalArgumentException.
         */
        public BillingClient build() {
            return new BillingClient(mListener);
        }
    }

    public interface BillingResponseCode {
        int OK = 0;
        int USER_CANCELED = 1;
    }

    public interface SkuType {
        String INAPP = "inapp";
    }
}
