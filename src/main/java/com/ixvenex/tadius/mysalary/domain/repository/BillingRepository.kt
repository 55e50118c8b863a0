/*
 * Billing contract: connect using an activity, optionally showing billing errors; observe products
 * through a StateFlow; launch a purchase; and hand incoming intents over.
 */
package com.ixvenex.tadius.mysalary.domain.repository

import android.app.Activity
import android.content.Intent
import com.ixvenex.tadius.mysalary.domain.model.Product
import kotlinx.coroutines.flow.StateFlow

interface BillingRepository {

    fun checkConnection(activity: Activity, showBillingErrors: Boolean)

    fun getProducts(): StateFlow<List<Product>>

    fun purchaseFeature(activity: Activity, product: Product)

    fun onNewIntent(intent: Intent)

    companion object {
        const val TAG = "IN_APP_BILLING"
    }

}
