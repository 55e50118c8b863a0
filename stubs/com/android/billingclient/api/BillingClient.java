// Stand-in for Google Play Billing Library (not on Maven Central): the client. There is no store
// here: connecting always succeeds, no product is offered, a purchase flow fails with
// ITEM_UNAVAILABLE, and the user owns only what tests put in purchasedProductIds. Every callback
// runs synchronously on the calling thread.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class BillingClient {

    /**
     * Test hook: product ids that queryPurchasesAsync reports as purchased (state PURCHASED,
     * acknowledged). Empty in the app; only tests add ids to report them purchased.
     */
    public static final List<String> purchasedProductIds = new CopyOnWriteArrayList<>();

    /** Result codes of BillingResult.getResponseCode(). */
    public static final class BillingResponseCode {
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int ITEM_UNAVAILABLE = 4;

        private BillingResponseCode() {
        }
    }

    /** Values of getConnectionState(). */
    public static final class ConnectionState {
        public static final int DISCONNECTED = 0;
        public static final int CONNECTING = 1;
        public static final int CONNECTED = 2;

        private ConnectionState() {
        }
    }

    /** Product types for queries. */
    public static final class ProductType {
        public static final String INAPP = "inapp";

        private ProductType() {
        }
    }

    @Nullable
    private final PurchasesUpdatedListener purchasesUpdatedListener;
    private volatile int connectionState = ConnectionState.DISCONNECTED;

    private BillingClient(@Nullable PurchasesUpdatedListener purchasesUpdatedListener) {
        this.purchasesUpdatedListener = purchasesUpdatedListener;
    }

    @NonNull
    public static Builder newBuilder(@NonNull Context context) {
        return new Builder();
    }

    public int getConnectionState() {
        return connectionState;
    }

    public boolean isReady() {
        return connectionState == ConnectionState.CONNECTED;
    }

    /** Connects at once and reports onBillingSetupFinished with OK. */
    public void startConnection(@NonNull BillingClientStateListener listener) {
        connectionState = ConnectionState.CONNECTED;
        listener.onBillingSetupFinished(ok());
    }

    /** Reports OK with an empty list: the stand-in offers no products. */
    public void queryProductDetailsAsync(
            @NonNull QueryProductDetailsParams params,
            @NonNull ProductDetailsResponseListener listener
    ) {
        listener.onProductDetailsResponse(ok(), new ArrayList<>());
    }

    /**
     * Reports OK with one purchased, acknowledged Purchase for each id in purchasedProductIds
     * when in-app products are asked for; any other product type has none.
     */
    public void queryPurchasesAsync(
            @NonNull QueryPurchasesParams params,
            @NonNull PurchasesResponseListener listener
    ) {
        List<Purchase> purchases = new ArrayList<>();
        if (ProductType.INAPP.equals(params.productType())) {
            for (String productId : purchasedProductIds) {
                purchases.add(new Purchase(
                        Collections.singletonList(productId),
                        Purchase.PurchaseState.PURCHASED,
                        true,
                        "stand-in-token-" + productId
                ));
            }
        }
        listener.onQueryPurchasesResponse(ok(), purchases);
    }

    /** There is no store to buy from: returns ITEM_UNAVAILABLE and starts nothing. */
    @NonNull
    public BillingResult launchBillingFlow(@NonNull Activity activity, @NonNull BillingFlowParams params) {
        return new BillingResult(
                BillingResponseCode.ITEM_UNAVAILABLE,
                "Billing stand-in: no store to buy from"
        );
    }

    /** Reports OK. */
    public void acknowledgePurchase(
            @NonNull AcknowledgePurchaseParams params,
            @NonNull AcknowledgePurchaseResponseListener listener
    ) {
        listener.onAcknowledgePurchaseResponse(ok());
    }

    private static BillingResult ok() {
        return new BillingResult(BillingResponseCode.OK, "");
    }

    public static final class Builder {

        @Nullable
        private PurchasesUpdatedListener listener;

        private Builder() {
        }

        @NonNull
        public Builder setListener(@NonNull PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        @NonNull
        public Builder enablePendingPurchases() {
            return this;
        }

        @NonNull
        public BillingClient build() {
            return new BillingClient(listener);
        }
    }
}
