/*
 * Turns an ordered list of payments into a flat list of display items: a header opens each group,
 * the group's payments follow, and when month sums are on a sum item closes the group.
 * getPaymentItems chooses the group key, which is either the payment's forMonth value or the
 * calendar month and year of its dateOfPayment. Only neighbouring payments are compared, so the
 * input must already be sorted by that key; a key that shows up again later opens a second group.
 * A payment may be copied so it carries computed overdue days and the current comment flag.
 */
package com.ixvenex.tadius.mysalary.domain

import com.ixvenex.tadius.mysalary.R
import com.ixvenex.tadius.mysalary.domain.model.Payment
import com.ixvenex.tadius.mysalary.domain.model.PaymentItem
import com.ixvenex.tadius.mysalary.domain.model.PaymentsHeader
import com.ixvenex.tadius.mysalary.domain.model.PaymentsSum
import com.ixvenex.tadius.mysalary.utils.getDaysBetweenDates
import com.ixvenex.tadius.mysalary.utils.getMonthNumber
import com.ixvenex.tadius.mysalary.utils.getYear

import java.util.Date

class PaymentItemsBuildHelper {
    /**
     * This only picks the grouping. Both paths take the same flags and build the same item
     * pattern, differing only in the group key and the header contents.
     */
    fun getPaymentItems(payments: List<Payment>,
                        monthSumEnabled: Boolean,
                        byMonthOfPayment: Boolean,
                        sumExtendedEnabled: Boolean,
                        includePlanIntoTotalSumEnabled: Boolean,
                        planExpiredDaysEnabled: Boolean,
                        showCommentEnabled: Boolean,
    ): List<PaymentItem> {
        return if (byMonthOfPayment) {
            getByMonthOfPayments(payments, monthSumEnabled, sumExtendedEnabled, includePlanIntoTotalSumEnabled, planExpiredDaysEnabled, showCommentEnabled)
        } else {
            getByDatesOfPayments(payments, monthSumEnabled, sumExtendedEnabled, includePlanIntoTotalSumEnabled, planExpiredDaysEnabled, showCommentEnabled)
        }
    }

    /**
     * Groups by the payment's forMonth. Example with sums on: plan 100 and fact 50 for month A,
     * then fact 30 for month B, gives header A, both payments, sum(total 150, plan 100, fact 50),
     * header B, the fact 30 payment, then sum(30, 0, 30).
     */
    private fun getByMonthOfPayments(
        payments: List<Payment>,
        monthSumEnabled: Boolean,
        sumExtendedEnabled: Boolean,
        includePlanIntoTotalSumEnabled: Boolean,
        planExpiredDaysEnabled: Boolean,
        showCommentEnabled: Boolean
    ): List<PaymentItem> {
        val data = mutableListOf<PaymentItem>()
        // This is null only before the first payment. Afterwards it holds the item from the
        // previous iteration, possibly a copy, whose forMonth equals the original's.
        var previousPayment: Payment? = null
        // These are the running sums of the current group; they restart at each group boundary
        // rather than carrying over.
        var totalSum = 0.0
        var planSum = 0.0
        var factSum = 0.0
        for (payment in payments) {
            // first payment
            if (previousPayment == null) {
                data.add(
                    PaymentsHeader(R.string.for_prefix, payment.forMonth)
                )
            }
            // Days overdue are computed only for planned (not fact) payments and only when
            // enabled. Otherwise the payment keeps its own planExpiredDays.
            val planExpiredDays =
                if (!payment.fact && planExpiredDaysEnabled) getDaysBetweenDates(payment.dateOfPayment, Date().time)
                else null
            // A copy is made only when overdue days were computed or the comment flag differs.
            // When days are set, the comment flag is overwritten in the same copy.
            val paymentData = when {
                planExpiredDays != null -> payment.copy(planExpiredDays = planExpiredDays, showComment = showCommentEnabled)
                payment.showComment != showCommentEnabled -> payment.copy(showComment = showCommentEnabled)
                else -> payment
            }
            val previous = previousPayment
            if (previous != null && paymentData.forMonth != previous.forMonth) {
                // start new month
                if (monthSumEnabled) {
                    // The sum is emitted before the new header, while the sums still hold the
                    // group that just ended.
                    data.add(PaymentsSum(totalSum, planSum, factSum, sumExtendedEnabled, includePlanIntoTotalSumEnabled))
                }
                data.add(
                    PaymentsHeader(R.string.for_prefix, paymentData.forMonth)
                )
                data.add(paymentData)
                // This payment is the first of the new group, so its kind's sum restarts from its
                // amount and the other kind's sum is set to zero.
                if (paymentData.fact) {
                    factSum = paymentData.summ
                    planSum = 0.0
                } else {
                    planSum = paymentData.summ
                    factSum = 0.0
                }
                totalSum = paymentData.summ
            } else {
                data.add(paymentData)
                if (paymentData.fact) {
                    factSum += paymentData.summ
                } else {
                    planSum += paymentData.summ
                }
                totalSum += paymentData.summ
            }
            previousPayment = paymentData
        }
        // The last group has no boundary after it, so its sum is added here. Empty input gives an
        // empty list with no sum item.
        if (monthSumEnabled && data.isNotEmpty()) {
            data.add(PaymentsSum(totalSum, planSum, factSum, sumExtendedEnabled, includePlanIntoTotalSumEnabled))
        }
        return data
    }

    /**
     * Builds the same item pattern as the forMonth path, but groups by the calendar month of
     * dateOfPayment, and its headers carry a null prefix and only the month number.
     */
    private fun getByDatesOfPayments(
        payments: List<Payment>,
        monthSumEnabled: Boolean,
        sumExtendedEnabled: Boolean,
        includePlanIntoTotalSumEnabled: Boolean,
        planExpiredDaysEnabled: Boolean,
        showCommentEnabled: Boolean
    ): List<PaymentItem> {
        val data = mutableListOf<PaymentItem>()
        var previousPayment: Payment? = null
        var totalSum = 0.0
        var planSum = 0.0
        var factSum = 0.0
        for (payment in payments) {
            // first payment
            if (previousPayment == null) {
                data.add(
                    PaymentsHeader(null, getMonthNumber(payment.dateOfPayment))
                )
            }
            val planExpiredDays =
                if (!payment.fact && planExpiredDaysEnabled) getDaysBetweenDates(payment.dateOfPayment, Date().time)
                else null
            val paymentData = when {
                planExpiredDays != null -> payment.copy(planExpiredDays = planExpiredDays, showComment = showCommentEnabled)
                payment.showComment != showCommentEnabled -> payment.copy(showComment = showCommentEnabled)
                else -> payment
            }
            val previous = previousPayment
            // Month and year are both compared, so the same month in two different years forms two
            // separate groups even though their headers show the same month number.
            if (previous != null && (getMonthNumber(paymentData.dateOfPayment) != getMonthNumber(previous.dateOfPayment)
                        || getYear(paymentData.dateOfPayment) != getYear(previous.dateOfPayment))
            ) {
                // start new month
                if (monthSumEnabled) {
                    data.add(PaymentsSum(totalSum, planSum, factSum, sumExtendedEnabled, includePlanIntoTotalSumEnabled))
                }
                data.add(
                    PaymentsHeader(null, getMonthNumber(paymentData.dateOfPayment))
                )
                data.add(paymentData)
                if (paymentData.fact) {
                    factSum = paymentData.summ
                    planSum = 0.0
                } else {
                    planSum = paymentData.summ
                    factSum = 0.0
                }
                totalSum = paymentData.summ
            } else {
                data.add(paymentData)
                if (paymentData.fact) {
                    factSum += paymentData.summ
                } else {
                    planSum += paymentData.summ
                }
                totalSum += paymentData.summ
            }
            previousPayment = paymentData
        }
        if (monthSumEnabled && data.isNotEmpty()) {
            data.add(PaymentsSum(totalSum, planSum, factSum, sumExtendedEnabled, includePlanIntoTotalSumEnabled))
        }
        return data
    }
}
