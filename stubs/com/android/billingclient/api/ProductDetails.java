// Stand-in for Google Play Billing Library (not on Maven Central): a product offered for sale. The
// stand-in offers none, so nothing in it builds one.
package com.android.billingclient.api;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class ProductDetails {

    private final String productId;
    @Nullable
    private final OneTimePurchaseOfferDetails oneTimePurchaseOfferDetails;

    /** formattedPrice null means the product has no one-time purchase offer. */
    public ProductDetails(@NonNull String productId, @Nullable String formattedPrice) {
        this.productId = productId;
        this.oneTimePurchaseOfferDetails =
                formattedPrice == null ? null : new OneTimePurchaseOfferDetails(formattedPrice);
    }

    @NonNull
    public String getProductId() {
        return productId;
    }

    @Nullable
    public OneTimePurchaseOfferDetails getOneTimePurchaseOfferDetails() {
        return oneTimePurchaseOfferDetails;
    }

    @Override
    public String toString() {
        return "ProductDetails{productId=" + productId + "}";
    }

    public static final class OneTimePurchaseOfferDetails {

        private final String formattedPrice;

        private OneTimePurchaseOfferDetails(String formattedPrice) {
            this.formattedPrice = formattedPrice;
        }

        /** The price as text for display, currency included. */
        @NonNull
        public String getFormattedPrice() {
            return formattedPrice;
        }
    }
}
