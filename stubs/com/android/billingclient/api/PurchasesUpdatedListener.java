// Stand-in for Google Play Billing Library (not on Maven Central): told about purchases made in a
// purchase flow. The stand-in never calls it, as no purchase flow starts.
package com.android.billingclient.api;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

public interface PurchasesUpdatedListener {

    void onPurchasesUpdated(@NonNull BillingResult billingResult, @Nullable List<Purchase> purchases);
}
