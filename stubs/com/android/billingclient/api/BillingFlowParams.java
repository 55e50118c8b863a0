// Stand-in for Google Play Billing Library (not on Maven Central): what to buy in a purchase flow.
package com.android.billingclient.api;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

public final class BillingFlowParams {

    private final List<ProductDetailsParams> productDetailsParamsList;

    private BillingFlowParams(List<ProductDetailsParams> productDetailsParamsList) {
        this.productDetailsParamsList = productDetailsParamsList;
    }

    @NonNull
    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {

        private List<ProductDetailsParams> productDetailsParamsList = new ArrayList<>();

        private Builder() {
        }

        @NonNull
        public Builder setProductDetailsParamsList(@NonNull List<ProductDetailsParams> list) {
            this.productDetailsParamsList = new ArrayList<>(list);
            return this;
        }

        @NonNull
        public BillingFlowParams build() {
            // Accepts an empty product list, which the library's build() rejects with
            // IllegalArgumentException.
            return new BillingFlowParams(productDetailsParamsList);
        }
    }

    /** One product to buy. */
    public static final class ProductDetailsParams {

        private final ProductDetails productDetails;

        private ProductDetailsParams(ProductDetails productDetails) {
            this.productDetails = productDetails;
        }

        @NonNull
        public static Builder newBuilder() {
            return new Builder();
        }

        public static final class Builder {

            private ProductDetails productDetails;

            private Builder() {
            }

            @NonNull
            public Builder setProductDetails(@NonNull ProductDetails productDetails) {
                this.productDetails = productDetails;
                return this;
            }

            @NonNull
            public ProductDetailsParams build() {
                // Builds with no ProductDetails set, unlike the library, which requires one.
                return new ProductDetailsParams(productDetails);
            }
        }
    }
}
