/*
 * Builds the list of paid features the app offers. It joins three sources: feature info from
 * PaidFeaturesInfoStore, purchased features from Repository, and billing products from
 * BillingRepository. Each entry gets its product details and an owned flag. Connection checks and
 * purchases go straight to BillingRepository.
 */
package com.ixvenex.tadius.mysalary.domain.interactor

import android.app.Activity
import com.ixvenex.tadius.mysalary.data.local.PaidFeaturesInfoStore
import com.ixvenex.tadius.mysalary.data.local.Repository
import com.ixvenex.tadius.mysalary.data.local.model.PurchasedFeatureEntity
import com.ixvenex.tadius.mysalary.domain.model.PaidFeature
import com.ixvenex.tadius.mysalary.domain.model.Product
import com.ixvenex.tadius.mysalary.domain.repository.BillingRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map

class PaidFeaturesInteractor(
    private val repository: Repository,
    private val billingRepository: BillingRepository,
    private val paidFeaturesInfoStore: PaidFeaturesInfoStore
) {
    fun getProducts(): StateFlow<List<Product>> = billingRepository.getProducts()
    fun getPurchasedFeatures(): Flow<List<PurchasedFeatureEntity>> = repository.getPurchasedFeatures()

    /**
     * Because the flatMapLatest calls are nested, a new emission from the info store or the
     * purchased list cancels the inner collection and restarts it. The output therefore always
     * reflects the latest value of all three sources.
     */
    fun getPaidFeatures(): Flow<List<PaidFeature>> = paidFeaturesInfoStore.paidFeaturesInfo.flatMapLatest { paidFeaturesInfo ->
        getPurchasedFeatures().flatMapLatest { purchasedFeatures ->
            getProducts().map { products ->
                val purchasedNames = purchasedFeatures.map { it.name }.toHashSet()
                // Products are keyed by productId, so each feature looks up its product by its own
                // name. If two products share an id, the last one wins.
                val productMap = products.associateBy { it.productId }

                // Output keeps the order of paidFeaturesInfo. For example, info [A, B] with
                // products [A] and purchased [B] gives A(product, false) and B(null, true).
                paidFeaturesInfo.map { featureInfo ->
                    PaidFeature(
                        featureInfo,
                        productMap[featureInfo.name],
                        purchasedNames.contains(featureInfo.name)
                    )
                }
            }
        }
    }

    fun checkConnection(activity: Activity, showBillingErrors: Boolean = false) =
        billingRepository.checkConnection(activity, showBillingErrors)

    fun purchaseFeature(activity: Activity, product: Product) =
        billingRepository.purchaseFeature(activity, product)

}
