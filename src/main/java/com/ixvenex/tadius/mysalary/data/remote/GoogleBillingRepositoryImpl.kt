/*
 * Wraps the Google Play billing client to load three one-time in-app products, launch their
 * purchase flow, acknowledge completed purchases and mirror owned products into the local
 * repository. Creating the instance builds the client and starts a connection, and a successful
 * setup triggers both a product-details query and a query of owned purchases. Product details are
 * cached in a field and published as a StateFlow of Product; purchaseFeature can only start a flow
 * for a product already in that cache. Purchase results arrive through the listener, are logged to
 * analytics, and purchased items go on to acknowledgement and saving.
 */
package com.ixvenex.tadius.mysalary.data.remote

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.Log

import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.ixvenex.tadius.mysalary.data.local.Repository
import com.ixvenex.tadius.mysalary.data.local.model.PurchasedFeatureEntity
import com.ixvenex.tadius.mysalary.domain.model.BillingProduct
import com.ixvenex.tadius.mysalary.domain.model.Product
import com.ixvenex.tadius.mysalary.domain.model.analytics.AnalyticsEvent
import com.ixvenex.tadius.mysalary.domain.model.analytics.AnalyticsParam
import com.ixvenex.tadius.mysalary.domain.repository.AnalyticsRepository
import com.ixvenex.tadius.mysalary.domain.repository.BillingRepository

import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class GoogleBillingRepositoryImpl constructor(
    context: Context,
    private val analytics: AnalyticsRepository,
    private val repository: Repository
) : BillingRepository {

    private val billingClient: BillingClient
    /**
     * Cache of the last successful details query; it stays empty until a query returns OK with at
     * least one item, and purchaseFeature looks products up here by productId.
     */
    private var productDetails: List<ProductDetails> = emptyList()
    private val _products = MutableStateFlow<List<Product>>(emptyList())
    override fun getProducts(): StateFlow<List<Product>> = _products.asStateFlow()

    /**
     * Registered on the client at build time, so it receives the outcome of every
     * launchBillingFlow call made through this client.
     */
    private val purchaseUpdateListener =
        PurchasesUpdatedListener { billingResult, purchases ->

            Log.v("IN_APP_BILLING", "billingResult responseCode : ${billingResult.responseCode}")
            // A result of OK with a null purchase list does not match here and is logged through
            // the error branch.
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {
                analytics.log(
                    AnalyticsEvent.billingWrapper_buy_success,
                    AnalyticsParam.product to purchases.map { it.products }.toString(),
                )
                // Every returned purchase is handed on; the handler itself skips pending and
                // already acknowledged ones.
                for (purchase: Purchase in purchases) {
                    handleNonConsumablePurchase(purchase)
                }
            } else if (billingResult.responseCode == BillingClient.BillingResponseCode.USER_CANCELED) {
                analytics.log(
                    AnalyticsEvent.billingWrapper_buy_cancel,
                    AnalyticsParam.product to purchases?.map { it.products }.toString()
                )
            } else {
                analytics.log(
                    AnalyticsEvent.billingWrapper_buy_error,
                    AnalyticsParam.product to purchases?.map { it.products }.toString(),
                    AnalyticsParam.message to billingResult.debugMessage,
                    AnalyticsParam.errorCode to billingResult.responseCode.toString(),
                )
            }
        }

    init {
        // The listener has to be attached before build, because purchase results are only
        // delivered to a listener set on the builder.
        billingClient =
            BillingClient.newBuilder(context).setListener(purchaseUpdateListener)
                .enablePendingPurchases().build()

        // Connecting here means product and purchase queries start as soon as the instance exists,
        // without waiting for checkConnection.
        startConnection()
    }

    override fun checkConnection(activity: Activity, showBillingErrors: Boolean) {
        // A client that is neither connected nor connecting is reconnected, and the refresh then
        // comes from the setup callback. A client that is still connecting leaves this method with
        // nothing done, since its pending setup will run the queries.
        if (billingClient.connectionState != BillingClient.ConnectionState.CONNECTED &&
            billingClient.connectionState != BillingClient.ConnectionState.CONNECTING
        ) {
            startConnection()
        } else if (billingClient.isReady) {
            queryAvailableProducts()
            checkPurchases()
        }
    }

    private fun startConnection() {
        billingClient.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                // A failed setup only ends the callback: the product cache and the flow keep their
                // old values.
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    Log.d("IN_APP_BILLING", "Setup Billing Done")
                    queryAvailableProducts()
                    checkPurchases()
                }
            }

            // A disconnect is only logged, so reconnection waits for the next checkConnection
            // call.
            override fun onBillingServiceDisconnected() {
                Log.d("IN_APP_BILLING", "Billing client Disconnected")
            }
        })
    }

    private fun queryAvailableProducts() {

        // The product ids are fixed and all queried as INAPP, one-time products rather than
        // subscriptions.
        val products = listOf(
            QueryProductDetailsParams.Product.newBuilder()
                .setProductId(BillingProduct.INCOME_SOURCES.value)
                .setProductType(BillingClient.ProductType.INAPP).build(),

            QueryProductDetailsParams.Product.newBuilder()
                .setProductId(BillingProduct.PLAN_FACT.value)
                .setProductType(BillingClient.ProductType.INAPP).build(),

            QueryProductDetailsParams.Product.newBuilder()
                .setProductId(BillingProduct.REMOVE_ADS.value)
                .setProductType(BillingClient.ProductType.INAPP).build()
        )

        val queryProductDetailsParams =
            QueryProductDetailsParams.newBuilder()
                .setProductList(products)

        // A failed or empty response leaves both the cache and the published flow untouched.
        billingClient.queryProductDetailsAsync(queryProductDetailsParams.build()) { billingResult, productDetailsList ->
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && productDetailsList.isNotEmpty()) {
                runBlocking {
                    Log.d("IN_APP_BILLING", "productDetails : $productDetailsList")
                    productDetails = productDetailsList
                    // Each Product takes its price text from the one-time offer; if details have
                    // no such offer the price is null.
                    _products.emit(
                        productDetailsList.map { productDetails ->
                            Product(
                                productId = productDetails.productId,
                                price = productDetails.oneTimePurchaseOfferDetails?.formattedPrice,
                            )
                        }
                    )
                }
            }
        }
    }

    override fun purchaseFeature(activity: Activity, product: Product) {
        // Returns silently when the requested product is not in the cache, for example before the
        // first successful details query.
        val productDetails =
            productDetails.firstOrNull { it.productId == product.productId } ?: return

        val productDetailsParamsList =
            listOf(
                BillingFlowParams.ProductDetailsParams.newBuilder()
                    // retrieve a value for "productDetails" by calling queryProductDetailsAsync()
                    .setProductDetails(productDetails)
                    .build()
            )

        val billingFlowParams = BillingFlowParams.newBuilder()
            .setProductDetailsParamsList(productDetailsParamsList)
            .build()

        billingClient.launchBillingFlow(activity, billingFlowParams)
    }

    override fun onNewIntent(intent: Intent) = Unit


    /**
     * Only purchases in the PURCHASED state that are still unacknowledged reach acknowledgement;
     * pending ones are left here for a later checkPurchases pass.
     */
    private fun handleNonConsumablePurchase(purchase: Purchase) {
        Log.v("IN_APP_BILLING", "handlePurchase : $purchase")
        if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
            if (!purchase.isAcknowledged) {

                val acknowledgePurchaseParams =
                    AcknowledgePurchaseParams.newBuilder()
                        .setPurchaseToken(purchase.purchaseToken)
                        .build()
                billingClient.acknowledgePurchase(acknowledgePurchaseParams) { billingResult ->
                    val billingResponseCode: Int = billingResult.responseCode
                    val billingDebugMessage: String = billingResult.debugMessage
                    Log.v("IN_APP_BILLING", "response code: $billingResponseCode")
                    Log.v("IN_APP_BILLING", "debugMessage : $billingDebugMessage")
                    Log.v("IN_APP_BILLING", "purchasedProducts : ${purchase.products}")
                    analytics.log(
                        AnalyticsEvent.billingWrapper_acknowledge_result,
                        AnalyticsParam.product to purchase.products.toString(),
                        AnalyticsParam.message to billingResult.debugMessage,
                        AnalyticsParam.errorCode to billingResult.responseCode.toString()
                    )
                    // The save runs inside the acknowledge callback for any response code, after
                    // the result has been logged.
                    runBlocking {
                        repository.savePurchasedFeatures(purchase.products.map { PurchasedFeatureEntity(it) })
                        analytics.log(
                            AnalyticsEvent.billingWrapper_purchase_saved,
                            AnalyticsParam.product to purchase.products.toString()
                        )
                    }
                }
            }
        }
    }

    /**
     * Queries owned INAPP purchases and hands the owned product ids to the repository, so local
     * state follows what the billing service reports.
     */
    private fun checkPurchases() {
        val params = QueryPurchasesParams.newBuilder()
            .setProductType(BillingClient.ProductType.INAPP)

        billingClient.queryPurchasesAsync(params.build()){ result, purchases ->
            if(result.responseCode == 0) {
                Log.d("IN_APP_BILLING", "checkPurchases, result OK: ${purchases.toString()}")

                val purchasedProducts =  mutableListOf<String>()
                // Product ids of PURCHASED entries are flattened into one list, so purchases
                // holding [a] and [b] give [a, b]. Pending purchases are left out, and when
                // nothing is owned an empty list is passed on.
                purchases.filter { it.purchaseState == Purchase.PurchaseState.PURCHASED }.forEach { purchase ->
                    purchasedProducts.addAll(purchase.products)
                }

                runBlocking {
                    repository.updatePurchasedFeatures(purchasedProducts)
                }
            } else {
                Log.d("IN_APP_BILLING", "checkPurchases ERROR: ${result.responseCode}")
            }
        }
    }
}
