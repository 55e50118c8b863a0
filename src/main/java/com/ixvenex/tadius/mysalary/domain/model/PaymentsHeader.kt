/*
 * List row for a month with an optional prefix; uniqueField is the row itself.
 */
package com.ixvenex.tadius.mysalary.domain.model

data class PaymentsHeader(val monthPrefix: Int?, val month: Int) : PaymentItem {
    override val uniqueField: Any
        get() = this
}
