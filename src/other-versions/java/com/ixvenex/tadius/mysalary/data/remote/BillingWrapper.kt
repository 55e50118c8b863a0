/*
 * Sells two in-app items through the Play Billing client and keeps the local repository's record
 * of owned features in step with the store. Building the object starts a connection, and a
 * successful setup fetches the item details into a state flow for callers and syncs the purchase
 * history into the repository. A caller picks a SkuDetails from that flow and passes it to
 * purchaseFeature. The result comes back through the purchase listener, which acknowledges each
 * new purchase and then saves its SKUs. Every outcome along this path is logged to analytics.
 */
package com.ixvenex.tadius.mysalary.data.remote

import android.app.Activity
import android.content.Context
import android.util.Log
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.ixvenex.tadius.mysalary.data.local.Repository
import com.ixvenex.tadius.mysalary.data.local.model.PurchasedFeatureEntity
import com.ixvenex.tadius.mysalary.data.remote.model.BillingSku
import com.ixvenex.tadius.mysalary.utils.Analytics
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class BillingWrapper(context: Context,
                     internal val repository: Repository) {

    /**
     * Receives the result of every billing flow started by purchaseFeature. Only an OK code with a
     * non-null list goes on to acknowledgement. A cancel or any other code is only logged, and its
     * SKU text reads "null" when purchases is null.
     */
    private val purchaseUpdateListener = PurchasesUpdatedListener { billingResult, purchases ->
        Log.v(TAG, "billingResult responseCode : ${billingResult.responseCode}")
        if(billingResult.responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {
            Analytics.log(
                Analytics.AnalyticsEvent.billingWrapper_buy_success,
                mapOf(Analytics.AnalyticsParam.sku to purchases.map { it.skus }.toString())
            )

            purchases.forEach { purchase ->
                handleNonConsumablePurchase(purchase)
            }
        } else if (billingResult.responseCode == BillingClient.BillingResponseCode.USER_CANCELED) {
            Analytics.log(
                Analytics.AnalyticsEvent.billingWrapper_buy_cancel,
                mapOf(Analytics.AnalyticsParam.sku to purchases?.map { it.skus }.toString())
            )
        } else {
            Analytics.log(
                Analytics.AnalyticsEvent.billingWrapper_buy_error,
                mapOf(Analytics.AnalyticsParam.sku to purchases?.map { it.skus }.toString(),
                    Analytics.AnalyticsParam.message to billingResult.debugMessage,
                    Analytics.AnalyticsParam.errorCode to billingResult.responseCode.toString())
            )
        }
    }

    /**
     * The listener set here is the only route by which purchase results reach this class. Pending
     * purchases are enabled, so they can arrive in a state that handleNonConsumablePurchase skips.
     */
    private val billingClient = BillingClient.newBuilder(context)
        .setListener(purchaseUpdateListener)
        .enablePendingPurchases()
        .build()

    /**
     * This sits after billingClient because initializers and init blocks run top to bottom. Placed
     * above it, startConnection would touch a client that is not built yet.
     */
    init {
        startConnection()
    }

    /**
     * Reconnects only from CLOSED or DISCONNECTED. A client that is connecting or connected is
     * left alone, so a second setup is not started while one is in progress.
     */
    fun checkConnection() {
        when (billingClient.connectionState) {
            BillingClient.ConnectionState.CLOSED,
            BillingClient.ConnectionState.DISCONNECTED ->
                startConnection()
            else -> {}
        }
    }


    /**
     * public API
     */
    private val _skuDetails: MutableStateFlow<List<SkuDetails>> = MutableStateFlow(emptyList())
    /**
     * Read-only view for callers. It starts empty and is replaced once by the queried list. It
     * stays empty if setup or the query fails, or if the query returns nothing.
     */
    val skuDetails = _skuDetails.asStateFlow()

    /**
     * The BillingResult returned by launchBillingFlow is ignored. Success, cancel and failure are
     * reported only through purchaseUpdateListener.
     */
    fun purchaseFeature(activity: Activity, skuDetails: SkuDetails) {
        val billingFlowParams = BillingFlowParams.newBuilder()
            .setSkuDetails(skuDetails)
            .build()

        billingClient.launchBillingFlow(activity, billingFlowParams)
    }
    /**
     * end : public API
     */

    private fun startConnection() {
        billingClient.startConnection(object : BillingClientStateListener {
            // Any code other than OK ends setup with no retry. In that case the flow stays empty
            // and ownership is not synced until checkConnection or a disconnect starts a new
            // connection.
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    Log.d(TAG, "Setup Billing Done")
                    // The BillingClient is ready. You can query purchases here.
                    queryAvailableProducts()
                    checkPurchases()
                }
            }
            // Reconnects at once on every disconnect, with no delay and no limit on attempts.
            override fun onBillingServiceDisconnected() {
                Log.d(TAG, "Billing client Disconnected")
                startConnection()
            }

        })
    }

    /**
     * Both SKUs are queried together as one-time in-app products, not subscriptions.
     */
    private fun queryAvailableProducts() {
        val skuList = ArrayList<String>()
        skuList.add(BillingSku.INCOME_SOURCES.value)
        skuList.add(BillingSku.PLAN_FACT.value)

        val params = SkuDetailsParams.newBuilder()
        params.setSkusList(skuList).setType(BillingClient.SkuType.INAPP)

        // runBlocking lets this callback call the suspending emit. A MutableStateFlow emit does
        // not suspend, so the block returns at once.
        billingClient.querySkuDetailsAsync(params.build()) { result, skuDetailsList ->
            if (result.responseCode == BillingClient.BillingResponseCode.OK && !skuDetailsList.isNullOrEmpty()) {
                // Check the responseCode is OK, and query result is not null or empty
                runBlocking {
                    Log.d(TAG, "skuDetails : $skuDetailsList")
                    _skuDetails.emit(skuDetailsList)
                }
            }
        }
    }

    /**
     * start: non-consumable private API
     */
    private fun handleNonConsumablePurchase(purchase: Purchase) {
        // Only purchases in the PURCHASED state that are not yet acknowledged are handled. Pending
        // purchases and already-acknowledged ones pass through without being saved here.
        Log.v(TAG, "handlePurchase : ${purchase.skus}")
        if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
            if (!purchase.isAcknowledged) {
                val acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
                    .setPurchaseToken(purchase.purchaseToken)
                    .build()

                // Features are saved only after the acknowledgement succeeds. If it fails, nothing
                // is stored, and the feature appears only after a later checkPurchases reads the
                // history.
                billingClient.acknowledgePurchase(acknowledgePurchaseParams) { billingResult ->
                    val billingResponseCode = billingResult.responseCode
                    val billingDebugMessage = billingResult.debugMessage
                    Log.v(TAG, "response code: $billingResponseCode")
                    Log.v(TAG, "debugMessage : $billingDebugMessage")
                    Log.v(TAG, "purchasedSkus : ${purchase.skus}")
                    Analytics.log(
                        Analytics.AnalyticsEvent.billingWrapper_acknowledge_result,
                        mapOf(Analytics.AnalyticsParam.sku to purchase.skus.toString(),
                            Analytics.AnalyticsParam.message to billingResult.debugMessage,
                            Analytics.AnalyticsParam.errorCode to billingResult.responseCode.toString())
                    )
                    if (billingResponseCode == BillingClient.BillingResponseCode.OK) {
                        // Blocks the callback thread until the repository has saved one
                        // PurchasedFeatureEntity per SKU of this purchase.
                        runBlocking {
                            val newFeatures = purchase.skus.map { PurchasedFeatureEntity(it) }
                            repository.savePurchasedFeatures(newFeatures)
                            Analytics.log(
                                Analytics.AnalyticsEvent.billingWrapper_purchase_saved,
                                mapOf(Analytics.AnalyticsParam.sku to purchase.skus.toString())
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Collects every SKU from all in-app history records into one list and hands it to
     * repository.updatePurchasedFeatures. A null history list yields an empty list. A SKU bought
     * in two records appears twice.
     */
    fun checkPurchases() {
        billingClient.queryPurchaseHistoryAsync(BillingClient.SkuType.INAPP) { result, list ->
            if (result.responseCode == BillingClient.BillingResponseCode.OK) {
                Log.d(TAG, "checkPurchases, result OK: ${list?.map { it.skus }}")
                val purchasedItems: ArrayList<String> = ArrayList()
                list?.apply {
                    for (purchase in list) {
                        purchasedItems.addAll(purchase.skus)
                    }
                }
                runBlocking {
                    repository.updatePurchasedFeatures(purchasedItems)
                }
            } else {
                // On an error code the repository is left unchanged.
                Log.d(TAG, "checkPurchases ERROR: ${result.responseCode}")
            }
        }
    }
    /**
     * end: non-consumable private API
     */

    companion object {
        /**
         * Log tag shared by every Log call in this class.
         */
        const val TAG = "IN_APP_BILLING"
    }
}
