/*
 * Pairs each billable feature with the SKU string that identifies it.
 */
package com.ixvenex.tadius.mysalary.data.remote.model

enum class BillingSku(val value: String) {
    INCOME_SOURCES("income_sources"),
    PLAN_FACT("plan_fact")
}
