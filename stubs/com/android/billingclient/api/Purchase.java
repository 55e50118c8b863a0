// Stand-in for Google Play Billing Library (not on Maven Central): a purchase the user owns.
package com.android.billingclient.api;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class Purchase {

    /** Values of getPurchaseState(). */
    public static final class PurchaseState {
        /**
         * The library also has UNSPECIFIED_STATE and PENDING states.
         */
        public static final int PURCHASED = 1;

        private PurchaseState() {
        }
    }

    private final List<String> products;
    private final int purchaseState;
    private final boolean acknowledged;
    private final String purchaseToken;

    /**
     * Takes fields directly; the library's constructor parses purchase JSON and a signature.
     */
    Purchase(List<String> products, int purchaseState, boolean acknowledged, String purchaseToken) {
        this.products = Collections.unmodifiableList(new ArrayList<>(products));
        this.purchaseState = purchaseState;
        this.acknowledged = acknowledged;
        this.purchaseToken = purchaseToken;
    }

    /** Ids of the products this purchase covers. */
    @NonNull
    public List<String> getProducts() {
        return products;
    }

    /** One of Purchase.PurchaseState. */
    public int getPurchaseState() {
        return purchaseState;
    }

    public boolean isAcknowledged() {
        return acknowledged;
    }

    @NonNull
    public String getPurchaseToken() {
        return purchaseToken;
    }

    @Override
    public String toString() {
        return "Purchase{products=" + products + ", purchaseState=" + purchaseState
                + ", acknowledged=" + acknowledged + "}";
    }
}
