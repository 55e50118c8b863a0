/*
 * Lists the parameter keys for analytics events, one constant per parameter, named in lower camel
 * case.
 */
package com.ixvenex.tadius.mysalary.domain.model.analytics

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
    product,
    purchaseId,
    errorCode,
    color,
    language,
    systemLanguage,
    firstOpen
}
