package com.ixvenex.tadius.mysalary

import android.view.View
import com.android.billingclient.api.BillingClient
import com.ixvenex.tadius.mysalary.data.local.PaymentDb
import com.ixvenex.tadius.mysalary.presentation.payments.PaymentsFragment
import org.junit.Test
import org.koin.core.context.GlobalContext

class PwScratchTest : AppTest() {
    @Test
    fun scratch() {
        chooseLanguage("en")
        BillingClient.purchasedProductIds.add("remove_ads")
        try {
            val activity = startApp()
            activity.awaitScreen<PaymentsFragment>()
            repeat(20) {
                idleUntil("x") { true }
                Thread.sleep(100)
            }
            val db = GlobalContext.get().get<PaymentDb>().openHelper.readableDatabase
            db.query("select name from purchased_feature_table").use { c -> while (c.moveToNext()) println("DBG row " + c.getString(0)) }
            println("DBG banner shown " + activity.findViewById<View>(R.id.bannerAds).isShown + " vis " + activity.findViewById<View>(R.id.bannerAds).visibility)
        } finally { BillingClient.purchasedProductIds.clear() }
    }
}
