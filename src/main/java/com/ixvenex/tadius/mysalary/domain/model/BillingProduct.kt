/*
 * Lists billing products, each carrying the string value that identifies it.
 */
package com.ixvenex.tadius.mysalary.domain.model

enum class BillingProduct(
    val value: String,
) {
    INCOME_SOURCES("income_sources"),
    PLAN_FACT("plan_fact"),
    REMOVE_ADS("remove_ads"),

    TEST("test")
}
