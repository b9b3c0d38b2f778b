/*
 * One shared instance runs each purchase in steps. purchase records the product and type, signals
 * busy, connects a new BillingClient, queries the product and launches the Play flow. Play's
 * answer arrives in onPurchasesUpdated, which sends the first purchase's order id and token with
 * the saved product id and type to the backend. The ending goes through notifySuccess or
 * notifyCancel, and both clear the busy state first. goodsType and productId hold only the latest
 * purchase call's values, and results go to the most recently bound callback.
 */
package com.teltavik.manga.base.billing;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetailsParams;
import com.google.gson.JsonObject;

import java.util.Collections;
import java.util.List;

import app.network.ApiManager;
import app.network.io.IoScheduler;

/**
 * Buys coin products through Google Play Billing. A purchase counts only once the backend has
 * verified it (pay/googlePay); the bound callback then hears of success, otherwise of a cancel.
 */
public class GooglePayManager {

    private static final GooglePayManager instance = new GooglePayManager();

    /**
     * Holds one receiver at a time; a later bindLifecycle replaces it.
     */
    private Callback callback;
    private int goodsType;
    /**
     * Kept from purchase for the verification request, which is built later in the billing
     * listener.
     */
    private String productId;

    public static GooglePayManager getInstance() {
        return instance;
    }

    /**
     * Results go to this callback until the owner is destroyed.
     */
    public void bindLifecycle(LifecycleOwner owner, Callback callback) {
        // Replaces any earlier callback, so the screen bound last receives every later result.
        this.callback = callback;
        owner.getLifecycle().addObserver(new DefaultLifecycleObserver() {
            @Override
            public void onDestroy(@NonNull LifecycleOwner source) {
                // Clears the callback only if this owner's callback is still the current one, so a
                // screen destroyed after another has bound does not cut off the newer screen.
                if (GooglePayManager.this.callback == callback) {
                    GooglePayManager.this.callback = null;
                }
            }
        });
    }

    public void purchase(Activity activity, int type, String productId, String price) {
        this.goodsType = type;
        this.productId = productId;
        // Signals busy before any billing work; the flag is cleared again in notifySuccess or
        // notifyCancel. With no callback bound yet, this signal is dropped.
        notifyStateChanged(true);
        // A new client for each purchase; its listener passes Play's purchase results to
        // onPurchasesUpdated.
        BillingClient client = BillingClient.newBuilder(activity)
                .setListener(this::onPurchasesUpdated)
                .enablePendingPurchases()
                .build();
        client.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                // A failed connection ends the purchase as a cancel.
                if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                    notifyCancel();
                    return;
                }
                // Looks up only this product, as a one-time in-app item; its details are needed to
                // launch the flow.
                SkuDetailsParams params = SkuDetailsParams.newBuilder()
                        .setSkusList(Collections.singletonList(productId))
                        .setType(BillingClient.SkuType.INAPP)
                        .build();
                client.querySkuDetailsAsync(params, (result, skuDetailsList) -> {
                    // No details, for example for a product id that Play does not know, also ends
                    // as a cancel.
                    if (result.getResponseCode() != BillingClient.BillingResponseCode.OK
                            || skuDetailsList == null || skuDetailsList.isEmpty()) {
                        notifyCancel();
                        return;
                    }
                    // Opens Play's purchase sheet; the outcome arrives later through
                    // onPurchasesUpdated, not here.
                    client.launchBillingFlow(activity, BillingFlowParams.newBuilder()
                            .setSkuDetails(skuDetailsList.get(0))
                            .build());
                });
            }

            @Override
            public void onBillingServiceDisconnected() {
                // A dropped service connection is also reported as a cancel.
                notifyCancel();
            }
        });
    }

    private void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        // A user cancel, an error code or an empty list all end as a cancel; only the first
        // purchase in the list is handled.
        if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK
                || purchases == null || purchases.isEmpty()) {
            notifyCancel();
            return;
        }
        Purchase purchase = purchases.get(0);
        // Request body for the backend check: Play's order id and purchase token, plus the product
        // id and goods type saved by purchase.
        JsonObject req = new JsonObject();
        req.addProperty("orderId", purchase.getOrderId());
        req.addProperty("productId", productId);
        req.addProperty("purchaseToken", purchase.getPurchaseToken());
        req.addProperty("type", goodsType);
        // Play's OK alone does not count as success: only response code 0 from the backend calls
        // notifySuccess, and any other code or a request error is treated as a cancel.
        ApiManager.getInstance().getApi().payWithGooglePay(req)
                .compose(IoScheduler.getInstance().getScheduler())
                .subscribe(response -> {
                    if (response.getCode() == 0) {
                        notifySuccess(purchase.getOrderId());
                    } else {
                        notifyCancel();
                    }
                }, throwable -> notifyCancel());
    }

    private void notifySuccess(String orderId) {
        notifyStateChanged(false);
        if (callback != null) {
            // goodsType goes back as text, so type 3 becomes "3".
            callback.onGooglePaySuccess(String.valueOf(goodsType), orderId);
        }
    }

    private void notifyCancel() {
        notifyStateChanged(false);
        if (callback != null) {
            callback.onGooglePayCancel();
        }
    }

    /**
     * With a null callback, for example after the owner is destroyed, the event is dropped while
     * the purchase itself goes on.
     */
    private void notifyStateChanged(boolean active) {
        if (callback != null) {
            callback.onGooglePayStateChanged(active);
        }
    }

    /**
     * Implemented by the bound screen. It hears busy on, then busy off followed by success or
     * cancel.
     */
    public interface Callback {
        void onGooglePaySuccess(String goodsType, String orderId);

        void onGooglePayCancel();

        void onGooglePayStateChanged(boolean active);
    }
}
