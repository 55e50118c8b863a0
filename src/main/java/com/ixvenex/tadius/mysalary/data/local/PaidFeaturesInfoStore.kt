/*
 * Publishes a fixed list of paid feature descriptions as a StateFlow, so collectors get the list
 * at once. Only a read-only view is kept and the mutable flow is not stored, so the value set at
 * construction is never changed afterwards.
 */
package com.ixvenex.tadius.mysalary.data.local

import com.ixvenex.tadius.mysalary.R
import com.ixvenex.tadius.mysalary.domain.model.BillingProduct
import com.ixvenex.tadius.mysalary.domain.model.PaidFeatureInfo
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class PaidFeaturesInfoStore {

    /**
     * Built once, per instance, during construction. Collectors see this single value and no later
     * emissions.
     */
    val paidFeaturesInfo: StateFlow<List<PaidFeatureInfo>> = MutableStateFlow(createPaidFeaturesInfo()).asStateFlow()

    /**
     * Uses no fields of the class, so calling it from the property initializer does not depend on
     * declaration order.
     */
    private fun createPaidFeaturesInfo(): MutableList<PaidFeatureInfo> {
        // name ties each entry to a BillingProduct value. A product without an entry
        // here has no title or description in this list.
        return mutableListOf(
            PaidFeatureInfo(
                name = BillingProduct.INCOME_SOURCES.value,
                title = R.string.paid_feature_income_source_title,
                description = R.string.paid_feature_income_source_description,
            ),
            PaidFeatureInfo(
                name = BillingProduct.PLAN_FACT.value,
                title = R.string.plan_fact_title,
                description = R.string.paid_feature_plan_fact_description,
            ),
            PaidFeatureInfo(
                name = BillingProduct.REMOVE_ADS.value,
                title = R.string.remove_ads_title,
                description = R.string.paid_feature_remove_ads_description,
            ),
        )
    }
}
