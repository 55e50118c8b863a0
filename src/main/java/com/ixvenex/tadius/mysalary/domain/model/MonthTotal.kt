/*
 * Fixed month and optional monthPrefix, with a mutable monthSumm that callers can update in place.
 */
package com.ixvenex.tadius.mysalary.domain.model

data class MonthTotal(
    val month:Int,
    val monthPrefix: Int?,
    var monthSumm:Double
)
