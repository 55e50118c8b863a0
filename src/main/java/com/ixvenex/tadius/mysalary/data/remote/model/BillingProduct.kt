/*
 * Defines the billing products, each paired with a fixed lowercase string value.
 */
package com.ixvenex.tadius.mysalary.data.remote.model

enum class BillingProduct(val value: String) {
    INCOME_SOURCES("income_sources"),
    PLAN_FACT("plan_fact"),
    TEST("test")
}
