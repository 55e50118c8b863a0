package com.ixvenex.tadius.mysalary.data.local

import com.ixvenex.tadius.mysalary.R
import com.ixvenex.tadius.mysalary.domain.model.BillingProduct
import com.ixvenex.tadius.mysalary.domain.model.PaidFeatureInfo
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class PaidFeaturesInfoStore {

    /**
     * Built once per instance. The MutableStateFlow is not kept anywhere, so this value can never
     * change, and collectors get the full list at once.
     */
    val paidFeaturesInfo: StateFlow<List<PaidFeatureInfo>> = MutableStateFlow(createPaidFeaturesInfo()).asStateFlow()

    private fun createPaidFeaturesInfo(): MutableList<PaidFeatureInfo> {
        // featureProductId ties each entry to a BillingProduct value. A product without an entry
        // here has no title or description in this list.
        return mutableListOf(
            PaidFeatureInfo(
                featureProductId = BillingProduct.INCOME_SOURCES.value,
                featureTitle = R.string.paid_feature_income_source_title,
                featureDesc = R.string.paid_feature_income_source_description,
            ),
            PaidFeatureInfo(
                featureProductId = BillingProduct.PLAN_FACT.value,
                featureTitle = R.string.plan_fact_title,
                featureDesc = R.string.paid_feature_plan_fact_description,
            ),
            PaidFeatureInfo(
                featureProductId = BillingProduct.REMOVE_ADS.value,
                featureTitle = R.string.remove_ads_title,
                featureDesc = R.string.paid_feature_remove_ads_description,
            ),
        )
    }
}
