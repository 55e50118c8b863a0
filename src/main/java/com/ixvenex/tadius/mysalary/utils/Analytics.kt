/*
 * Reports user actions to Firebase Analytics and echoes each one to logcat under a fixed tag.
 * Callers choose an event from a closed enum and may add a map of parameters keyed by a second
 * enum. The enum constant names are sent as the event and parameter names exactly as written.
 * Parameter values travel as strings inside a Bundle. Both log overloads write to Firebase first
 * and to logcat second.
 */
package com.ixvenex.tadius.mysalary.utils

import android.os.Bundle
import android.util.Log
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase

object Analytics {
    private const val TAG = "MYSALARY_ANALYTICS"
    /**
     * Because this is a Kotlin object, this field is set once, when Analytics is first touched,
     * and then reused by every log call.
     */
    private val firebaseAnalytics = Firebase.analytics

    /**
     * Each constant's name is the exact event name Firebase receives. Renaming a constant
     * therefore starts a new event series instead of continuing the old one. Names follow a
     * screen_element_action pattern.
     */
    enum class AnalyticsEvent {
        paymentsScreen_open,
        paymentsScreen_filter_click,
        paymentsScreen_yearReport_click,
        paymentsScreen_settings_click,
        paymentsScreen_addPayment_click,
        paymentsScreen_payment_click,
        paymentDetailsScreen_open,
        paymentDetailsScreen_edit_click,
        paymentDetailsScreen_delete_click,
        paymentsScreen_deleteConfirm_click,
        editPaymentScreen_open,
        editPaymentScreen_save_click,
        editPaymentScreen_invalidSum_error,
        editPaymentScreen_invalidType_error,
        editPaymentScreen_incomeSource_click,
        editPaymentScreen_planFact_click,
        editPaymentScreen_planFactDialogBuy_click,
        yearReportScreen_open,
        yearReportScreen_filter_click,
        yearReportScreen_month_click,
        yearReportScreen_year_click,

        filterScreen_open,
        filterScreen_apply_click,
        filterScreen_byDate_click,
        filterScreen_byMonth_click,
        filterScreen_plan_click,
        filterScreen_fact_click,
        filterScreen_sumExtended_click,
        filterScreen_planExpiredDays_click,
        filterScreen_showComment_click,
        filterScreen_allTypes_click,
        filterScreen_type_click,
        filterScreen_allIncomeSources_click,
        filterScreen_incomeSource_click,
        filterScreen_planFact_click,
        filterScreen_planFactDialogBuy_click,

        typesScreen_open,
        typesScreen_type_click,
        editTypeScreen_open,
        editTypeScreen_save_click,
        editTypeScreen_delete_click,
        editTypeScreen_deleteConfirm_click,
        aboutScreen_open,
        aboutScreen_changeLog_click,
        aboutScreen_email_click,
        backupScreen_open,
        backupScreen_create_click,
        backupScreen_createConfirm_click,
        backupScreen_restore_click,
        backupScreen_restoreConfirm_click,
        backupScreen_backup_success,
        backupScreen_backup_failure,
        backupScreen_invalidFile_error,
        incomeSourcesScreen_open,
        incomeSourcesScreen_incomeSource_click,
        incomeSourcesScreen_buyFeature_click,
        editIncomeSourceScreen_open,
        editIncomeSourceScreen_save_click,
        editIncomeSourceScreen_color_click,
        editIncomeSourceScreen_color_pick,
        editIncomeSourceScreen_delete_click,
        editIncomeSourceScreen_deleteConfirm_click,
        paidFeaturesScreen_open,
        paidFeaturesScreen_noSkuDetails_error,
        paidFeaturesScreen_buy_click,
        billingWrapper_buy_success,
        billingWrapper_buy_cancel,
        billingWrapper_buy_error,
        billingWrapper_acknowledge_result,
        billingWrapper_purchase_saved,

        settingsScreen_types_click,
        settingsScreen_incomeSources_click,
        settingsScreen_paidFeatures_click,
        settingsScreen_backup_click,
        settingsScreen_about_click
    }

    /**
     * Each constant's name becomes a Bundle key as written. The values paired with these keys are
     * always strings, even numeric ones such as sum or year.
     */
    enum class AnalyticsParam {
        type,
        year,
        month,
        sum,
        dateOfPayment,
        cash,
        forMonth,
        forYear,
        comment,
        message,
        incomeSource,
        sku,
        errorCode,
        color
    }

    /**
     * Logs an event without parameters by passing a null Bundle to Firebase.
     */
    fun log(event: AnalyticsEvent) {
        firebaseAnalytics.logEvent(event.name, null)
        Log.d(TAG, event.name)
    }

    /**
     * An empty map still sends a Bundle, just one with no entries. A key cannot appear twice,
     * because the Map holds each AnalyticsParam at most once.
     */
    fun log(event: AnalyticsEvent, params: Map<AnalyticsParam, String>) {
        val bundle = Bundle()
        // Keys are converted to their enum names, so sum maps to the Bundle key "sum".
        params.forEach { bundle.putString(it.key.name, it.value) }
        firebaseAnalytics.logEvent(event.name, bundle)
        // The logcat line uses the map's toString, for example "editPaymentScreen_save_click -
        // params: {sum=100}".
        Log.d(TAG, "${event.name} - params: $params")
    }
}
